/*
 * Checks that a data-binding layout, inflated in a Robolectric activity, puts a field's LiveData
 * value into its input view and updates the view when that value changes. The order matters: theme
 * first, then inflation, then the lifecycle owner and the variable, then a forced bind before the
 * first check.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import forms.FieldType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A generated binding, inflated through DataBindingUtil, shows its field's LiveData and follows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TextInputFieldBindingTest {
  @Test
  public void showsTheFieldValueAndFollowsItsChanges() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.AppTheme);
    TextInputFieldBinding binding = (TextInputFieldBinding) DataBindingUtil.inflate(
        LayoutInflater.from(activity), R.layout.profile_field_selection, null, false);
    Field field = new Field(FieldType.Text, "postcode", "Postcode", "Postcode", null);
    field.getValueData().setValue("L1 8JQ");
    // Without a lifecycle owner the binding does not observe LiveData, so the second value would
    // never reach the view.
    binding.setLifecycleOwner(activity);
    binding.setVariable(6, field);
    // Runs the first bind at once, so the first assertion sees "L1 8JQ".
    binding.executePendingBindings();
    assertEquals("L1 8JQ", binding.input.getText().toString());

    field.getValueData().setValue("M2 3AB");
    // The LiveData change schedules its rebind on the main looper, and idling runs it before the
    // check.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("M2 3AB", binding.input.getText().toString());
  }
}
