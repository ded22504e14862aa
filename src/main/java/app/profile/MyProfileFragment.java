/*
 * Shows the signed-in user's profile as an editable form and sends any edits back when the Done
 * menu action fires. onCreateView inflates the data-bound layout, builds the extra fields from the
 * account data, wires the phone pickers and action buttons, applies access restrictions, and then
 * requests the profile config asynchronously. That response styles the buttons, may reveal the
 * security phone section and appends buttons described by the config. onResume refills the inputs
 * from the shared AppState user. saveProfile compares each enabled input against the stored values
 * and submits a ProfileChange list through ProfileRepository. Avatar edits and password changes
 * each run through their own dialogs.
 */
package app.profile;

import access.AccessRestrictions;
import app.api.ApiEndpoints;
import app.avatar.AvatarManager;
import app.fragments.BaseFragment;
import app.image.ImageOptions;
import app.imageupload.UploadCallback;
import app.imageupload.UploadResult;
import app.menu.FragmentAction;
import app.menu.MenuLabel;
import app.content.Category;
import app.content.UserProfile;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;
import profileupdate.ProfileRepository;
import app.res.BaseActivity;
import app.network.ApiResponse;
import app.text.SpanUtils;
import app.ui.binding.RegistrationFormBinding;
import app.prelogin.PreloginViewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.hbb20.CountryCodePicker;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.PasswordUtils;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.SearchCentreActivity;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View references are looked up in onCreateView, and the security phone views only in
 * bindSecurityFields, so any method that reads them depends on those having run first.
 */
public class MyProfileFragment extends BaseFragment {
    private AvatarView avatarView;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private TextView noticeText;
    private View overlayView;
    private CountryCodePicker phonePicker;
    private Button registerStoreButton;
    private Button changePasswordButton;

    /**
     * Created in onCreateView; onStart sets its lifecycle owner and variable, so onStart depends
     * on the view having been created.
     */
    private RegistrationFormBinding binding;

    /**
     * Its field list is built from the account's extra fields in onCreateView and read back by
     * saveProfile to produce the extra-field changes.
     */
    private PreloginViewModel fieldStore = new PreloginViewModel();
    private AppState appSession;

    /**
     * Cleared at the start of every saveProfile and then refilled with ProfileChange entries, so
     * it only ever holds the edits from the latest save attempt.
     */
    private ArrayList changes;

    /**
     * These stay null unless the profile config turns on show_security_fields; fillSecurityPhone
     * and addPhoneChange skip a null picker, so a hidden section adds no change.
     */
    private EditText securityPhoneEdit;
    private CountryCodePicker securityPhonePicker;

    /**
     * Assigned when the profile config arrives; each button the config describes is inflated into
     * it.
     */
    private LinearLayout buttonContainer;

    /**
     * Starts false and is overwritten only when the config response has an "options" object, so
     * the security section stays hidden when the request fails.
     */
    private Boolean showSecurityFields;
    /**
     * Read from the config's "lang" object before bindSecurityFields runs; both stay null when
     * "lang" is absent.
     */
    private String securityTitle;
    private String securityDetails;

    /**
     * Starts with the security section off and an empty change list, so saveProfile can clear the
     * list without a null check.
     */
    public MyProfileFragment() {
        this.showSecurityFields = false;
        this.changes = new ArrayList<ProfileChange>();
    }

    /**
     * The title stored here is returned by getHeaderTitle, which falls back to the My Profile
     * string when the title is null or empty.
     */
    public static MyProfileFragment newInstance(String screenName) {
        MyProfileFragment f = new MyProfileFragment();
        f.setHeaderTitle(screenName);

        return f;
    }

    /**
     * Gives the anonymous upload callbacks a way into the instance-level handler, passing along
     * the fragment they captured.
     */
    static void onAvatarResult(MyProfileFragment fragment, MainActivity activity, String caller, UploadResult result) {
        fragment.handleAvatarResult(activity, caller, result);
    }

    /**
     * Completion handler for a profile save: on success the screen closes through the back action,
     * and on failure handling is passed to the response.
     */
    static private void backOrPromptLogin(BaseActivity activity, ApiResponse response) {
        if (response.isSuccess()) {
            activity.onBackPressed();
        } else {
            response.handleFailure(activity);
        }
    }

    /**
     * The spoken announcement and content description are set only while the indicator is visible;
     * an invisible one has its description cleared so no stale validity is read out. The toggled
     * state is updated in both cases.
     */
    static private void updatePhoneValidity(ToggleImageView toggleView, boolean isValid) {
        String message;

        if (toggleView.getVisibility() == View.VISIBLE) {
            if (isValid) {
                message = "Phone number is valid";
            } else {
                message = "Phone number is not valid";
            }
            toggleView.announceForAccessibility(message);
            toggleView.setContentDescription(message);
        } else {
            toggleView.setContentDescription(null);
        }

        toggleView.setTogged(isValid);
    }

    /**
     * Uses the MainActivity singleton rather than this fragment's host; showChangePasswordDialog
     * returns without doing anything if that is null.
     */
    static private void onChangePasswordClicked(View view) {
        showChangePasswordDialog(MainActivity.getInstance());
    }

    /**
     * A boolean resource picks the flow: the dynamic prelogin registration starts from centre
     * selection for the current user, otherwise the centre search screen opens.
     */
    private void onRegisterOtherStoreClicked(View view) {
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        if (MallcommApplication.getBool(R.bool.dynamic_prelogin_register)) {
            PreloginManager.create();
            RegistrationRouter.selectCentre(activity, AppState.getInstance().user);
        } else {
            SearchCentreActivity.start(activity);
        }
    }

    private void onAvatarClicked(View view) {
        showAvatarOptions();
    }

    private void onAvatarEditClicked(View view){
        showAvatarOptions();
    }

    /**
     * Opens the config button's category with the clicked view's context and a fresh
     * NavigationTarget.
     */
    private static void openSegue(Category segue, View view) {
        MallHelper.openCategory(view.getContext(), null, segue, new NavigationTarget());
    }

    /**
     * Handles the whitelabel flag request. A missing key counts as enabled. On a failed or empty
     * response, a button that is not already VISIBLE is set to GONE: for example one still
     * INVISIBLE from onCreateView disappears, while one already shown stays.
     */
    private void updateRegisterOtherStore(ApiResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            boolean isEnabled = JsonUtils.optBooleanOrDefault(response.getDataJson(), "register_for_another_store_enabled", true);
            if (isEnabled) {
                registerStoreButton.setVisibility(View.VISIBLE);
            } else {
                registerStoreButton.setVisibility(View.GONE);
            }
        } else {
            if (registerStoreButton.getVisibility() != View.VISIBLE) {
                registerStoreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when the getMyProfile response arrives. The default text colour equals the default
     * outline colour, so any key the config leaves out falls back to those resource colours.
     */
    private void applyProfileConfig(View root, LayoutInflater inflater, ApiResponse response) {
        final int DEFAULT_BACKGROUND_COLOR = MallcommApplication.getColorRes(R.color.btn_change_password_back);
        final int DEFAULT_OUT_LINE_COLOR = MallcommApplication.getColorRes(R.color.btn_change_password_out_line);
        final int DEFAULT_TEXT_COLOR = DEFAULT_OUT_LINE_COLOR;

        // Looked up here rather than in onCreateView, so it is ready before any config buttons are
        // appended.
        buttonContainer = root.findViewById(R.id.my_profile_buttons_root_view);

        // On a failed or empty response all styling, the security section and the config buttons
        // are skipped, but the visibility steps after this block still run.
        if (response.isSuccess() && response.getData() != null) {
            if (response.getDataJson().has("options")) {
                JSONObject options = JsonUtils.getObject(response.getDataJson(), "options");
                if (options != null) {
                    // This value decides whether bindSecurityFields, called further down, shows
                    // the security phone section.
                    this.showSecurityFields = JsonUtils.getBoolean(options, "show_security_fields");

                    JSONObject changePasswordConfig = JsonUtils.getObject(options, "change_your_password");
                    // Only enabled buttons are restyled; disabled ones were already set to GONE in
                    // onCreateView.
                    if (changePasswordConfig != null && this.changePasswordButton.isEnabled()) {
                        int backColor = JsonUtils.getColor(changePasswordConfig, "background_colour", DEFAULT_BACKGROUND_COLOR);
                        int outLineColor = JsonUtils.getColor(changePasswordConfig, "outline_colour", DEFAULT_OUT_LINE_COLOR);
                        int textColor = JsonUtils.getColor(changePasswordConfig, "text_colour", DEFAULT_TEXT_COLOR);

                        // Pill-shaped background with a 25dp corner radius and a 1dp outline in
                        // the configured colours.
                        this.changePasswordButton.setBackgroundDrawable(roundedBackground(25, backColor, outLineColor, 1));
                        this.changePasswordButton.setTextColor(textColor);
                    }

                    JSONObject registerForAnotherStoreConfig = JsonUtils.getObject(options, "register_for_another_store");
                    if (registerForAnotherStoreConfig != null && this.registerStoreButton.isEnabled()) {
                        int backColor = JsonUtils.getColor(registerForAnotherStoreConfig, "background_colour", DEFAULT_BACKGROUND_COLOR);
                        int outLineColor = JsonUtils.getColor(registerForAnotherStoreConfig, "outline_colour", DEFAULT_OUT_LINE_COLOR);
                        int textColor = JsonUtils.getColor(registerForAnotherStoreConfig, "text_colour", DEFAULT_TEXT_COLOR);

                        this.registerStoreButton.setBackgroundDrawable(roundedBackground(25, backColor, outLineColor, 1));
                        this.registerStoreButton.setTextColor(textColor);
                    }
                }
            }

            // Loaded before bindSecurityFields so that the title and details it shows are already
            // set.
            JSONObject lang = JsonUtils.getObject(response.getDataJson(), "lang");
            if (lang != null) {
                this.securityTitle = JsonUtils.getString(lang, "security_profile_title");
                this.securityDetails = JsonUtils.getString(lang, "security_profile_details");
            }

            // Also called when "options" is missing; showSecurityFields then keeps its earlier
            // value, false at first, and nothing is shown.
            this.bindSecurityFields(root);

            // Each config entry produces one button; entries that are not JSON objects are
            // skipped.
            JSONArray buttonsConfig = JsonUtils.getArray(response.getDataJson(), "buttons");
            if (buttonsConfig != null) {
                for (int j = 0; j < buttonsConfig.length(); ++j) {
                    JSONObject buttonConfig = JsonUtils.getObjectAt(buttonsConfig, j);
                    if (buttonConfig != null) {
                        String title = JsonUtils.getString(buttonConfig, "label");
                        String openUrl = JsonUtils.getString(buttonConfig, "url");
                        String actionType = JsonUtils.getString(buttonConfig, "action_type");

                        int backColor = JsonUtils.getColor(buttonConfig, "background_colour", DEFAULT_BACKGROUND_COLOR);
                        int outLineColor = JsonUtils.getColor(buttonConfig, "outline_colour", DEFAULT_OUT_LINE_COLOR);
                        int textColor = JsonUtils.getColor(buttonConfig, "text_colour", DEFAULT_TEXT_COLOR);

                        // A DELETE_ME action with no URL takes its link from the BiometricAuth
                        // links map under "delete-my-profile"; any other action type keeps the
                        // empty URL.
                        if (openUrl.isEmpty()) {
                            switch (actionType) {
                                case "DELETE_ME":
                                    openUrl = BiometricAuth.getInstance().getLinks().get("delete-my-profile");
                                    break;
                            }
                        }

                        // Inflated without attaching and then added explicitly, so the container's
                        // layout params are applied while the add stays under this code's control.
                        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.cell_menu_option, buttonContainer, false);
                        buttonContainer.addView(layout);

                        Button button = layout.findViewById(R.id.menu_option_button);

                        // Every config button gets the same segue type and id and is flagged as a
                        // profile button; the title and URL are the only per-button values.
                        Category segue = new Category();

                        segue.name = title;
                        segue.url = openUrl;
                        segue.setSegueType(SegueType.segue_plugin_delete_my_profile);
                        segue.id = SegueType.segue_plugin_delete_my_profile.getId();

                        segue.isProfileButton = true;

                        // On tablets the button spans the full width, matching the two fixed
                        // buttons.
                        if (DeviceHelper.isTablet()) {
                            button.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                        }

                        button.setText(segue.name);
                        button.setTextColor(textColor);
                        button.setGravity(Gravity.CENTER);
                        button.setBackgroundDrawable(MyProfileFragment.roundedBackground(25, backColor, outLineColor, 1));
                        button.setOnClickListener(view -> openSegue(segue, view));
                    }
                }
            }
        }

        // Ends the placeholder period begun in onCreateView: INVISIBLE becomes VISIBLE and GONE
        // stays GONE, whether or not the config loaded.
        if (changePasswordButton.getVisibility() != View.GONE) {
            changePasswordButton.setVisibility(View.VISIBLE);
        }

        // The whitelabel flag is fetched only for a button that is still shown; its result may
        // then hide it.
        if (registerStoreButton.getVisibility() != View.GONE){
            ApiEndpoints.AppConfigEndpoints.getWhitelabel("register_for_another_store_enabled").execute(
                    this::updateRegisterOtherStore
            );
        }
    }

    /**
     * Clears the shown image, deletes the local avatar file if there is one, then asks
     * AvatarManager to delete the stored avatar; the dialog is dismissed last.
     */
    private void onDeletePhotoClicked(AlertDialog dialog, View v){
        avatarView.clear();
        File avatar = AppState.getInstance().getAvatarFile();
        if (avatar != null) {
            avatar.delete();
        }
        AvatarManager.deleteAvatar(this.getContext());

        dialog.dismiss();
    }

    /**
     * The options dialog is dismissed before the picker opens.
     */
    private void onChooseFileClicked(AlertDialog dialog, View v){
        dialog.dismiss();
        openFileExplorer2();
    }

    private void onTakePhotoClicked(AlertDialog dialog, View v){
        dialog.dismiss();
        Logger.log("CAMERA", "open camera");
        openCamera2();
    }

    /**
     * Result of the password request: success shows the success dialog, and failure lets the
     * response show its error with the password-change message as text.
     */
    static private void onPasswordChanged(BaseActivity activity, ApiResponse response) {
        if (response.isSuccess()) {
            showSecurityResult(activity, true);
        } else {
            response.showError(activity, activity.getString(R.string.password_change_error_message));
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on that input and
     * focuses it: the current password must match the stored one, the new one must pass
     * PasswordUtils, then the confirmation must match. A passing check clears its earlier error.
     */
    static private void onChangePasswordSubmit(View dialogView, BaseActivity activity, AlertDialog dialog, View view) {
        EditText currentPasswordEdit = dialogView.findViewById(R.id.reset_current);
        EditText newPasswordEdit = dialogView.findViewById(R.id.reset_pass);
        EditText confirmPasswordEdit = dialogView.findViewById(R.id.reset_confirm);

        String current = currentPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirm = confirmPasswordEdit.getText().toString();

        if (!isCurrentPassword(current)) {
            currentPasswordEdit.setError(activity.getString(R.string.password_confirm_error_message));
            currentPasswordEdit.requestFocus();
            return;
        }
        currentPasswordEdit.setError(null);

        if (!PasswordUtils.isStrongPassword(newPassword)) {
            newPasswordEdit.setError(activity.getString(R.string.password_validation_error));
            newPasswordEdit.requestFocus();
            return;
        }
        newPasswordEdit.setError(null);

        if (!newPassword.equals(confirm)) {
            confirmPasswordEdit.setError(activity.getString(R.string.password_mismatch_error));
            confirmPasswordEdit.requestFocus();
            return;
        }
        confirmPasswordEdit.setError(null);

        // An exception thrown while starting the request is only logged; the dialog is closed
        // below either way.
        try {
            ProfileRepository.changePassword(activity, current, newPassword, response -> onPasswordChanged(activity, response));
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Neutral-button handler that cancels and then dismisses the dialog.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Validity changes from the picker drive the indicator through updatePhoneValidity. Initial
     * visibility treats whitespace-only text as empty, while later edits show the indicator for
     * any length above zero; for example, a single space is hidden at first but shown after the
     * next edit.
     */
    private static void bindPhoneField(EditText phoneEdit, CountryCodePicker phonePicker, ToggleImageView toggleView) {
        CountryCodePicker.PhoneNumberValidityChangeListener phoneListener = phoneValidityListener(toggleView);
        phonePicker.setPhoneNumberValidityChangeListener(phoneListener);

        boolean hasText = SpanUtils.isNotBlankSequence(phoneEdit.getText());
        toggleView.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);

        // Binding validation and visibility
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                boolean visible = editable.length() > 0;
                toggleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    /**
     * Builds the password dialog from its layout and gives OK its real handler only after show(),
     * because getButton returns the button only once the dialog is shown. Through this handler the
     * dialog stays open when a check fails.
     */
    public static void showChangePasswordDialog(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.change_password);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.dialog_change_password, null);
        builder.setView(dialogView);

        // This placeholder listener makes the builder add an OK button so there is one to replace
        // after show().
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        builder.setNeutralButton(R.string.cancel, (dialog, which) -> closeDialog(dialog, which) );

        AlertDialog dialog = builder.create();
        dialog.show();

        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(view -> onChangePasswordSubmit(dialogView, activity, dialog, view));
    }

    /**
     * Close handler for the result dialog; cancels and then dismisses it.
     */
    private static void cancelDialog(DialogInterface dialog, int i){
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * The message picks success or the password-change error from the flag; returns without a
     * dialog when there is no activity.
     */
    public static void showSecurityResult(BaseActivity activity, boolean success) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(success ? R.string.profile_security_success_message : R.string.password_change_error_message);
        builder.setPositiveButton(R.string.close, (dialog, which) -> cancelDialog(dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Compares against the password held on the AppState user; a null input gives false, and any
     * exception while reading the state is printed and also gives false.
     */
    private static boolean isCurrentPassword(String password) {
        try {
            AppState app = AppState.getInstance();

            UserProfile profile = app.user;
            return password != null && password.equals(profile.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding comes from the layout's generated binding class; its root is the view that
        // all lookups below search.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        View view = binding.getRoot();
        appSession = AppState.getInstance();

        // Turns the account's extra fields into the field list shown by the data-bound layout and
        // read back by saveProfile.
        fieldStore.fields().setValue(PreloginFieldFactory.buildFields(appSession.account.extraFields));

        firstNameEdit = view.findViewById(R.id.profileFirstName);
        lastNameEdit = view.findViewById(R.id.profileLastName);

        phoneEdit = view.findViewById(R.id.profilePhone);
        phoneEdit.setHintTextColor(MallcommApplication.getColorRes(R.color.register_form_edit_hint));

        phonePicker = view.findViewById(R.id.profilePhoneContainer);
        // Links the edit text to the picker so the picker can read and format the number typed
        // into it.
        phonePicker.registerCarrierNumberEditText(phoneEdit);

        overlayView = view.findViewById(R.id.OverlayView);

        emailEdit = view.findViewById(R.id.profileEmail);
        noticeText = view.findViewById(R.id.profileNotice);

        changePasswordButton = view.findViewById(R.id.my_profile_change_password_button);
        // Change password is enabled unless the more-menu manager hides that action.
        boolean disableChangePassword = MoreMenuManager.getInstance().isHidden(FragmentAction.CHANGE_PASSWORD);
        changePasswordButton.setEnabled(!disableChangePassword);

        registerStoreButton = view.findViewById(R.id.my_profile_register_other_store_button);
        // Register-for-another-store needs a multi-centre app plus a session that allows both
        // switching centre and registering; if any of these fails the button stays disabled.
        registerStoreButton.setEnabled(AppState.isMultiCentre());
        if (registerStoreButton.isEnabled()) {
            if (!SessionStore.getInstance().canSwitchCentre() || !SessionStore.getInstance().canRegister()) {
                registerStoreButton.setEnabled(false);
            }
        }

        ToggleImageView toggleView = view.findViewById(R.id.profilePhoneToggle);
        bindPhoneField(
            phoneEdit,
            phonePicker,
            toggleView
        );

        if (DeviceHelper.isTablet()) {
            registerStoreButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            changePasswordButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        // Runs before the visibility decisions below because it can disable both buttons; the
        // isEnabled checks then hide them.
        applyReadOnlyState();

        if (changePasswordButton.isEnabled()) {
            changePasswordButton.setVisibility(View.VISIBLE);
            changePasswordButton.setText(R.string.change_password);
            changePasswordButton.setOnClickListener(MyProfileFragment::onChangePasswordClicked);
        } else {
            changePasswordButton.setVisibility(View.GONE);
        }

        if (registerStoreButton.isEnabled()) {
            registerStoreButton.setVisibility(View.VISIBLE);
            registerStoreButton.setText(R.string.register_for_other_store);
            registerStoreButton.setOnClickListener(this::onRegisterOtherStoreClicked);
        } else {
            registerStoreButton.setVisibility(View.GONE);
        }

        avatarView = view.findViewById(R.id.avatarImage);
        avatarView.setOnClickListener(this::onAvatarClicked);
        // The avatar view's accessibility description comes from the header_delete_icon string.
        avatarView.setContentDescription(MallcommApplication.getStringRes(R.string.header_delete_icon));

        View editView = view.findViewById(R.id.avatarImageEdit);
        editView.setOnClickListener(this::onAvatarEditClicked);

        // GONE buttons stay hidden; visible ones become INVISIBLE until applyProfileConfig
        // finishes, so the layout keeps their space.
        if (changePasswordButton.getVisibility() != View.GONE) {
            // reserve space until the config has been loaded
            changePasswordButton.setVisibility(View.INVISIBLE);
        }

        if (registerStoreButton.getVisibility() != View.GONE) {
            // reserve space until the config has been loaded
            registerStoreButton.setVisibility(View.INVISIBLE);
        }
        // The callback keeps this root view and inflater for adding config buttons later.
        ApiEndpoints.AppConfigEndpoints.getMyProfile().enqueue(response -> applyProfileConfig(view, inflater, response));

        return view;
    }

    /**
     * Wraps updatePhoneValidity so each picker updates its own indicator.
     */
    public static CountryCodePicker.PhoneNumberValidityChangeListener phoneValidityListener(ToggleImageView toggleView) {
        return isValid -> updatePhoneValidity(toggleView, isValid);
    }

    /**
     * Converts dp sizes to pixels with the application context. The stroke width is rounded to the
     * nearest pixel by adding 0.5 and truncating; for example 1dp at a density of 2.625 gives
     * 3.125, which becomes 3px.
     */
    public static Drawable roundedBackground(float cornerRadiusDp, int fillColor, int strokeColor, float strokeWidthDp) {
        GradientDrawable drawable = new GradientDrawable();

        float radiusPx = DisplayUtils.dpToPx(cornerRadiusDp, MallcommApplication.getAppContext());
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(fillColor);

        float strokePx = DisplayUtils.dpToPx(strokeWidthDp, MallcommApplication.getAppContext());
        drawable.setStroke((int) (strokePx + 0.5f), strokeColor);

        return drawable;
    }

    /**
     * Only enabled inputs whose text differs from the stored user value produce a change. Each
     * extra field with a known key always adds a change, without comparing old and new values;
     * unknown keys are ignored.
     */
    public void saveProfile(){
        changes.clear();

        addTextChange(firstNameEdit, appSession.user.firstName, ProfileRepository.ProfileFieldType.FIRSTNAME);
        addTextChange(lastNameEdit, appSession.user.lastName, ProfileRepository.ProfileFieldType.LASTNAME);
        addTextChange(emailEdit, appSession.user.email, ProfileRepository.ProfileFieldType.EMAIL);
        addPhoneChange(phonePicker, appSession.user.phone, ProfileRepository.ProfileFieldType.PHONE);
        addPhoneChange(this.securityPhonePicker, appSession.user.securityPhone, ProfileRepository.ProfileFieldType.SECURITYPHONE);

        List<Field> fields = fieldStore.fields().getValue();
        if (fields != null) {
            for (Field field : fields) {
                switch (field.getKey()) {
                    case "age_range":
                        changes.add(new ProfileChange(appSession.account.extraFields.getAgeRange(), field.getStringValue(), ProfileRepository.ProfileFieldType.AGE_RANGE));
                        break;
                    case "postcode":
                        changes.add(new ProfileChange(appSession.account.extraFields.getPostcode(), field.getStringValue(), ProfileRepository.ProfileFieldType.POSTCODE));
                        break;
                    case "activity":
                        changes.add(new ProfileChange(appSession.account.extraFields.getActivityType(), field.getStringValue(), ProfileRepository.ProfileFieldType.ACTIVITY));
                        break;
                    case "question_yes_no":
                        changes.add(new ProfileChange(appSession.account.extraFields.getActivityType(), field.getStringValue(), ProfileRepository.ProfileFieldType.QUESTION_YES_NO));
                        break;
                    case "gender":
                        changes.add(new ProfileChange(appSession.account.extraFields.getGender(), field.getStringValue(), ProfileRepository.ProfileFieldType.GENDER));
                        break;
                    case "dob":
                        changes.add(new ProfileChange(appSession.account.extraFields.getDob(), field.getStringValue(), ProfileRepository.ProfileFieldType.DOB));
                        break;
                }
            }
        }

        // With no changes the screen simply closes; otherwise it closes only once the repository
        // reports success.
        if (changes.size() > 0) {
            BaseActivity activity = getHostActivity();
            if (activity != null) {
                ProfileRepository.execute(activity, changes, response -> backOrPromptLogin(activity, response));
            }
        } else {
            // Shortcut in case if nothing was changed
            androidx.activity.ComponentActivity activity = getHostActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Disabled inputs, such as those of a read-only profile, are skipped. A null stored value
     * never equals the text, so it always yields a change; for example stored "Ann" with typed
     * "Anna" adds a FIRSTNAME change from Ann to Anna.
     */
    public void addTextChange(EditText view, String field, ProfileRepository.ProfileFieldType type) {
        if (view != null && view.isEnabled()) {
            if (!view.getText().toString().equals(field)) {
                changes.add(new ProfileChange(field, view.getText().toString(), type));
            }
        }
    }

    /**
     * A null formatted number is treated as empty, so an empty stored phone with no number entered
     * adds no change. A null picker, for example a hidden security section, adds nothing.
     */
    public void addPhoneChange(CountryCodePicker phonePicker, String field, ProfileRepository.ProfileFieldType type) {
        if (phonePicker != null && phonePicker.isEnabled()) {
            String phone = phonePicker.getFormattedFullNumber();
            if (phone == null) {
                phone = "";
            }
            if (!phone.equals(field)) {
                changes.add(new ProfileChange(field, phone, type));
            }
        }
    }

    /**
     * The inputs are refilled from AppState on every resume, so text typed but not saved is
     * replaced by the stored values.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshData();
        refreshAvatar();
    }

    @Override
    public void onStart(){
        super.onStart();

        // Lets the binding follow the view lifecycle so updates to the field list reach the
        // layout, then hands it the field store and applies it at once.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(8, fieldStore);
        binding.executePendingBindings();
    }

    @Override
    public String getScreenName() {
        return FragmentAction.MY_PROFILE.getName();
    }

    @Override
    public String getHeaderTitle() {
        String title = super.getHeaderTitle();
        if (title == null || title.isEmpty()) {
            title = MallcommApplication.getStringRes(R.string.menu_my_profile);
        }

        return title;
    }

    /**
     * Returns the list state's screen only when that state exists and reports isUploaded;
     * otherwise null.
     */
    @Override
    public MenuLabel getDataState() {
        NavigationTarget state = getListState();
        return state != null && state.isUploaded() ? state.getScreen() : null;
    }

    /**
     * Done saves the profile, and canHandleMenuAction reports Done as handled; any other action
     * goes to the base class.
     */
    @Override
    public void handleMenuAction(MenuHelper.MenuAction action) {
        switch (action) {
            case Done:
                saveProfile();
                return;
            default:
                super.handleMenuAction(action);
        }
    }

    /**
     * This screen opts out of every refresh type.
     */
    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    /**
     * Captures a PNG at quality 100 through MainActivity with the same options as
     * openFileExplorer2; nothing happens when there is no MainActivity. The result goes to
     * handleAvatarResult.
     */
    public void openCamera2(){
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            int quality = 100;
            ImageOptions opts = new ImageOptions(512);
            activity.saveBitmap(format, quality, opts, new UploadCallback() {

                @Override
                public void onStart() {
                    MallcommApplication.log("Avatar", "openCamera() - onPreExecute");

                    // Fetches the singleton again at callback time rather than using the instance
                    // captured above.
                    MainActivity activity = MainActivity.getInstance();
                    activity.notifyContactsUpdate();
                }

                @Override
                public void onItemComplete(UploadResult uploadResult) {
                    onAvatarResult(MyProfileFragment.this, activity, "openCamera()", uploadResult);
                }
            });
        }
    }

    /**
     * Same settings as openCamera2, but the image is picked through shareBitmap instead of the
     * camera.
     */
    public void openFileExplorer2(){
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            int quality = 100;
            ImageOptions opts = new ImageOptions(512);
            activity.shareBitmap(format, quality, opts, new UploadCallback() {

                @Override
                public void onStart() {
                    MallcommApplication.log("Avatar", "openFileExplorer() - onPreExecute");

                    MainActivity activity = MainActivity.getInstance();
                    activity.notifyContactsUpdate();
                }

                @Override
                public void onItemComplete(UploadResult uploadResult) {
                    onAvatarResult(MyProfileFragment.this, activity, "openFileExplorer()", uploadResult);
                }
            });
        }
    }

    /**
     * A null result counts as a cancelled pick and is reported to the activity. A result with an
     * error is logged and not uploaded. Otherwise the bytes are Base64-encoded and uploaded
     * through AvatarManager; a result with neither error nor bytes does nothing.
     */
    private void handleAvatarResult(MainActivity activity, String caller, UploadResult result) {
        if (result == null) {
            MallcommApplication.log("Avatar", caller + " - onResult - (null)");

            activity.onAvatarPickCancelled();
            return;
        }

        if (result.error != null) {
            MallcommApplication.log("Avatar", caller + " - onResult - Exception");

            MallcommApplication.logException(result.error);
            return;
        }

        if (result.getBytes() != null) {
            MallcommApplication.log("Avatar", caller + " - onResult - ExecuteSetAvatar");

            String imageBase64 = result.toBase64();

            AvatarManager.uploadAvatar(MainActivity.getInstance(), imageBase64);
        }
    }

    /**
     * Fills each input from the AppState user; the security phone is filled only once its picker
     * exists.
     */
    @Override
    public void refreshData() {
        fillFirstName();
        fillLastName();
        fillPhone();
        fillEmail();

        fillSecurityPhone();
    }

    /**
     * Makes the avatar view reload its image.
     */
    public void refreshAvatar() {
        avatarView.refresh();
    }

    public void fillEmail(){
        if(emailEdit != null) {
            emailEdit.setText(appSession.user.email);
        }
    }

    public void fillFirstName(){
        if(firstNameEdit != null) {
            firstNameEdit.setText(appSession.user.firstName);
        }
    }

    public void fillLastName(){
        if(lastNameEdit != null) {
            lastNameEdit.setText(appSession.user.lastName);
        }
    }

    /**
     * An empty or null stored phone leaves the picker unchanged rather than clearing it.
     */
    public void fillPhone(){
        if(phonePicker != null) {
            String phone = appSession.user.phone;
            if (phone != null && !phone.isEmpty()) {
                phonePicker.setFullNumber(appSession.user.phone);
            }
        }
    }

    /**
     * Same rule as fillPhone, for the security number; a null picker means the section was never
     * shown.
     */
    public void fillSecurityPhone() {
        if (this.securityPhonePicker != null) {
            String securityPhone = appSession.user.securityPhone;
            if (securityPhone != null && !securityPhone.isEmpty()) {
                this.securityPhonePicker.setFullNumber(appSession.user.securityPhone);
            }
        }
    }

    /**
     * When restrictions are on, change password is always hidden and disabled. The inputs, phone
     * picker and overlay are greyed out with translucent black only for a read-only profile, and
     * the register button is hidden only when registration is disabled.
     */
    public void applyReadOnlyState(){
        // Check for read only
        if(AccessRestrictions.getInstance().isEnabled()){

            if(AccessRestrictions.getInstance().isProfileReadOnly()) {
                firstNameEdit.setEnabled(false);
                lastNameEdit.setEnabled(false);
                emailEdit.setEnabled(false);

                phoneEdit.setEnabled(false);
                phonePicker.setEnabled(false);
                phonePicker.setCcpClickable(false);

                phonePicker.setContentColor(Color.argb(97,0,0,0));
                overlayView.setBackgroundColor(Color.argb(97,0,0,0));

                noticeText.setText(MallcommApplication.getStringRes(R.string.profile_read_only_info));
            }

            changePasswordButton.setVisibility(View.GONE);
            changePasswordButton.setEnabled(false);

            if(AccessRestrictions.getInstance().isRegistrationDisabled()) {
                registerStoreButton.setVisibility(View.GONE);
                registerStoreButton.setEnabled(false);
            }
        }
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction action) {
        switch (action) {
            case Done:
                return true;
        }

        return super.canHandleMenuAction(action);
    }

    /**
     * The delete option is shown and wired only when a local avatar file exists. Each option
     * dismisses the dialog before acting, and tapping outside cancels it.
     */
    public void showAvatarOptions(){
        Context context = MainActivity.getInstance();
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.dialog_avatar_options, null);
        builder.setView(dialogView);

        TextView deletePhotoLabel = dialogView.findViewById(R.id.delete_file_label);
        TextView takePhotoLabel = dialogView.findViewById(R.id.take_photo_label);
        TextView chooseFileLabel = dialogView.findViewById(R.id.choose_file_label);

        AlertDialog dialog = builder.create();

        AppState app = AppState.getInstance();
        File avatar = app.getAvatarFile();

        if (avatar != null) {
            deletePhotoLabel.setVisibility(View.VISIBLE);
            deletePhotoLabel.setOnClickListener(v -> onDeletePhotoClicked(dialog, v));
        }

        chooseFileLabel.setOnClickListener(v -> onChooseFileClicked(dialog, v));
        takePhotoLabel.setOnClickListener(v -> onTakePhotoClicked(dialog, v));

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears only the displayed image, not the stored file.
     */
    public void clearAvatar(){
        avatarView.clear();
    }

    /**
     * Does nothing unless the config enabled the section. The number is filled before
     * bindPhoneField runs so that the indicator's first visibility reflects the filled text.
     */
    public void bindSecurityFields(View root) {
        if (this.showSecurityFields) {
            View securityContainer = root.findViewById(R.id.my_profile_security_container);
            securityContainer.setVisibility(View.VISIBLE);

            TextView titleView = root.findViewById(R.id.my_profile_security_title);
            TextView detailsView = root.findViewById(R.id.my_profile_security_details);

            titleView.setText(this.securityTitle);
            detailsView.setText(this.securityDetails);

            this.securityPhoneEdit = root.findViewById(R.id.profileSecurityPhone);
            this.securityPhoneEdit.setHintTextColor(MallcommApplication.getColorRes(R.color.register_form_edit_hint));

            this.securityPhonePicker = root.findViewById(R.id.profileSecurityPhoneContainer);
            this.securityPhonePicker.registerCarrierNumberEditText(this.securityPhoneEdit);

            this.fillSecurityPhone();

            bindPhoneField(
                    this.securityPhoneEdit,
                    this.securityPhonePicker,
                    root.findViewById(R.id.profileSecurityPhoneToggle)
            );
        }
    }
}
