package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;

/** Job 20: scheduled local reminders from notifications/schedule, and their taps apart from a push's (job 18). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RemindersJobsTest extends JobsTest {
  @Test
  public void job20_weeklyReminderIsSetForTheWeekAndPostedWhenDue() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    Context context = RuntimeEnvironment.getApplication();
    List<ScheduledAlarm> reminders = new ArrayList<>();
    for (int i = 0; i < 20 && reminders.isEmpty(); i++) {
      app.settle(0.5);
      for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
        if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getAction().startsWith("NOTIFICATIONS_MANAGER_1_")) {
          reminders.add(alarm);
        }
      }
    }
    // Thursdays at 17:00: one in the seven days ahead.
    assertEquals(1, reminders.size());

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    int before = shadowOf(nm).size();
    shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(reminders.get(0));
    app.settle(1);
    assertEquals(before + 1, shadowOf(nm).size());
    android.app.Notification posted = shadowOf(nm).getNotification("NOTIFICATIONS_MANAGER_1_0".hashCode());
    assertEquals("Late night shopping", shadowOf(posted).getContentTitle().toString());

    // A push posted after it has a tap of its own (job 18): it opens its category, Offers.
    AppDriver.push("appid=2&push_notification_id=21&title=Offers today&message=Half price&category_id=102");
    app.tapNotification("Offers today");
    app.settle(3);
    assertTrue(app.texts().toString(), app.texts().contains("At Corner Coffee, weekday mornings"));

    // A tap opens what the reminder names: the store directory.
    app.tapNotification("Late night shopping");
    app.settle(3);
    assertTrue(app.texts().toString(), app.texts().contains("Corner Coffee"));
  }
}
