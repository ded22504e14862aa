/*
 * Enumerates the audience channel a user belongs to, parsed from the app_channel string with
 * TenantsRetail as the fallback. It also groups channels for display and access decisions. The
 * groups overlap unevenly: for example, ConsumersStudents is neither a consumer nor a business
 * user.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public enum AppChannel {
    TenantsRetail("tenants_retail"),
    TenantsNonRetail("tenants_non_retail"),
    TenantsOffice("tenants_office"),
    TenantsResidents("tenants_residents"),
    Residents("residents"),
    Consumers("consumers"),
    ConsumersGuests("consumers_guests"),
    ConsumersStudents("consumers_students"),
    ConsumersResidents("consumers_residents"),
    ConsumersOffice("consumers_office"),
    ConsumersLocalBusiness("consumers_local_business"),
    Contractors("contractors");

    public final String value;

    AppChannel(String value) {
        this.value = value;
    }

    public static AppChannel fromJson(JSONObject value) {
        return fromString(JsonUtils.optTrimmedStringOrDefault(value, "app_channel", ""));
    }

    /**
     * Only an exact, case-sensitive match on the value counts; there is no lookup by constant
     * name. Null and unknown strings yield TenantsRetail.
     */
    public static AppChannel fromString(String value) {
        try {
            if (null != value) {
                for(AppChannel item: values()) {
                    if (item.value.equals(value)) {
                        return item;
                    }
                }
            }
        } catch(Exception ex) {
           ex.printStackTrace();
        }
        return AppChannel.TenantsRetail;
    }

    /**
     * ConsumersOffice, ConsumersLocalBusiness and Contractors reach the default branch and return
     * an empty string.
     */
    public String getDisplayName() {
        switch(this) {
            case TenantsRetail:
                return "Retail Tenant";

            case TenantsNonRetail:
                return "Non-Retail Tenant";

            case TenantsOffice:
                return "Office Tenant";

            case TenantsResidents:
                return "Tenant";

            case Consumers:
                return "Consumer";

            case ConsumersGuests:
                return "Guest";

            case ConsumersStudents:
                return "Student";

            case ConsumersResidents:
            case Residents:
                return "Resident";

            default:
                return "";
        }
    }

    /**
     * Covers both TenantsRetail and TenantsNonRetail, so CentreInfo.buildLabel treats them alike.
     */
    public boolean isRetailTenant() {
        switch(this) {
            case TenantsRetail:
            case TenantsNonRetail:
                return true;

            default:
                return false;
        }
    }

    /**
     * Only Consumers and ConsumersGuests count here; the other Consumers variants do not.
     */
    public boolean isConsumer() {
        switch(this) {
            case Consumers:
            case ConsumersGuests:
                return true;

            default:
                return false;
        }
    }

    public boolean isGuest() {
        return (this == ConsumersGuests);
    }

    public boolean isRestricted() { return isGuest(); }
    public boolean requiresApproval() { return isBusinessUser(); }

    /**
     * Every channel outside the six Consumers variants counts as a business user, including
     * Residents and Contractors.
     */
    public boolean isBusinessUser() {
        switch (this) {
            case Consumers:
            case ConsumersGuests:
            case ConsumersStudents:
            case ConsumersOffice:
            case ConsumersResidents:
            case ConsumersLocalBusiness:
                return false;

            default:
                return true;
        }
    }

    @Override
    public String toString() {
        return this.value;
    }
}
