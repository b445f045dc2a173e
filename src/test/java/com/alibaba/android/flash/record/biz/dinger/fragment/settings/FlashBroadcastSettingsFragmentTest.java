/*
 * Drives the broadcast settings panel on a record page through the FlashPages helpers. Each test
 * signs in, opens a record page with its operate panel and taps the settings entry by its label.
 * It then taps options in the panel and confirms. Results are read back from the session's display
 * behavior, the fragment under the mode-content tag, the latest toast and a user preference.
 */
package com.alibaba.android.flash.record.biz.dinger.fragment.settings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.flash.FlashPages;
import com.alibaba.android.flash.record.IFlashRecordSessionOwner;
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior;
import com.alibaba.android.flash.record.biz.audio.fragment.FlashRecordSentenceFragment;
import com.alibaba.android.flash.record.biz.audio.fragment.FlashRecordSplitScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The broadcast settings of a device recording, opened from the record page's operate panel. */
@RunWith(RobolectricTestRunner.class)
public class FlashBroadcastSettingsFragmentTest {
    private FragmentActivity page;
    private FlashContentDisplayBehavior display;

    @Before
    public void setUp() {
        FlashPages.signIn();
        page = FlashPages.recordPageWithOperatePanel();
        // The display behavior comes from the page's session, so the tests can check the mode that
        // confirming applies and not only the fragment shown.
        display = ((IFlashRecordSessionOwner) page).getSession().getBehavior(FlashContentDisplayBehavior.class);
        // The panel is opened here before every test; panel() and the taps in each test depend on
        // it being open.
        FlashPages.tap(page.getWindow().getDecorView(), page.getString(R.string.dt_flash_record_settings));
    }

    private View panel() {
        return FlashPages.panel(page, FlashBroadcastSettingsContainerFragment.TAG);
    }

    private Fragment modeContent() {
        return FlashPages.findFragment(page, "FRAGMENT_TAG_MODE_CONTENT");
    }

    @Test
    public void splitScreenChosenAndConfirmedShowsTheTranscriptSplit() {
        // Sentence-compare content is the starting state that the split-screen choice must
        // replace.
        assertTrue(modeContent() instanceof FlashRecordSentenceFragment);
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_minutes_translate_split_screen));
        // The auto-broadcast toggle is clicked by id, not by label; its stored result is checked
        // through the preference key at the end.
        panel().findViewById(R.id.fl_auto_broadcast_toggle).performClick();
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_record_language_confirm));

        // Confirming closes the panel, so nothing remains under the container's tag.
        assertNull(FlashPages.findFragment(page, FlashBroadcastSettingsContainerFragment.TAG));
        assertEquals(FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN, display.getDisplayMode());
        assertTrue(modeContent() instanceof FlashRecordSplitScreenFragment);
        // The toast text is the mode-switched format string filled in with the split-screen label.
        assertEquals(page.getString(R.string.dt_flash_view_mode_switched_toast,
                page.getString(R.string.dt_flash_minutes_translate_split_screen)), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils2.getUserBooleanWithDefault("flash_auto_broadcast_earphone_enabled", false));
    }

    @Test
    public void confirmingTheModeAlreadyShownChangesNothing() {
        // The toast count is taken before any tap, so the final check shows that confirming added
        // no toast at all.
        int toasts = ShadowToast.shownToastCount();
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_minutes_translate_split_screen));
        // Switching back to sentence-by-sentence before confirming makes the chosen mode equal to
        // the one already shown.
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_minutes_translate_sentence_by_sentence));
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_record_language_confirm));

        assertEquals(FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE, display.getDisplayMode());
        assertTrue(modeContent() instanceof FlashRecordSentenceFragment);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
