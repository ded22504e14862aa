/*
 * Builds the about screen. onCreateView inflates the layout and sets fixed version texts. It then
 * restyles the logo, title, environment label and text colours according to the brand AppConfig
 * reports, and hideEnvironment can still hide the label afterwards. Clicks reach onClick, either
 * forwarded by AboutActivity or wired directly on the devmode logo. tapCount counts logo taps
 * across calls, so ten taps toggle the BiometricAuth dev target. updateDevButton restyles the bio
 * button on resume, after each toggle and after each authentication result.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.AppConfig;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import app.network.ApiResponse;

public class AboutFragment extends Fragment
{
	/**
	 * Counts taps on the devmode logo since the last toggle and is reset to 0 at each tenth tap.
	 * It lives only in this fragment instance, so a new instance starts again at 0.
	 */
	private int tapCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
	{
		View view = inflater.inflate(R.layout.fragment_about, parent, false);
		/*
		 * Determine our UI text by branding
		 */
		TextView aboutTitle = view.findViewById(R.id.about_title);
		TextView aboutVersionName = view.findViewById(R.id.about_version_name);
		TextView aboutVersionNumber = view.findViewById(R.id.about_version_number);
		TextView aboutBuildNumber = view.findViewById(R.id.about_build_number);
		TextView aboutEnvironment = view.findViewById(R.id.about_environment);
		TextView logoDevMode = view.findViewById(R.id.about_logo_devmode);


		/*
		 * Add some devmode magic :)
		 */
		if(BiometricAuth.getInstance().isDevModeAvailable()){
			logoDevMode.setOnClickListener(this::onClick);
		}

		/*
		 * Put version and build number in
		 */
		aboutVersionName.setText("Version 2.2.0");
		aboutVersionNumber.setText("Build 7");
		aboutBuildNumber.setText("Release 4.1.40a");

		/*
		 * BiometricAuth styling for button - just black
		 */

		View bioButton = view.findViewById(R.id.about_bio_button);
		// The view is fetched as a plain View, so its text is turned black only when it really is
		// a Button.
		if(bioButton instanceof Button){
			((Button)bioButton).setTextColor(Color.BLACK);
		}

		// Loaded once from the regular font path and reused for the environment label and all
		// three version texts.
		Typeface medium = DeviceHelper.loadTypeface(getContext(), getString(R.string.fontPathRegular));

		// The brand checks run in order, so the first match wins. When no brand matches, the
		// environment label is shown with AppConfig's label in the regular typeface.
		if(AppConfig.isPrimaryBrand()) {
			/*
		 	* Set the other UI components
		 	*/
			AppCompatImageView logo = view.findViewById(R.id.about_logo);
			logo.setImageResource(R.drawable.img_mallcomm_logo_white);
			logo.setVisibility(View.VISIBLE);
			aboutTitle.setVisibility(View.GONE);

			aboutEnvironment.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.img_background_green);
			aboutVersionName.setTextColor(0xFFFFFFFF);
			aboutBuildNumber.setTextColor(0xFFFFFFFF);
			aboutVersionNumber.setTextColor(0xFFFFFFFF);
			logoDevMode.setTextColor(0xFFFFFFFF);

			// The logo height is 80 units converted by DisplayUtils.toPixels and rounded to whole
			// pixels. The new height applies when the view is next laid out.
			logo.getLayoutParams().height = Math.round(DisplayUtils.toPixels(80.0F, requireContext()));
		}else if(AppConfig.isSecondaryBrand()){
			aboutTitle.setTextColor(0xFFFFFFFF);
			aboutVersionName.setTextColor(0xFFFFFFFF);
			aboutVersionNumber.setTextColor(0xFFFFFFFF);
			aboutBuildNumber.setTextColor(0xFFFFFFFF);
			logoDevMode.setTextColor(0xFFFFFFFF);
		}else if(AppConfig.isThirdBrand()){
			AppCompatImageView logo = view.findViewById(R.id.about_logo);
			logo.setImageResource(R.drawable.img_mallcomm_logo_white);
			logo.setVisibility(View.VISIBLE);
			aboutEnvironment.setVisibility(View.GONE);
			aboutTitle.setText(MallcommApplication.getAppString(R.string.app_name_brand3));

			Typeface big = DeviceHelper.loadTypeface(getContext(), getString(R.string.fontPathBold));
			aboutTitle.setTypeface(big);

		}else{
			aboutEnvironment.setVisibility(View.VISIBLE);
			aboutEnvironment.setText(AppConfig.getEnvironmentLabel());
			aboutEnvironment.setTypeface(medium);
		}
		// Runs after the brand branches, so it hides the label even when the default branch has
		// just made it visible.
		if(AppConfig.hideEnvironment())
			aboutEnvironment.setVisibility(View.GONE);

		aboutVersionNumber.setTypeface(medium);
		aboutVersionName.setTypeface(medium);
		aboutBuildNumber.setTypeface(medium);
		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
		updateDevButton();
	}

	/**
	 * Restyles the bio button from the current biometric state. Nothing happens when getView() returns
	 * null.
	 */
	public void updateDevButton(){
		View view = getView();
		// getView is null before onCreateView and after the view is destroyed, so calls from
		// onResume or callbacks at those times are skipped.
		if(view != null){
			Button button = view.findViewById(R.id.about_bio_button);
			BiometricAuth.styleButton(button);
		}
	}

	/********************************
	 * All gestures to here to see if the user has any exciting
	 * but potentially hidden options available
	 ********************************/

	public void onClick(View view){
		if(view == null)
			return;
		int id = view.getId();
		switch(id){
			case R.id.about_bio_button:
				// onSettingsChanged is the callback, so the button is restyled once authentication
				// reports back.
				BiometricAuth.authenticate(view.getContext(), this::onSettingsChanged);
				break;
			case R.id.about_logo_devmode:
				// Both branches count the same way; the current target state only decides whether
				// the tenth tap clears or enables the target. For example, with the target active,
				// taps one to nine only raise tapCount. Tap ten clears the target, restyles the
				// button and sets tapCount back to 0.
				if(BiometricAuth.getInstance().isDevModeAvailable()){
					if(BiometricAuth.getInstance().isDevTargetActive()){
						tapCount++;
						if(tapCount >= 10){
							BiometricAuth.getInstance().clearDevTarget();
							updateDevButton();
							tapCount = 0;
						}
					}else{
						tapCount++;
						if(tapCount >= 10){
							BiometricAuth.getInstance().enableDevTarget();
							updateDevButton();
							tapCount = 0;
						}
					}
				}
				break;
			default:break;
		}
	}

	/**
	 * The response is not read; any result just triggers a restyle.
	 */
	private void onSettingsChanged(ApiResponse apiResponse){
		updateDevButton();
	}
}
