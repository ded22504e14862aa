/*
 * Registration step built around a single centre field that PreloginManager creates. getFieldList
 * creates the field lazily and keeps it for the life of the activity. isActionAllowed validates it
 * and, on success, passes the saved field values to RegistrationRouter.fetchGroups to continue the
 * flow. The action bar title depends on whether the user is logged out.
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

public class RegistrationCentreActivity extends PolicyAwareActivity {

	Field centreField = null;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationCentreActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165850;
	}

	@Override
	protected List getFieldList() {
		// Creation is tried again on every call while the manager returns null, so a later call
		// can still obtain the field.
		if (centreField == null)
			centreField = PreloginManager.getInstance().createCentreField();

		if (centreField != null)
			return Collections.singletonList(centreField);

		// Null means there is no field; isActionAllowed replaces it with an empty list, so the
		// step then passes straight to fetchGroups.
		return null;
	}

	@Override
	protected int getBindingLayoutId() {
		if (MallcommApplication.isFeatureEnabled(2130968639))
			return 2131493270;
		return 2131493241;
	}

	@Override
	public boolean isActionAllowed() {
		Field invalidField = null;
		// The unchecked cast is needed because getFieldList returns a raw List.
		List<Field> fields = (List<Field>) getFieldList();
		if (fields == null)
			fields = Collections.emptyList();
		for (Field f : fields) {
			if (!f.isValid()) {
				invalidField = f;
				break;
			}
		}

		if (invalidField != null) {
			invalidField.onAttach(this);
			return false;
		}

		RegistrationRouter.fetchGroups(this, saveFields());
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title resource is chosen by the logged-out state.
		setupActionBar(MallcommApplication.getStringResource(PreloginManager.getInstance().isLoggedOut() ? 2131886809 : 2131886810));
	}

}
