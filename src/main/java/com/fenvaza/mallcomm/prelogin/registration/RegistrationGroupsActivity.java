/*
 * Registration step built around a single group field that PreloginManager creates. The field is
 * created lazily and kept for the life of the activity. isActionAllowed validates it and, on
 * success, passes the saved values to RegistrationRouter.routeRegistration. The layout id is fixed
 * rather than chosen by a feature flag.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.Collections;
import java.util.List;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

public class RegistrationGroupsActivity extends PolicyAwareActivity {

	Field groupField = null;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationGroupsActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165853;
	}

	@Override
	protected List getFieldList() {
		// Creation is tried again while null. If the manager never supplies a field, the list
		// stays empty and the step continues without validation.
		if (groupField == null)
			groupField = PreloginManager.getInstance().createRegistrationGroupField();

		if (groupField != null)
			return Collections.singletonList(groupField);

		return Collections.emptyList();
	}

	@Override
	protected int getBindingLayoutId() {
		return 2131493244;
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
	}

}
