/*
 * Registration step that collects profile details plus an optional extra field supplied by
 * PreloginManager. getFieldList decides the shown set on every call. When a profile is required,
 * the set is email, first name, last name and phone, followed by the extra field if one exists;
 * otherwise it is only the extra field. isActionAllowed checks that set in order and routes valid
 * input on through RegistrationRouter.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

public class RegistrationProfileActivity extends PolicyAwareActivity {

	/**
	 * Created once per activity, so values entered survive repeated getFieldList calls.
	 */
	Field emailField = PreloginFieldFactory.emailField();
	Field firstNameField = PreloginFieldFactory.firstNameField();
	Field lastNameField = PreloginFieldFactory.lastNameField();
	Field phoneField = PreloginFieldFactory.phoneField();
	Field extraField = null;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationProfileActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165856;
	}

	@Override
	protected List getFieldList() {
		// The extra field is created lazily and requested again while the manager returns null.
		if (extraField == null)
			extraField = PreloginManager.getInstance().createLocalField();

		if (PreloginManager.getInstance().isProfileRequired()) {
			if (extraField != null) {
				// The order matters, because isActionAllowed re-attaches the first invalid field
				// in this order.
				return Arrays.asList(emailField, firstNameField, lastNameField, phoneField, extraField);
			}
			return Arrays.asList(emailField, firstNameField, lastNameField, phoneField);
		} else {
			// When no profile is required, the password hint text is cleared on every call, and
			// skipped if the layout has no such view.
			TextView hintField = (TextView) findViewById(R.id.activity_password_hint);
			if (hintField != null) {
				hintField.setText(null);
			}
		}
		// With no profile required and no extra field the list is empty, so isActionAllowed routes
		// on at once.
		return extraField != null ? Collections.singletonList(extraField) : Collections.emptyList();
	}

	@Override
	protected int getBindingLayoutId() {
		if (MallcommApplication.isFeatureEnabled(2130968645))
			return 2131493275;
		return 2131493247;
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

		// On tablets the wizard step title and copy are drawn in black.
		if (DeviceHelper.isTablet()) {
			((TextView) findViewById(R.id.wizard_step_copy)).setTextColor(Color.BLACK);
			((TextView) findViewById(R.id.wizard_step_title)).setTextColor(Color.BLACK);
		}
	}

}
