package tasks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.api.ApiEndpoints;
import app.menu.AvatarSource;
import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.AvatarView;

import java.io.File;

/**
 * Fetches the user's avatar settings (colours and photo address) in the background, downloads
 * the photo, and shows both on an avatar view: the initials on the avatar colours at once, the
 * photo when there is one.
 */
public abstract class AvatarRefreshTask {

    public static void run(AvatarView view) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AvatarSource source = null;
            File photo = null;
            try {
                ApiResponse response = ApiEndpoints.AvatarEndpoints.getAvatar(0L).get();
                if (response.isSuccess()) {
                    source = AvatarSource.fromJson(response.getObject());
                    source.setFormType(AppState.getInstance().getInitials());
                    if (source.getProfileUrl().length() > 0) {
                        photo = AppState.getInstance().downloadAvatar(source.getProfileUrl());
                    }
                }
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
            final AvatarSource result = source;
            final File photoFile = photo;
            main.post(() -> {
                // After a failed fetch the flag stays set, so drawing does not start fetch after
                // fetch.
                if (result != null) {
                    view.setAvatarData(result);
                    if (photoFile != null && photoFile.exists()) {
                        view.setImage(Uri.fromFile(photoFile));
                    }
                    view.clearRefreshFlag();
                }
            });
        }, "AvatarRefreshTask").start();
    }
}
