/*
 * Maps an action string to a type by exact, case-sensitive match. Any string that matches nothing,
 * including the empty string, yields Unknown.
 */
package app.push.portfolio;

import com.fenvaza.mallcomm.MallcommApplication;

public enum PushNotificationType {
	Unknown(""),
	FoodOrderDetails("food_order_details"),
	AwardDetails("award_details"),
	PortfolioNotification("portfolio_notification");

	final String value;

	PushNotificationType(String value) {
		this.value = value;
	}

	public static PushNotificationType parse(String type) {
		try {
			for (var value : values()) {
				if (value.value.equals(type)) {
					return value;
				}
			}
		} catch (Exception ex) {
			MallcommApplication.reportException(ex);
		}
		return Unknown;
	}
}
