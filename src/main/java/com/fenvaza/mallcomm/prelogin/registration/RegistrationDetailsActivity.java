/*
 * Registration step that shows the default detail fields from PreloginFieldFactory, each bound to
 * a layout chosen by its field type. getFieldList builds the list once and reuses it for
 * validation, dismissal and saving. onCreate adds one data-bound row for each entry of
 * currentFields, with spacers between rows. isActionAllowed routes on only when every field is
 * valid. isDismissed clears every value and then routes with the emptied fields, so skipping still
 * moves the flow forward.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import app.ui.binding.CheckboxFieldBinding;
import app.ui.binding.FieldBaseBinding2;
import app.ui.binding.AbstractPreloginFieldBinding;
import app.ui.binding.BasePreloginSelectionBinding;
import app.ui.binding.PreloginFieldBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;

import java.util.List;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

public class RegistrationDetailsActivity extends PolicyAwareActivity {

	/**
	 * Cached so that every method works on the same Field objects and their entered values.
	 */
	private List detailFields = null;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationDetailsActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165852;
	}

	@Override
	protected List getFieldList() {
		if (detailFields == null)
			detailFields = PreloginFieldFactory.defaultFields();
		return detailFields;
	}

	@Override
	protected int getBindingLayoutId() {
		if (MallcommApplication.isFeatureEnabled(2130968641))
			return 2131493272;
		return 2131493243;
	}

	@Override
	public boolean isActionAllowed() {
		Field invalidField = null;
		// The first invalid field in list order is the one re-attached; later fields are not
		// checked.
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
	public boolean isDismissed() {
		// Values are cleared before saving, so skipped details are saved empty rather than as
		// partial input.
		for (Field field : (List<Field>) getFieldList())
			field.clearValue();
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

		LinearLayout ll = (LinearLayout) findViewById(R.id.fields_container);
		if (ll == null)
			return;

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final int spaceHeight = MallcommApplication.getDimensionSize(2131100658);

		// Rows are counted from 1. A spacer follows a row only while the count is below the list
		// size, so with three fields spacers follow rows one and two but not the last.
		int count = 1;
		for (Field f : (List<Field>) currentFields()) {
			ViewDataBinding binding;
			// Password, Selection, Checkbox and Phone get their own bindings; every other type
			// uses the general field binding.
			switch (f.getType()) {
				case Password:
					binding = FieldBaseBinding2.inflate(inflater);
					break;
				case Selection:
					binding = BasePreloginSelectionBinding.inflate(inflater);
					break;
				case Checkbox:
					binding = CheckboxFieldBinding.inflate(inflater);
					break;
				case Phone:
					binding = AbstractPreloginFieldBinding.inflate(inflater);
					break;
				default:
					binding = PreloginFieldBinding.inflate(inflater);
			}

			// With this activity as lifecycle owner, the binding can observe the field's live
			// data.
			binding.setLifecycleOwner(this);
			// 6 is the binding variable id of the field
			binding.setVariable(6, f);
			// Applies the bindings now, so the row shows the field's state before it is added to
			// the container.
			binding.executePendingBindings();

			ll.addView(binding.getRoot());
			if (count < currentFields().size())
				ll.addView(new Space(this), new LinearLayout.LayoutParams(0, spaceHeight));

			++count;
		}
	}

}
