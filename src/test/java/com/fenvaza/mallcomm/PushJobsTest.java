/*
 * Robolectric tests of push handling and token registration. The first two tests call
 * MyFirebaseMessagingService directly: one checks which data messages become notifications, and
 * the other checks that a new token reaches the server's devices table. The last two tests log in
 * through the inherited app driver and post a push through AppDriver. They then tap the
 * notification by its title and wait with settle, so the opened screen can load before its text is
 * read.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.api.managers.NotificationsManager;
import com.google.firebase.messaging.RemoteMessage;

import androidx.work.WorkManager;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 18 (push handling, a tapped stream push), 19 (FCM token registration) and 20 (scheduled local reminders). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushJobsTest extends JobsTest {
  @Test
  public void pushWithTheAppsIdIsPostedAndOthersAreNot() {
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // A message whose appid is 7 must post nothing, so the count of zero below shows the service
    // dropped it before building a notification.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("appid", "7")
        .addData("push_notification_id", "11").addData("title", "Elsewhere").addData("message", "Not ours").build());
    assertEquals(0, shadowOf(nm).size());
    // This message has the same shape but carries appid 2 and a category_id, so it must be posted
    // and the count rises from 0 to 1.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("appid", "2")
        .addData("push_notification_id", "12").addData("title", "Car park").addData("message", "Level 2 is closed today")
        .addData("category_id", "3").build());
    assertEquals(1, shadowOf(nm).size());
    // The notification is looked up by 12, the push_notification_id sent above, so the id carried
    // in the data doubles as the notification id.
    assertEquals("Car park", shadowOf(shadowOf(nm).getNotification(12)).getContentTitle().toString());
  }

  @Test
  public void newTokenIsRegisteredWithTheServer() throws Exception {
    AppDriver.signIn("demo@example.com", "Demo-1234");
    Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-abc");
    assertTrue(AppDriver.serverTable("devices").contains("\"token\":\"token-abc\""));
    // The stored deviceid reads as 0 when absent, and the next check ties a server row to the id
    // the app saved, not just to the token.
    int deviceId = RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).getInt("deviceid", 0);
    assertTrue(AppDriver.serverTable("devices").contains("\"id\":" + deviceId));
  }

  @Test
  public void tappedStreamPushOpensItsItemWhenNotCached() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    AppDriver.push("appid=2&push_notification_id=22&title=Late night&message=Open late&category_id=100&stream_id=1003");
    app.tapNotification("Late night");
    // Four seconds lets the tapped stream push load item 1003, which is not cached, before the
    // screen text is checked.
    app.settle(4);
    assertTrue(app.texts().toString(), app.texts().contains("Most shops stay open late every Thursday from April."));
  }

  /** A tapped food_order_details push opens, over its category, the order its push data names. */
  @Test
  public void tappedOrderPushOpensTheOrder() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    AppDriver.push("appid=2&push_notification_id=23&title=Your order&message=Awaiting payment&action=food_order_details&category_id=103&push_data={\"localid\":11,\"order_id\":\"FO-00001\"}");
    app.tapNotification("Your order");
    app.settle(4);
    assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("FO-00001", "Lemon drizzle", "Awaiting payment")));
  }
}
