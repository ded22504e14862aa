/*
 * Drives the My profile avatar flow from end to end. The test logs in, taps the avatar, picks the
 * dialog's choose-file option and answers the picker intent with an 8x8 PNG. It waits until the
 * avatar view holds a bitmap of that width. Then it checks the server's profiles table against the
 * app: avatar_url must name /avatars/1, and the base64 avatar_image bytes must equal the file
 * AppState keeps as the avatar.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenvaza.mallcomm.Helpers.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Job 35's avatar: the user picks a photo on My profile; it goes to the server and comes back as the profile's avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AvatarJobsTest extends JobsTest {
  @Test
  public void job35_pickedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("More");
    app.settle(2);
    app.tap("My profile");
    app.settle(3);
    Activity main = app.top();
    app.tap("avatarImage");
    // The avatar tap shows a dialog. Its choose-file label starts an activity for a result, and
    // the next line reads that request back from the shadow of the activity captured before the
    // tap.
    ShadowDialog.getLatestDialog().findViewById(R.id.choose_file_label).performClick();
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

    // The gallery hands back a small photo (a file Uri: surefire's JVM can't close a provider's file descriptor).
    File photo = new File(main.getCacheDir(), "picked.png");
    // Eight by eight so the wait below can tell the picked image by its intrinsic width; one solid
    // colour fills it.
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(0xFF2E7D32);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    ImageView avatarView = main.findViewById(R.id.avatarImage);
    // Polls for up to 8 seconds and passes only once a BitmapDrawable exactly 8 pixels wide is set
    // on the avatar view.
    app.waitUntil(() -> avatarView.getDrawable() instanceof BitmapDrawable && avatarView.getDrawable().getIntrinsicWidth() == 8, 8);

    // Takes the first row of the server's profiles table, parsed from its JSON array text, as the
    // demo user's.
    org.json.JSONObject demo = new org.json.JSONArray(AppDriver.serverTable("profiles")).getJSONObject(0);
    assertTrue(demo.toString(), demo.getString("avatar_url").contains("/avatars/1"));
    File avatar = AppState.getInstance().getAvatarFile();
    // The MIME decoder accepts line breaks inside the base64 text; the saved avatar file must
    // match the stored upload byte for byte.
    assertArrayEquals(java.util.Base64.getMimeDecoder().decode(demo.getString("avatar_image")), Files.readAllBytes(avatar.toPath()));
    // The profile shows the photo it fetched back.
    assertEquals(8, ((BitmapDrawable) avatarView.getDrawable()).getBitmap().getWidth());
  }
}
