/*
 * Hands error-message strings to RemoteButtonsProvider and passes it to
 * RemoteConfigDialog.tryShow. tryShow returns true and shows an AlertDialog for a JSON message
 * with buttons and a non-null activity. The first test maps the button list onto the dialog's
 * negative and positive buttons and clicks one. The second covers plain text, a null activity and
 * an empty button list.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteButtonsProviderTest {

    @Test
    public void aServerDescribedErrorShowsItsDialogWithItsButtons() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String message = "{\"title\":\"Subtitles unavailable\",\"content\":\"Upgrade to use translation\","
                + "\"buttons\":[{\"buttonName\":\"Later\",\"schema\":\"NOP\"},"
                + "{\"buttonName\":\"Upgrade\",\"mobileSchema\":\"https://example.com/upgrade\"}]}";

        assertTrue(RemoteConfigDialog.tryShow(activity, new RemoteButtonsProvider(message)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With two buttons, the second entry ("Upgrade") lands on the positive button and the
        // first ("Later") on the negative one, as the two text checks confirm.
        Button upgrade = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Upgrade", upgrade.getText().toString());
        assertEquals("Later", later.getText().toString());

        later.performClick();
        // Idling the main looper runs the dismissal the click posted before isShowing is read; the
        // "NOP" schema starts no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPlainErrorMessageShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertFalse(RemoteConfigDialog.tryShow(activity, new RemoteButtonsProvider("network timeout")));
        // A null activity makes tryShow return false even for parseable JSON.
        assertFalse(RemoteConfigDialog.tryShow(null, new RemoteButtonsProvider("{\"title\":\"x\"}")));
        // An empty "buttons" array gives null, not an empty list.
        assertNull(new RemoteButtonsProvider("{\"title\":\"x\",\"buttons\":[]}").getButtons());
    }
}
