/*
 * Parses an API response into a list of SwitchOptions and one action string. It then offers two
 * uses: keeping the profile centres whose localId appears among the options, and rewriting a
 * PushMessage for a chosen localId. A failed response, a missing JSON body or a missing
 * switch_options array all produce an empty, immutable list, so hasOptions returns false. A
 * missing action becomes the empty string.
 */
package app.push.portfolio;

import androidx.annotation.NonNull;

import app.content.CentreInfo;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.ListHelpers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.ApiResponse;

public class PortfolioCheck {
	private final List<SwitchOption> options;
	private final String action;

	public PortfolioCheck(ApiResponse apiResponse) {
		if (apiResponse.isSuccessful() && apiResponse.getJson() != null) {
			var json = apiResponse.getJson();
			var switchOptionsJson = JsonUtils.optJsonArray(json, "switch_options");
			if (switchOptionsJson != null) {
				options = new ArrayList<>(switchOptionsJson.length());
				for (int i = 0; i < switchOptionsJson.length(); ++i) {
					var optionJson = JsonUtils.optJsonObjectAt(switchOptionsJson, i);
					options.add(new SwitchOption(optionJson));
				}
			} else {
				options = Collections.emptyList();
			}
			action = JsonUtils.optStringOrEmpty(json, "action");
		} else {
			options = Collections.emptyList();
			action = "";
		}
	}

	/**
	 * Options are matched to centres by localId only. Category and stream play no part in the
	 * match.
	 */
	private static boolean matchesAccount(CentreInfo centre, SwitchOption option) {
		return option.localId == centre.localId;
	}

	private boolean hasOptionFor(CentreInfo centre) {
		return ListHelpers.any(options, o -> matchesAccount(centre, o));
	}

	private static boolean matchesLocalId(int localId, SwitchOption option) {
		return option.localId == localId;
	}

	public List<SwitchOption> getOptions() {
		return options;
	}

	/**
	 * Returns the profile centres that have a matching option. Centres without one are dropped.
	 */
	public List<CentreInfo> filterByOptions(List<CentreInfo> profileCentres) {
		return ListHelpers.filter(profileCentres, this::hasOptionFor);
	}

	public boolean hasOptions() {
		return !options.isEmpty();
	}

	/**
	 * The action is copied onto the message when the message is a portfolio notification, even if
	 * the action is empty, or whenever the action is non-empty. setAction also re-derives the
	 * message type. A zero categoryId or streamId, or empty push data, leaves the message's
	 * current value unchanged. For example, an option with categoryId 0 and streamId 9 changes
	 * only the stream.
	 */
	public void applyTo(PushMessage pushMessage, int localId) {
		var option = Objects.requireNonNull(ListHelpers.findFirst(options, o -> matchesLocalId(localId, o)));
		if (pushMessage.type == PushNotificationType.PortfolioNotification || !action.isEmpty()) {
			pushMessage.setAction(action);
		}
		if (option.categoryId != 0) {
			pushMessage.setCategoryId(option.categoryId);
		}
		if (option.streamId != 0) {
			pushMessage.setStreamId(option.streamId);
		}
		if (!option.pushData.isEmpty()) {
			pushMessage.setPushData(option.pushData);
		}
	}

	@NonNull
	@Override
	public String toString() {
		return "PortfolioCheck{" +
				"options=" + options +
				", action='" + action + '\'' +
				'}';
	}
}
