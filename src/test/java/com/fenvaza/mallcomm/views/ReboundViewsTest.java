/*
 * Checks that views reused for new data forget the old. A tab view given a second label list must
 * report only the new labels on selection. An image view asked for a disk-cached icon and then for
 * a memory-cached one must keep the second even though the first load ends later.
 */
package com.fenvaza.mallcomm.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tasks.IconLoadTask;

/** Views that a list binds again to other data show only the new data. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReboundViewsTest {
  @Test
  public void tabsGivenANewListReportOnlyItsLabels() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.AppTheme);
    TabActionView tabs = new TabActionView(activity, null);
    List<String> picked = new ArrayList<>();
    tabs.setSelectionCallback((index, label, value) -> picked.add(label + "=" + value));
    tabs.setLabelValues(List.of(Pair.create("All", "all"), Pair.create("Given", "given")));
    tabs.setLabelValues(List.of(Pair.create("All", "all"), Pair.create("Received", "received")));
    // Drops any callbacks fired while the lists were set, so only the selection below is counted.
    picked.clear();
    tabs.getTabAt(1).select();
    assertEquals(List.of("Received=received"), picked);
  }

  @Test
  public void iconViewReboundToACachedIconKeepsItWhenTheEarlierLoadEnds() throws Exception {
    String first = "https://127.0.0.1/media/first.png";
    String second = "https://127.0.0.1/media/second.png";
    Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    File dir = IconLoadTask.getIconCacheDir();
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, first.replaceAll("/", "_")))) {
      shown.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    IconFactory.putIcon(second, shown);
    ImageView view = new ImageView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());

    IconFactory.loadIcon(first, view, -1);
    // second is already in memory, so this request is served before the earlier disk load ends.
    IconFactory.loadIcon(second, view, -1);
    CountDownLatch loaded = new CountDownLatch(1);
    // The serial executor runs tasks in order, so this countdown runs only after a load queued
    // earlier there; idling the main looper then delivers that load's result.
    AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
    loaded.await(10, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();

    // Both icons hold the same pixels, so identity alone tells the memory-cached bitmap from one
    // decoded from the file.
    assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
  }
}
