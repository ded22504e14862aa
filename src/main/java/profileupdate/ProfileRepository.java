/*
 * Sends a batch of profile changes to the server on a background thread and, on success, copies
 * them into the shared AppState. The constructor keys changes by field type, request builds the
 * name=value parameter list and fetches the profile update URL, and handleResult, run by
 * onPostExecute on the UI thread, applies the changes and then calls the listener. Callers start
 * it through execute or changePassword, which run it on AsyncTask's thread pool.
 */
package profileupdate;

import android.app.Activity;
import android.os.AsyncTask;

import app.network.ApiResponse;
import app.content.UserProfile;
import app.profile.ProfileChange;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ProfileRepository extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep the activity alive; if the activity is gone when
     * request runs, no call is made and the result is null.
     */
    private WeakReference activityRef;
    private ProfileRepository.ResultListener listener;
    private HashMap fieldValues;

    public ProfileRepository(Activity activity, ArrayList changes, ProfileRepository.ResultListener listener) {
        this.activityRef = new WeakReference(activity);
        this.listener = listener;
        this.fieldValues = new HashMap();
        Iterator iterator = changes.iterator();

        // Changes are keyed by type in a HashMap, so a later change of the same type replaces an
        // earlier one.
        while(iterator.hasNext()) {
            ProfileChange change = (ProfileChange)iterator.next();
            this.fieldValues.put(((ProfileChange)change).type, change);
        }

    }

    public static void changePassword(Activity activity, String oldPassword, String newPassword, ProfileRepository.ResultListener listener) {
        ArrayList list = new ArrayList();
        list.add(new ProfileChange(oldPassword, newPassword, ProfileRepository.ProfileFieldType.PASSWORD));
        execute(activity, list, listener);
    }

    /**
     * The empty String array becomes doInBackground's params, which is why the String[] cast there
     * succeeds; the thread pool lets several tasks run at once.
     */
    public static void execute(Activity activity, ArrayList changes, ProfileRepository.ResultListener listener) {
        (new ProfileRepository(activity, changes, listener)).executeOnExecutor(THREAD_POOL_EXECUTOR, new String[0]);
    }

    protected void onProgress(Integer... values) {
    }

    /**
     * Runs on the UI thread. Local state is updated only for a non-null successful response, and
     * an exception while applying is reported without stopping the listener call, which receives
     * the response even when it is null.
     */
    protected void handleResult(ApiResponse result) {
        try {
            if (result != null && result.isSuccessful()) {
                this.applyResults();
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        if (this.listener != null) {
            this.listener.onResult(result);
        }

    }

    /**
     * Parameter order is password entries, then email, then the other fields in enum order.
     * Example: a single FIRSTNAME change to abc gives password and password_sha from the stored
     * password, then firstname=abc. Any exception is reported and the result is null.
     */
    protected ApiResponse request(String... args) {
        try {
            ArrayList params = new ArrayList();
            // A PASSWORD change sends MD5 hex and SHA-256 Base64 digests of both the old and the
            // new value, four entries in all.
            if (this.fieldValues.containsKey(ProfileFieldType.PASSWORD)) {
                ProfileChange change = (ProfileChange)this.fieldValues.get(ProfileFieldType.PASSWORD);
                if (change != null) {
                    params.add("old_password=" + MallHelper.md5Hex(((ProfileChange)change).oldValue));
                    params.add("old_password_sha=" + MallHelper.sha256Base64(((ProfileChange)change).oldValue));
                    params.add("password=" + MallHelper.md5Hex(((ProfileChange)change).newValue));
                    params.add("password_sha=" + MallHelper.sha256Base64(((ProfileChange)change).newValue));
                }
            } else {
                // No password change requested: send the stored password
                UserProfile profile = AppState.getInstance().profile;
                params.add("password=" + MallHelper.md5Hex(profile.password));
                params.add("password_sha=" + MallHelper.sha256Base64(profile.password));
            }

            if (this.fieldValues.containsKey(ProfileFieldType.EMAIL)) {
                ProfileChange change = (ProfileChange)this.fieldValues.get(ProfileFieldType.EMAIL);
                if (change != null) {
                    params.add("old_email=" + ((ProfileChange)change).oldValue);
                    params.add("email=" + ((ProfileChange)change).newValue);
                }
            }

            ProfileFieldType[] values = ProfileFieldType.values();

            for(ProfileFieldType type : values) {
                // EMAIL and PASSWORD have no apiName and are skipped here, since the blocks above
                // send them.
                if (type.apiName != null && this.fieldValues.containsKey(type)) {
                    ProfileChange change = (ProfileChange)this.fieldValues.get(type);
                    if (change != null) {
                        params.add(type.apiName + "=" + change.newValue);
                    }
                }
            }

            String[] urlParams = (String[])params.toArray(new String[0]);
            // The activity is needed to build the base URL, and getJsonTimed is then called on
            // this background thread.
            Activity activity = (Activity)this.activityRef.get();
            if (activity != null) {
                MallHelper helper = new MallHelper(activity);
                return JsonUtils.getJsonTimed(helper.buildDefaultUrl("profiles/set", urlParams), false);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        return null;
    }

    /**
     * Each change type maps to one AppState setter or, for gender, date of birth, age range,
     * postcode, activity and the yes/no question, to the current account's details; a type with no
     * case here would not be applied locally.
     */
    public void applyResults() {
        AppState state = AppState.getInstance();
        Iterator iterator = this.fieldValues.values().iterator();

        while(iterator.hasNext()) {
            ProfileChange change = (ProfileChange) iterator.next();
            switch (((ProfileChange) change).type) {
                case FIRSTNAME:
                    state.setFirstName(((ProfileChange) change).newValue);
                    break;
                case LASTNAME:
                    state.setLastName(((ProfileChange) change).newValue);
                    break;
                case EMAIL:
                    state.setEmail(((ProfileChange) change).newValue);
                    break;
                case PHONE:
                    state.setPhone(((ProfileChange) change).newValue);
                    break;
                case SECURITYPHONE:
                    state.setSecurityPhone(((ProfileChange) change).newValue);
                    break;
                case PASSWORD:
                    state.setPassword(((ProfileChange) change).newValue);
                    break;
                case GENDER:
                    state.currentAccount.details.setGender(((ProfileChange) change).newValue);
                    break;
                case DOB:
                    state.currentAccount.details.setDob(((ProfileChange) change).newValue);
                    break;
                case AGE_RANGE:
                    state.currentAccount.details.setAgeRange(((ProfileChange) change).newValue);
                    break;
                case POSTCODE:
                    state.currentAccount.details.setPostcode(((ProfileChange) change).newValue);
                    break;
                case ACTIVITY:
                    state.currentAccount.details.setActivity(((ProfileChange) change).newValue);
                    break;
                case QUESTION_YES_NO:
                    state.currentAccount.details.setQuestionYesNo(((ProfileChange) change).newValue);
            }
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.request((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((ApiResponse) result);
    }

    /**
     * Forwards progress values to onProgress, whose body is empty.
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        this.onProgress((Integer[])values);
    }

    /**
     * apiName is the parameter name sent by the generic loop in request; a null apiName leaves the
     * field to dedicated code there.
     */
    public static enum ProfileFieldType {
        FIRSTNAME("firstname"),
        LASTNAME("lastname"),
        PHONE("phone"),
        EMAIL,
        PASSWORD,
        SECURITYPHONE("security_phone"),
        GENDER("gender"),
        DOB("dob"),
        AGE_RANGE("age_range"),
        POSTCODE("postcode"),
        ACTIVITY("activity"),
        QUESTION_YES_NO("question_yes_no");

        final String apiName;

        private ProfileFieldType() {
            this.apiName = null;
        }

        private ProfileFieldType(String s) {
            this.apiName = s;
        }
    }

    /**
     * Receives the raw response, or null when the request failed, threw, or found the activity
     * gone.
     */
    public interface ResultListener {
        void onResult(ApiResponse result);
    }

}
