/*
 * Inflates the Ex4 layout through its generated binding under Robolectric. It checks that the
 * binding's fields agree with the layout's ids and with the string resource shown on the button.
 */
package brain.reaction.puzzle;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import brain.reaction.puzzle.databinding.ActivityEx4Binding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void activityEx4InflatesThroughItsBinding() {
    // Wrapping the application in Theme_Reflex lets theme attributes referenced by the layout
    // resolve during inflation.
    ContextThemeWrapper context =
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Reflex);
    ActivityEx4Binding binding = ActivityEx4Binding.inflate(LayoutInflater.from(context));

    assertEquals(R.id.btnStart, binding.btnStart.getId());
    assertEquals(context.getString(R.string.start), binding.btnStart.getText().toString());
    assertEquals(binding.numRight, binding.getRoot().findViewById(R.id.numRight));
  }
}
