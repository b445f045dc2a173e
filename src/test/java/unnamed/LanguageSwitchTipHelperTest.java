/*
 * Checks the companion of LanguageSwitchTipHelper. showLanguageSwitchTip adds a dialog fragment
 * tagged FlashCenterTipDialogFragment whose title formats the language name into a string
 * resource, and isNeverShown reports the saved "don't show again" choice. showTip runs pending
 * transactions and drains the looper so the dialog can be found by tag. Ticking the box then
 * confirming saves the choice and closes the dialog, while ticking twice then confirming leaves it
 * unsaved. A second show while one tip is up adds no fragment, and a stopped activity gets none.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The tip shown after the recording language was switched, with its "don't show again" box. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTipHelperTest {
    /**
     * The tag the helper adds the dialog under; lookups by it find the shown tip.
     */
    private static final String TAG = "FlashCenterTipDialogFragment";
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private DialogFragment showTip() {
        LanguageSwitchTipHelper.Companion.showLanguageSwitchTip(activity, activity.getSupportFragmentManager(), "English");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    @Test
    public void tickingTheBoxBeforeConfirmingKeepsTheTipAwayFromThenOn() {
        // Before any confirm with the box ticked, the choice is unsaved.
        assertFalse(LanguageSwitchTipHelper.Companion.isNeverShown());
        DialogFragment tip = showTip();
        assertNotNull(tip);
        View view = tip.requireView();
        String title = ((TextView) view.findViewById(R.id.tv_tip_title)).getText().toString();
        assertEquals(String.format(activity.getString(R.string.dt_flash_language_switch_tip_title), "English"), title);

        // The click goes to the whole never-tip row, and each click flips the box, as the second
        // test shows.
        view.findViewById(R.id.layout_never_tip).performClick();
        view.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Confirm removes the dialog, so the tag no longer finds it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
        assertTrue(LanguageSwitchTipHelper.Companion.isNeverShown());
    }

    @Test
    public void confirmingWithoutTheBoxOrUntickingItShowsTheTipAgainNextTime() {
        DialogFragment tip = showTip();
        View view = tip.requireView();
        view.findViewById(R.id.layout_never_tip).performClick();
        // The second click unticks the box again, so confirming saves nothing.
        view.findViewById(R.id.layout_never_tip).performClick();
        view.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LanguageSwitchTipHelper.Companion.isNeverShown());
    }

    @Test
    public void aTipAlreadyUpIsNotStackedAndNoTipAfterStateIsSaved() {
        showTip();
        showTip();
        // Two shows leave a single fragment: the second show adds nothing while the first tip is
        // up.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // A paused and stopped activity counts as having saved its state, and no fragment may be
        // added to it.
        FragmentActivity stopped = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().get();
        LanguageSwitchTipHelper.Companion.showLanguageSwitchTip(stopped, stopped.getSupportFragmentManager(), "English");
        assertTrue(stopped.getSupportFragmentManager().getFragments().isEmpty());
    }
}
