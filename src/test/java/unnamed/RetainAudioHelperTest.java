/*
 * Checks showCloseConfirmDialog, which takes a confirm callback and a give-up callback. Given an
 * activity, it shows an AlertDialog whose positive button runs confirm and whose negative button
 * runs give up. Given a non-activity context, it runs give up at once and shows nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetainAudioHelperTest {

    /**
     * Builds a fresh activity on each call, so the returned dialog is always the one ShadowDialog
     * reports as latest.
     */
    private static AlertDialog showDialog(List<String> events) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RetainAudioHelper.showCloseConfirmDialog(activity, () -> events.add("confirm"), () -> events.add("give up"));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmingTurnsRetainedAudioOffAndCancellingGivesUp() {
        List<String> events = new ArrayList<>();
        AlertDialog dialog = showDialog(events);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's callback is only seen in events after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[confirm]", events.toString());

        events.clear();
        showDialog(events).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[give up]", events.toString());
    }

    @Test
    public void withoutAnActivityItGivesUpAtOnce() {
        List<String> events = new ArrayList<>();
        // The application context is not an activity, so no dialog can be shown and give up runs
        // synchronously, before any looper idle.
        RetainAudioHelper.showCloseConfirmDialog(RuntimeEnvironment.getApplication(),
                () -> events.add("confirm"), () -> events.add("give up"));
        assertEquals("[give up]", events.toString());
        // needsRetainAudioConfirm answers true for a null argument.
        assertTrue(RetainAudioHelper.needsRetainAudioConfirm(null));
    }
}
