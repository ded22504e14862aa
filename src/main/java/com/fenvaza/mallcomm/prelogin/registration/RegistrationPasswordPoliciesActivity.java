/*
 * Registration step that picks, when its layout is requested, which of four prepared fields to
 * show: new password, confirmation, marketing consent and policy agreement. getBindingLayoutId
 * rebuilds visibleFields from PreloginManager flags before returning the layout. getFieldList,
 * isActionAllowed and onCreate all read that list, which stays empty until getBindingLayoutId has
 * run. When both password fields are shown, onCreate attaches a PasswordPolicyView to them. Valid
 * input is routed on through RegistrationRouter.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import checkbox.CheckboxField;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

import policy.PasswordPolicyView;

public class RegistrationPasswordPoliciesActivity extends PolicyAwareActivity {

	PasswordPolicyView policyView;
	/**
	 * Starts empty and is replaced on every getBindingLayoutId call; getFieldList returns this
	 * list directly.
	 */
	List visibleFields = Collections.emptyList();
	Field passwordField = PreloginFieldFactory.newPasswordField();
	Field confirmField = PreloginFieldFactory.passwordConfirmField();
	CheckboxField marketingConsentField = PreloginFieldFactory.marketingConsentField();
	CheckboxField policiesAgreementField = PreloginFieldFactory.policiesAgreementField();

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationPasswordPoliciesActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		// The loading style follows the same new-password flag that decides whether the password
		// fields are shown.
		if (PreloginManager.getInstance().isNewPasswordNeeded())
			return 2131165854;
		return 2131165855;
	}

	@Override
	protected List getFieldList() {
		return visibleFields;
	}

	@Override
	protected int getBindingLayoutId() {
		// A fresh list on each call, so calling this again does not add duplicate fields.
		visibleFields = new ArrayList<>();
		boolean passwordNeeded = PreloginManager.getInstance().isNewPasswordNeeded();
		if (passwordNeeded) {
			visibleFields.add(passwordField);
			visibleFields.add(confirmField);
		}
		if (PreloginManager.getInstance().isFeatureEnabled())
			visibleFields.add(marketingConsentField);
		// The agreement checkbox appears when acceptance is required or a privacy URL exists, so a
		// privacy URL alone still adds it.
		if (PreloginManager.getInstance().needsPolicyAcceptance() || hasPrivacyUrl())
			visibleFields.add(policiesAgreementField);

		// The password flag chooses between two pairs of layouts, and a feature flag then chooses
		// within the pair.
		if (passwordNeeded) {
			if (MallcommApplication.isFeatureEnabled(2130968643))
				return 2131493273;
			return 2131493245;
		}
		if (MallcommApplication.isFeatureEnabled(2130968644))
			return 2131493274;
		return 2131493246;
	}

	@Override
	public boolean isActionAllowed() {
		Field invalidField = null;
		for (Field f : (List<Field>) getFieldList()) {
			if (!f.isValid()) {
				invalidField = f;
				break;
			}
		}
		if (invalidField != null) {
			invalidField.onAttach(this);
			return false;
		}

		RegistrationRouter.routeRegistration(this, saveFields());
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar(MallcommApplication.getStringResource(PreloginManager.getInstance().isLoggedOut() ? 2131886809 : 2131886810));
		if (DeviceHelper.isTablet()) {
			((TextView) findViewById(R.id.wizard_step_copy)).setTextColor(Color.BLACK);
			((TextView) findViewById(R.id.wizard_step_title)).setTextColor(Color.BLACK);
		}

		// Both password fields are in the list only if a new password was needed when the list was
		// built.
		if (visibleFields.contains(passwordField) && visibleFields.contains(confirmField)) {
			policyView = new PasswordPolicyView(this, passwordField, confirmField);
			if (DeviceHelper.isTablet()) {
				TextView title = (TextView) findViewById(R.id.activity_title);
				title.setText(2131886812);
				title.setTypeface(DeviceHelper.getTypeface(this, getString(2131886447)), Typeface.BOLD);
			}
		}
	}

}
