/*
 * Drives a rating prompt end to end after logging in. Two tab changes raise the prompt, and its
 * star row and comment field are filled in and submitted. The server table the test reads must
 * then hold both the chosen rating and the comment, and the dialog must be closed.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: the review prompt the app asks for on a tab change, rated and sent from its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReviewJobsTest extends JobsTest {
  /**
   * Searches the view tree depth first for a TextView whose text equals the given string and
   * clicks it. It stops only when performClick reports a handled click; otherwise it keeps looking
   * among later views and returns false if none handles it.
   */
  private static boolean tapInDialog(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return v.performClick();
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (tapInDialog(((ViewGroup) v).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void job46_tabChangeAsksForAReviewAndSendsTheRating() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    // The first tab change runs the app alerts (job 45); closing that alert, the next runs the reviews.
    app.tap("Notifications");
    app.settle(2);
    // The alert from the first tab change is closed through its own Close text, since it must be
    // dismissed before the next tab change can raise the rating prompt.
    tapInDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close");
    app.settle(1);
    app.tap("Search");
    app.settle(3);
    String prompt = String.join("|", app.dialogTexts());
    assertTrue(prompt, prompt.contains("How was the craft fair?") && prompt.contains("Send"));

    Dialog dialog = ShadowDialog.getLatestDialog();
    ViewGroup stars = dialog.findViewById(R.id.dialog_view_rating);
    // Index 3 is the fourth star, which is why the stored row must show a rating of 4.
    stars.getChildAt(3).performClick();
    ((EditText) dialog.findViewById(R.id.comment_button_input)).setText("Lovely stalls");
    dialog.findViewById(R.id.dialog_button_submit).performClick();
    app.settle(3);
    String reviews = AppDriver.serverTable("reviews");
    assertTrue(reviews, reviews.contains("\"rating\":4") && reviews.contains("Lovely stalls"));
    assertTrue(!dialog.isShowing());
  }
}
