/*
 * Shows one confirmed-email field and asks the server to reset the password for that address.
 * PolicyAwareActivity gets the single field, a loading style and a layout chosen by a feature
 * flag. isActionAllowed either starts the reset request or shows an alert and re-attaches the
 * field. When the response arrives, showResetResult closes the progress indicator and shows a
 * result alert.
 */
package com.fenvaza.mallcomm.prelogin.password;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;

import java.util.Collections;
import java.util.List;

import app.api.ApiEndpoints;

import app.network.ApiResponse;

import app.prelogin.PolicyAwareActivity;

public class PasswordResetActivity extends PolicyAwareActivity {

	/**
	 * Created once per activity, so validation and the request both read the same entered value.
	 */
	Field emailField = PreloginFieldFactory.confirmEmailField();

	public static void launch(Context context) {
		context.startActivity(new Intent(context, PasswordResetActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165843;
	}

	@Override
	protected List getFieldList() {
		return Collections.singletonList(emailField);
	}

	@Override
	protected int getBindingLayoutId() {
		// A feature flag picks one of two layouts; the field list is the same either way.
		if (MallcommApplication.isFeatureEnabled(2130968636))
			return 2131493267;
		return 2131493237;
	}

	@Override
	public boolean isActionAllowed() {
		if (emailField.isValid()) {
			showProgress();
			// The request runs asynchronously, so true is returned at once and showResetResult
			// runs only when the endpoint emits a response.
			ApiEndpoints.ProfileEndpoints.resetPassword(emailField.getStringValue()).subscribe(this::showResetResult);
			return true;
		}

		Dialog dialog = AlertDialogs.createFinishAlert(this,
				2131887051,
				2131886491,
				false, true, false);
		if (dialog != null)
			dialog.show();

		// The field is attached to this activity again before false blocks the action.
		emailField.onAttach(this);
		return false;
	}

	private void showResetResult(ApiResponse response) {
		dismissProgress();

		// The response is not inspected, so the same alert follows any response the endpoint
		// emits.
		Dialog dialog = AlertDialogs.createFinishAlert(this,
				2131886515,
				2131886490,
				false, true, true);
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar(null);
	}

}
