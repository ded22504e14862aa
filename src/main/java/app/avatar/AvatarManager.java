/*
 * Sends the user's avatar photo to the server or removes it there (profile/avatar/set with the
 * photo as base64 in the body, profile/avatar/delete). The photo is read back through
 * profile/avatar/get.
 */
package app.avatar;

import android.content.Context;

import app.api.ApiEndpoints;
import app.net.HttpMethod;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.LazyTask;

public abstract class AvatarManager {

    /**
     * On success the activity's profile views fetch the new photo; a failure is shown to the user.
     */
    public static void uploadAvatar(MainActivity activity, String imageBase64) {
        JSONObject body = new JSONObject();
        try {
            body.put("image", imageBase64);
        } catch (JSONException e) {
            MallcommApplication.reportException(e);
            return;
        }
        new LazyTask(ApiEndpoints.request(true, HttpMethod.POST, body, "profile/avatar/set"))
                .enqueue(response -> {
                    if (response.isSuccess()) {
                        activity.refreshFragments();
                    } else {
                        response.showError(activity);
                    }
                });
    }

    public static void deleteAvatar(Context context) {
        new LazyTask(ApiEndpoints.get(true, "profile/avatar/delete"))
                .enqueue(response -> {
                    if (!response.isSuccess()) {
                        response.showError(context);
                    }
                });
    }
}
