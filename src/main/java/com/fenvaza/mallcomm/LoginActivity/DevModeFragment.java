/*
 * Shows the developer bar and its buttons only while DeveloperMode is enabled. setupDevButtons is
 * public and static and takes any root view that holds the bar; onCreateView runs it on this
 * fragment's own layout. Each button is bound to a static handler that opens DevModeActivity,
 * opens one of DeveloperMode's log views for the hosting activity, shows the saved token in a
 * dialog, or disables developer mode.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import app.res.BaseActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class DevModeFragment extends Fragment
{
	/**
	 * Started from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
	 * required for startActivity to work.
	 */
	private static void openDevModeActivity(View view) {
		Intent in = new Intent(MallcommApplication.getAppContext(), DevModeActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MallcommApplication.getAppContext().startActivity(in);
	}

	private static void applyDebugTarget(View view){
		// The button's context is cast to BaseActivity, as in the other two log handlers, so the
		// bar must sit in a view whose context is a BaseActivity.
		DeveloperMode.getInstance().showApiLogs((BaseActivity) view.getContext());
	}

	private static void cancelDialog(DialogInterface dialog, int which){
		dialog.cancel();
		dialog.dismiss();
	}

	private static void showTokenDialog(View root, View button){
		// Reads "token" from the private "UserPrefs" file and falls back to an empty string when
		// it is missing.
		SharedPreferences userPrefs = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		String token = userPrefs.getString("token", "");
		Context context = root.getContext();
		AlertDialog.Builder builder = AlertDialogs.newAlertBuilderWithText(context, context.getString(R.string.dev_mode_token), token, true);
		builder.setPositiveButton("OK", DevModeFragment::cancelDialog);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The message view exists only after show(), so it is made selectable here. The instanceof
		// check also skips a null result.
		View textEntry = dialog.findViewById(android.R.id.message);
		if(textEntry instanceof TextView){
			((TextView) textEntry).setTextIsSelectable(true);
		}
	}

	private static void setDevTarget(View button){
		DeveloperMode.getInstance().showPushLogs((BaseActivity) button.getContext());
	}

	private static void setStagingTarget(View button){
		DeveloperMode.getInstance().showNotificationLogs((BaseActivity) button.getContext());
	}

	private static void clearDevSettings(View button){
		DeveloperMode.getInstance().disable();
	}


	public static void updateDevModeViews(View root) { setupDevButtons(root); }

	public static void setupDevButtons(View root){
		// A null root is ignored, so callers may pass a view that has not been created yet.
		if(root == null)
			return;

		DeveloperMode devMode = DeveloperMode.getInstance();
		LinearLayout devModeBar = root.findViewById(R.id.dev_bar);
		// When developer mode is off the bar is only hidden. Listeners attached by an earlier call
		// stay on the buttons.
		if(devMode.isEnabled()){
			devModeBar.setVisibility(View.VISIBLE);

			Button openDevMode = root.findViewById(R.id.button_view);
			openDevMode.setOnClickListener(DevModeFragment::openDevModeActivity);

			Button chucker = root.findViewById(R.id.debug_button);
			chucker.setOnClickListener(DevModeFragment::applyDebugTarget);

			Button viewToken = root.findViewById(R.id.button_view_token);
			viewToken.setOnClickListener((View view) -> showTokenDialog(root, view));

			Button viewPush = root.findViewById(R.id.push_button);
			viewPush.setOnClickListener(DevModeFragment::setDevTarget);

			Button viewFirebase = root.findViewById(R.id.firebase_button);
			viewFirebase.setOnClickListener(DevModeFragment::setStagingTarget);

			Button clearDev = root.findViewById(R.id.clear_button);
			clearDev.setOnClickListener(DevModeFragment::clearDevSettings);
		}else{
			devModeBar.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
	{
		View view = inflater.inflate(R.layout.fragment_developer_settings, parent, false);
		// Runs once per view creation; later state changes need updateDevModeViews to refresh the
		// bar.
		setupDevButtons(view);

		return view;
	}
}
