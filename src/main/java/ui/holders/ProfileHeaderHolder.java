/*
 * Binds a profile header row: display name, subtitle and avatar from AppState, colours from the
 * menu header, and an indicator icon shown only when more than one account exists. The indicator
 * shows a location icon while the group is closed and an up arrow while it is open, tinted with
 * the header title colour. Tapping the avatar navigates through the MY_PROFILE action.
 */
package ui.holders;

import app.menu.FragmentAction;
import app.menu.Menu2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.AvatarView;

import model.MenuGroup;

public class ProfileHeaderHolder extends BaseHolder {

	private final TextView titleView;
	private final TextView subtitleView;
	private final AppCompatImageView iconView;
	private final AvatarView avatarView;
	private final AppCompatImageView profileIcon;
	private final View dividerView;

	public ProfileHeaderHolder(View itemView, NavigationTarget navigationTarget) {
		super(itemView);
		// Every child view is looked up inside the profile container, not the whole row.
		FrameLayout container = itemView.findViewById(R.id.profile_container);
		titleView = container.findViewById(R.id.header_title);
		subtitleView = container.findViewById(R.id.subtitle);
		iconView = container.findViewById(R.id.indicator);
		avatarView = container.findViewById(R.id.avatar);
		profileIcon = container.findViewById(R.id.icon);
		dividerView = container.findViewById(R.id.divider);
		avatarView.setOnClickListener(v -> openMyProfile(navigationTarget, v));
		avatarView.setContentDescription(MallcommApplication.getAppString(R.string.talk_back_profile_picture));
	}

	private static void openMyProfile(NavigationTarget navigationTarget, View v) {
		FragmentAction.MY_PROFILE.navigate(navigationTarget, null, 0, 0);
	}

	public void bindGroup(MenuGroup group, int color) {
		Logger.debug("HeaderGroupHolder", "openList: " + group.open);
		// With 0 or 1 accounts the indicator is hidden; with 2 or more it is shown and its
		// drawable is chosen by the group's open state.
		if (AppState.getInstance().accounts.size() <= 1) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			if (!group.open) {
				// The closed-state location icon has two variants, picked by
				// DeviceHelper.useAlternateIcon.
				if (DeviceHelper.useAlternateIcon()) {
					iconView.setImageDrawable(MallHelper.tintDrawable(MallcommApplication.getAppDrawable(R.drawable.ic_location_on_white), color));
				} else {
					iconView.setImageDrawable(MallHelper.tintDrawable(MallcommApplication.getAppDrawable(R.drawable.ic_action_location), color));
				}
			} else {
				iconView.setImageDrawable(MallHelper.tintDrawable(MallcommApplication.getAppDrawable(R.drawable.ic_arrow_drop_up_white_26dp), color));
			}
		}
	}

	public void refreshAvatar() {
		avatarView.startRefresh(false);
	}

	public void bindProfile() {
		AppState instance = AppState.getInstance();
		// Without an AppState instance the views keep their previous contents and only an error is
		// logged.
		if (instance != null) {
			subtitleView.setText(instance.getSubtitle());
			titleView.setText(instance.getDisplayName());
			avatarView.setVisibility(View.VISIBLE);
			// The avatar file is loaded into profileIcon, while avatarView refreshes on its own.
			PicassoHelper.getInstance().loadFile(instance.getAvatarFile()).into(profileIcon);
			refreshAvatar();
		} else {
			Logger.error("MoreMenuFragment", "ProfileHelper is empty?");
		}
	}

	public void bindHeader(Menu2 menu, MenuGroup group) {
		bindProfile();
		subtitleView.setTextColor(menu.header.textColour);
		dividerView.setBackgroundColor(menu.header.separatorColour);
		int indicatorColor = menu.header.headerTitleColour;
		titleView.setTextColor(indicatorColor);
		// Tints whatever drawable the indicator already holds before bindGroup replaces it; with
		// one account bindGroup hides the indicator without replacing it.
		iconView.setImageDrawable(MallHelper.tintDrawable(iconView.getDrawable(), indicatorColor));
		bindGroup(group, indicatorColor);
		iconView.setImageDrawable(MallHelper.tintDrawable(iconView.getDrawable(), indicatorColor));
		rootView.setBackgroundColor(menu.header.backgroundColour);
		bindGroup(group, indicatorColor);
	}

}
