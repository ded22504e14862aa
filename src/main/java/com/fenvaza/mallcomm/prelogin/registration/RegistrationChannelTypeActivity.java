/*
 * Registration step that lists one checkbox per channel option from the locally stored group
 * settings and will not continue until channelFields reports a selection. onCreate inflates a row
 * for each option into fields_container and registers its checkbox in channelFields. It also
 * observes each checkbox, so checking one stores that channel's contact in PreloginManager. The
 * checkboxes are not in the field list given to the base class, so the chosen contact reaches
 * PreloginManager only through those observers. With a selection, isActionAllowed routes the saved
 * fields through RegistrationRouter.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import settings.UserSettings;
import app.channels.ChannelConfig;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

import java.util.Collections;
import java.util.List;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

import checkbox.CheckboxField;
import checkbox.CheckboxGroup;

public class RegistrationChannelTypeActivity extends PolicyAwareActivity {

	/**
	 * Holds every checkbox built in onCreate; isActionAllowed reads its selection.
	 */
	private final CheckboxGroup channelFields = new CheckboxGroup();

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RegistrationChannelTypeActivity.class));
	}

	@Override
	protected int getLoadingStyle() {
		return 2131165851;
	}

	@Override
	protected List getFieldList() {
		// Always empty, so the validation loop in isActionAllowed finds no invalid field.
		return Collections.emptyList();
	}

	@Override
	protected int getBindingLayoutId() {
		if (MallcommApplication.isFeatureEnabled(2130968640))
			return 2131493271;
		return 2131493242;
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

		// A null selection blocks the step with an alert whose button closes it through
		// dismissDialog.
		if (channelFields.getSelected() == null) {
			AlertDialogs.createResourceDialog(this,
					2131886515,
					2131886782,
					true,
					2131886671,
					RegistrationChannelTypeActivity::dismissDialog).show();
			return false;
		}

		if (invalidField != null) {
			invalidField.onAttach(this);
			return false;
		}

		RegistrationRouter.routeRegistration(this, saveFields());
		return true;
	}

	/**
	 * Button listener for the selection alert: it cancels the dialog and then dismisses it.
	 */
	private static void dismissDialog(DialogInterface dialog, int button) {
		dialog.cancel();
		dialog.dismiss();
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

		UserSettings channels = PreloginManager.getInstance().getLocalGroup();
		LinearLayout fieldContainer = (LinearLayout) findViewById(R.id.fields_container);
		// Without the stored group or the container, no checkbox rows are built.
		if (channels == null || fieldContainer == null)
			return;

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final int spaceHeight = MallcommApplication.getDimensionSize(2131100652);
		for (ChannelConfig channel : (List<ChannelConfig>) channels.getOptions()) {
			View v = inflater.inflate(2131493230, fieldContainer, false);
			final FieldView field = (FieldView) v.findViewById(R.id.field);

			CheckboxField checkbox = new CheckboxField(channel.getContact().value, channel.getDescription(), InputValidator::validate);
			// Not required, so an unchecked box passes its own validation; the need for a choice
			// is enforced through channelFields instead.
			checkbox.setRequired(false);
			// observeForever is not tied to this activity's lifecycle. A check sets the selected
			// contact and an uncheck does nothing, so the stored contact stays on the most
			// recently checked channel even if that box is later cleared.
			checkbox.getCheckedData().observeForever(enabled -> saveChannel(channel, (Boolean) enabled));

			field.setField(checkbox);

			channelFields.add(checkbox);
			fieldContainer.addView(v);
			// A fixed-height Space follows every row, including the last one.
			fieldContainer.addView(new Space(this), new LinearLayout.LayoutParams(0, spaceHeight));
		}
	}

	private static void saveChannel(ChannelConfig channel, Boolean enabled) {
		if (enabled != null && enabled)
			PreloginManager.getInstance().setSelectedContact(channel.getContact());
	}

}
