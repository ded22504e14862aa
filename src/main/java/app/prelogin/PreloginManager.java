/*
 * Holds the state of the pre-login and registration screens in one shared instance: the chosen
 * centre, store, registration group and contact, cached policies, and a map of form field values
 * keyed by field name. Selection setters cascade. Choosing a centre clears the policy cache, the
 * store list and the local group, and choosing a registration group clears the store list. Each
 * list with exactly one entry selects that entry. The create*Field methods turn the current lists
 * into selection fields whose listeners call these setters back, and policies load asynchronously
 * per centre.
 */
package app.prelogin;

import app.content.CentreInfo;
import app.content.AppChannel;
import app.content.Local;
import app.content.UserProfile;

import app.centre.Centre;
import app.centre.CentreGroup;
import app.centre.RegistrationGroups;
import settings.UserSettings;
import app.channels.ChannelConfig;
import app.centre.RegistrationGroup;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.SelectionField;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.api.ApiEndpoints;

import forms.FieldValue;

import app.network.ApiResponse;
import tasks.LazyTask;

import app.response.LocalList;

import app.util.ResultCallback;

public class PreloginManager
{
	/**
	 * Shared instance; create() always replaces it with a fresh one, while getInstance() builds
	 * one only when none exists yet.
	 */
	private static PreloginManager instance;

	/**
	 * Cache of loaded policies keyed by Policy.PolicyType; emptied whenever setCentre runs, so one
	 * centre's policies are not served for another.
	 */
	private final HashMap policies = new HashMap();
	public CentreGroup centreGroup = null;
	public Centre centre = null;
	public Local local = null;
	/**
	 * Account of the stored session, set only when the session store reports a logged-in user at
	 * construction time.
	 */
	private CentreInfo session = null;
	private UserSettings localGroup = null;
	private LocalList localList = null;
	public RegistrationGroups registrationGroupList = null;
	public RegistrationGroup registrationGroup = null;
	/**
	 * Form values keyed by field key such as "email", "password", "centre", "local" or
	 * "registration_group"; the selection setters keep the last three in step with their selected
	 * objects.
	 */
	private final HashMap fieldValues = new HashMap();
	private boolean loggedIn = false;
	/**
	 * False when the build fixes the centre; setCentre and setCentreGroup then return at once, so
	 * the centre preset in the constructor stays.
	 */
	private final boolean centreEditable;
	private AppChannel selectedContact;
	private boolean rememberMe;

	private PreloginManager() {
		SessionStore sessionStore = SessionStore.getInstance();
		if (sessionStore.isLoggedIn()) {
			session = AppState.getInstance().currentAccount;
		}

		// An integer resource equal to 1 marks the centre as fixed; the centre id is then read
		// from one resource, otherwise from another.
		boolean centreFixed = MallcommApplication.getInteger(2131361876) == 1;
		centreEditable = !centreFixed;

		int centreId;
		if (centreFixed) {
			centreId = MallcommApplication.getInteger(2131361809);
		}
		else  {
			centreId = MallcommApplication.getInteger(2131361798);
		}

		// A configured centre id preselects that centre
		if (centreId > 0) {
			// The preset centre is wrapped in a one-entry group, so createCentreField offers
			// exactly that option.
			centre = new Centre(centreId, "Centre", MallcommApplication.getStringRes(2131886645));
			centreGroup = new CentreGroup (Collections.singletonList(centre));
		}

		// Guests never get remembered credentials; otherwise the saved email and password are
		// copied into the form when remember-me was stored.
		if (!AppState.isGuest()) {
			rememberMe = sessionStore.isRememberMe();
			if (rememberMe && !AppState.isGuest()) {
				putFieldValue("email", new FieldValue(sessionStore.getEmail()));
				putFieldValue("password", new FieldValue(sessionStore.getPassword()));
			}
		}
		else {
			rememberMe = false;
		}
	}

	/**
	 * Replacing the shared instance discards all earlier state, including field values and cached
	 * policies.
	 */
	public static PreloginManager create() {
		return instance = new PreloginManager();
	}

	public static PreloginManager getInstance()
	{
		if (instance == null) {
			instance = new PreloginManager();
		}
		return instance;
	}


	private boolean hasNewPassword() {
		return this.isFieldSetByName("password_new");
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	/**
	 * True only while logged in; a matching centre alone is not enough.
	 */
	public boolean isCentreSelected(int centreId) {
		return isLoggedIn() && centre != null && centre.getId() == centreId;
	}

	public boolean isRememberMe() {
		return rememberMe;
	}

	/**
	 * Tells whether the stored session belongs to the currently chosen centre; false if either is
	 * missing.
	 */
	boolean isSessionForCentre() {
		return this.centre != null && this.session != null
			&& this.session.centreId == this.centre.getId();
	}

	public void applyFieldDefault(Field field) {
		FieldValue value = field.getValue();
		this.putFieldValue(field.getKey(), value);
	}

	public void applyFieldValue(Field field, FieldValue value) {
		this.putFieldValue(field.getKey(), value);
	}

	public void putFieldValue(String key, FieldValue value) {
		this.fieldValues.put(key, value);
	}

	/**
	 * Seeds the form with each field's own value, overwriting any value already stored under the
	 * same key.
	 */
	public void applyFields(List fields) {
		Iterator iterator = fields.iterator();

		while(iterator.hasNext()) {
			Field field = (Field)iterator.next();
			this.applyFieldDefault(field);
		}

	}

	/**
	 * Order matters: the policy cache is cleared first, and the store list and local group are
	 * reset afterwards because both depend on the centre; resetting them also clears the selected
	 * store and contact.
	 */
	public void setCentre(Centre newCentre) {
		if (!centreEditable) {
			return;
		}


		this.centre = newCentre;
		policies.clear();

		if (newCentre != null) {
			FieldValue value = new FieldValue(newCentre.getName(), newCentre.getName(), newCentre);
			fieldValues.put("centre", value);
		}
		else {
			fieldValues.remove("centre");
		}

		setLocalList(null);
		setLocalGroup(null);
	}

	public void setCentreGroup(CentreGroup group) {
		if (!centreEditable) {
			return;
		}

		centreGroup = group;
		// Exactly one centre in the group is picked automatically; a null, empty or larger group
		// leaves no centre selected.
		if (group != null && group.count() == 1) {
			setCentre((Centre) group.getCentres().get(0));
		} else {
			setCentre(null);
		}
	}

	void setLocalGroup(UserSettings group) {
		localGroup = group;
		// A local group with one option selects that option's contact; otherwise the contact is
		// cleared, which makes getSelectedLocal return null.
		if (group != null && group.count() == 1) {
			setSelectedContact(((ChannelConfig) group.getOptions().get(0)).getContact());
		}
		else {
			setSelectedContact(null);
		}
	}

	public void setLocal(Local newLocal) {
		this.local = newLocal;
		if (newLocal != null) {
			FieldValue value = new FieldValue(newLocal.storeName, newLocal.storeName, newLocal);
			fieldValues.put("local", value);
		}
		else {
			fieldValues.remove("local");
		}

	}

	public void setSelectedContact(AppChannel contact) {
		selectedContact = contact;
	}

	void setLocalList(LocalList list) {
		if (list != null) {
			String domain = getEmailDomain();
			if (!domain.isEmpty()) {
				list = list.filterByDomain(domain);
			}
		}

		localList = list;
		if (list != null && list.locals.size() == 1) {
			setLocal((Local) list.locals.get(0));
		} else {
			setLocal(null);
		}
	}

	/**
	 * Changing the group resets the store list, since the store request built in
	 * buildRegistrationRequest takes the group as a filter.
	 */
	public void setRegistrationGroup(RegistrationGroup registrationGroup) {
		this.registrationGroup = registrationGroup;
		if (registrationGroup != null) {
			FieldValue value = new FieldValue(registrationGroup.getId(), registrationGroup.getName(), registrationGroup);
			this.fieldValues.put("registration_group", value);
		}
		else {
			this.fieldValues.remove("registration_group");
		}

		this.setLocalList(null);
	}

	public void setRegistrationGroupList(RegistrationGroups groupList) {
		this.registrationGroupList = groupList;
		// Same single-entry rule as setCentreGroup: only a one-group list selects its group.
		if (groupList != null && groupList.count() == 1) {
			this.setRegistrationGroup((RegistrationGroup) groupList.getGroups().get(0));
		} else {
			this.setRegistrationGroup(null);
		}
	}

	public void setRememberMe(boolean rememberMe) {
		this.rememberMe = rememberMe;
	}

	/**
	 * Copies the profile into the form, storing its password under "password_new" so that
	 * hasNewPassword sees it. Remember-me is only ever raised from the stored setting here, never
	 * lowered.
	 */
	public void loadProfile(UserProfile profile, boolean loggedIn) {
		this.putFieldValue("email", new FieldValue(profile.email));
		this.putFieldValue("firstname", new FieldValue(profile.firstName));
		this.putFieldValue("lastname", new FieldValue(profile.lastName));
		this.putFieldValue("phone", new FieldValue(profile.phone));
		this.putFieldValue("password_new", new FieldValue(profile.password));
		if (!this.isRememberMe()) {
			this.setRememberMe(SessionStore.getInstance().isRememberMe());
		}

		this.setLoggedIn(loggedIn);
	}

	boolean isCentreEditable() {
		return this.centreEditable;
	}

	/**
	 * Reads only the cache, so it stays false until loadPolicy has stored a terms or privacy
	 * policy with HTML for the current centre.
	 */
	public boolean needsPolicyAcceptance() {
		Policy policyTerms = this.getPolicy(Policy.PolicyType.TermsAndConditions);
		Policy policyPrivacy = this.getPolicy(Policy.PolicyType.PrivacyPolicy);
		return policyTerms != null && policyTerms.hasHtml()
			|| policyPrivacy != null && policyPrivacy.hasHtml();
	}

	public boolean isFeatureEnabled() {
		return MallcommApplication.getBoolean(2130968625);
	}

	/**
	 * True when logged out, or when no non-empty "password_new" value is stored.
	 */
	public boolean isNewPasswordNeeded() {
		return !this.loggedIn || !this.hasNewPassword();
	}

	public boolean isProfileRequired() { return isLoggedOut(); }

	public boolean isLoggedOut() {
		return !this.loggedIn;
	}

	/**
	 * Returns null when there are no centres to choose from; picking an option calls setCentre
	 * through the listener, with its full cascade.
	 */
	public Field createCentreField() {
		if (centreGroup != null && centreGroup.count() > 0) {
			FieldValue[] values = new FieldValue[centreGroup.count()];
			for (int i = 0; i < centreGroup.count(); ++i) {
				Centre option = (Centre) centreGroup.getCentres().get(i);
				values[i] = new FieldValue(option.getName(), option.getName(), option);
			}
			String label = MallcommApplication.getStringRes(2131886820);
			String placeHolder = MallcommApplication.getStringRes(2131886819);

			return (new SelectionField("centre", label, placeHolder, InputValidator::validate, values))
				.setListener(value -> applyCentreField((FieldValue) value));
		} else {
			return null;
		}
	}

	private void applyCentreField(FieldValue value) {
		setCentre((Centre) value.getObject(Centre.class));
	}

	/**
	 * Offered only when a non-empty store list exists and is not marked hidden.
	 */
	public Field createLocalField() {
		if (localList != null && localList.locals.size() > 0 && !localList.isHidden()) {
			FieldValue[] values = new FieldValue[localList.locals.size()];
			for (int i = 0; i < localList.locals.size(); ++i) {
				Local option = (Local) localList.locals.get(i);
				values[i] = new FieldValue(option.storeName, option.storeName, option);
			}

			String label = null;
			String placeHolder;
			// The label comes from the selected local option's name; on tablets or in landscape
			// the placeholder is a generic resource string, otherwise it repeats the label.
			ChannelConfig localOption = getSelectedLocal();
			if (localOption != null) {
				label = localOption.getName();
				if (DeviceHelper.isTablet() || DeviceHelper.isLandscape()) {
					placeHolder = MallcommApplication.getStringRes(2131886843);
				} else {
					placeHolder = label;
				}
			} else {
				placeHolder = label;
			}

			// With no selected option, or one with an empty name, both the label and placeholder
			// fall back to resource strings.
			if (label == null || label.length() == 0) {
				label = MallcommApplication.getStringRes(2131886844);
				placeHolder = MallcommApplication.getStringRes(2131886843);
			}

			return (new SelectionField("local", label, placeHolder, InputValidator::validate, values))
				.setListener(value -> applyLocalField((FieldValue) value));
		} else {
			return null;
		}
	}

	private void applyLocalField(FieldValue value) {
		setLocal((Local) value.getObject(Local.class));
	}

	public Field createRegistrationGroupField() {
		if (registrationGroupList != null && registrationGroupList.count() > 0) {
			FieldValue[] values = new FieldValue[registrationGroupList.count()];
			for (int i = 0; i < registrationGroupList.count(); ++i) {
				RegistrationGroup option = (RegistrationGroup) registrationGroupList.getGroups().get(i);
				values[i] = new FieldValue(option.getId(), option.getName(), option);
			}
			String label = MallcommApplication.getStringRes(2131886842);
			String placeHolder = MallcommApplication.getStringRes(2131886841);

			return (new SelectionField("registration_group", label, placeHolder, InputValidator::validate, values))
				.setListener(value -> applyRegistrationGroupField((FieldValue) value));
		} else {
			return null;
		}
	}

	private void applyRegistrationGroupField(FieldValue value) {
		setRegistrationGroup((RegistrationGroup) value.getObject(RegistrationGroup.class));
	}

	public FieldValue getFieldValue(Field field) {
		return lookupFieldValue(field.getKey());
	}

	/**
	 * Never returns null: a missing key yields FieldValue.empty().
	 */
	public FieldValue lookupFieldValue(String key) {
		FieldValue value = (FieldValue) fieldValues.get(key);
		return value != null ? value : FieldValue.empty();
	}

	/**
	 * Returns the map's live key view, so later puts and removes show through.
	 */
	Collection<String> getFieldNames() {
		return this.fieldValues.keySet();
	}

	public Centre getCentre() {
		return centre;
	}

	/**
	 * Resolves the chosen contact inside the local group; null unless both are set.
	 */
	public ChannelConfig getSelectedLocal() {
		return localGroup != null && selectedContact != null
			? localGroup.forChannel(selectedContact)
			: null;
	}

	public UserSettings getLocalGroup()
	{
		return localGroup;
	}

	public String getFieldText(Field field) {
		FieldValue value = this.getFieldValue(field);
		return value.text;
	}

	/**
	 * Takes everything after the first @ of the email value; with no @ the index is -1, so the
	 * whole value is returned. Any exception, such as a null value, is logged and gives an empty
	 * domain.
	 */
	public String getEmailDomain() {
		String domain;
		try {
			domain = this.lookupFieldValue("email").value;
			domain = domain.substring(domain.indexOf("@") + 1);
		} catch (Exception e) {
			MallcommApplication.logException(e);
			domain = "";
		}

		return domain;
	}

	public Local getLocal() {
		return local;
	}

	/**
	 * Builds the filtered store request from the centre, contact and registration group; null
	 * without a centre.
	 */
	LazyTask buildRegistrationRequest() {
		return centre != null
			? ApiEndpoints.OrganisationEndpoints.getFilteredLocals(
				centre, selectedContact, registrationGroup)
			: null;
	}

	Policy getPolicy(Policy.PolicyType policyType) {
		return (Policy) policies.get(policyType);
	}

	/**
	 * Cached entries, including cached nulls, are served at once. Otherwise it fetches for the
	 * current centre and, on response, compares the centre id captured at request time with the
	 * current one; if the centre changed or was cleared, the callback gets null.
	 */
	void loadPolicy(Policy.PolicyType policyType, ResultCallback resultCallback) {
		if (centre != null) {
			if (policies.containsKey(policyType)) {
				resultCallback.onResult((Policy) policies.get(policyType));
			} else {
				Centre requestCentre = centre;
				ApiEndpoints.PolicyEndpoints.getPolicy(centre.getId(), policyType)
					.whenComplete(response -> {
						if (centre != null && centre.getId() == requestCentre.getId()) {
							handlePolicyResult(policyType, resultCallback, response);
						} else {
							resultCallback.onResult(null);
						}
					});
			}
		}
		else {
			resultCallback.onResult(null);
		}
	}

	/**
	 * Caches the response data even when it is null or lacks HTML. For terms and conditions in
	 * that state, it issues a second request for registration terms under the same centre check.
	 */
	private void handlePolicyResult(Policy.PolicyType policyType,
		ResultCallback resultCallback, ApiResponse response) {
		Policy result = (Policy) response.getData();
		policies.put(policyType, result);
		// Fall back to the registration terms when no terms and conditions text is available
		if (policyType == Policy.PolicyType.TermsAndConditions && (result == null || !result.hasHtml())) {
			Centre requestCentre = centre;
			ApiEndpoints.PolicyEndpoints.getRegistrationTerms(centre.getId())
				.whenComplete(termsResponse -> {
					if (centre != null && centre.getId() == requestCentre.getId()) {
						storePolicy(policyType, resultCallback, termsResponse);
					} else {
						resultCallback.onResult(null);
					}
				});
		}
		else {
			resultCallback.onResult(result);
		}
	}

	/**
	 * Only a successful response replaces the cached entry; a failed one keeps the earlier entry
	 * and passes null to the callback.
	 */
	private void storePolicy(Policy.PolicyType policyType, ResultCallback resultCallback, ApiResponse response) {
		if (response.isSuccess()) {
			Policy result = (Policy) response.getData();
			policies.put(policyType, result);
			resultCallback.onResult(result);
		} else {
			resultCallback.onResult(null);
		}
	}

	public boolean isFieldSet(Field field) {
		return this.isFieldSetByName(field.getKey());
	}

	/**
	 * A key counts as set only when it is present with a non-empty value string.
	 */
	public boolean isFieldSetByName(String key) {
		FieldValue value = (FieldValue) this.fieldValues.get(key);
		return value != null && value.value.length() > 0;
	}

	public boolean hasEmail() {
		return this.isFieldSetByName("email");
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * True when a session exists and its channel reports guest.
	 */
	boolean isSessionLocal() {
		return this.session != null && this.session.channel.isGuest();
	}
}
