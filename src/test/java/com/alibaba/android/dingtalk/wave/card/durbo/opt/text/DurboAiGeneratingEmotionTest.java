/*
 * Checks that a Durbo card's text shows the AI "generating" emotion code as an emotion only after
 * two IM switches are turned on. The emotion set is rebuilt from scratch before each card is made,
 * and torn down again after the test, so each check sees a set built under the current switch
 * values. The test calls `loadEmotions` and `cardText` in order: load the set first, then build a
 * text view and ask it what it would display. The same input string is used with the switches off
 * and then on.
 */
package com.alibaba.android.dingtalk.wave.card.durbo.opt.text;

import android.os.Looper;
import android.text.SpannableString;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.wave.card.durbo.DurboViewContext;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionRefreshHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card's text carrying the AI "generating" emotion asks the IM module whether it can show it. */
@RunWith(RobolectricTestRunner.class)
public class DurboAiGeneratingEmotionTest {
    /**
     * The bracketed code is the emotion under test; the rest is plain text, so the displayed
     * string can be compared whole.
     */
    private static final String TEXT = "Writing the summary [AIGenerating]";

    /**
     * Clears the shared emotion singleton so a set built with the switches on does not carry into
     * other tests.
     */
    @After
    public void forgetEmotionSet() {
        DefaultEmotionHelper.instance = null;
    }

    /** The app starts again and loads its emotion set, as it does after login. */
    private static void loadEmotions() {
        // Dropping the instance forces the refresh below to build a new set instead of reusing one
        // built under the old switch values.
        DefaultEmotionHelper.instance = null;
        DefaultEmotionRefreshHelper.Companion.refreshEmotion();
        // The refresh leaves work on the main looper; idling it runs that work so the set is ready
        // before any card is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DurboFastTextView cardText() {
        // A bare view context and two null arguments are enough for the view to resolve its text.
        DurboFastTextView view = new DurboFastTextView(RuntimeEnvironment.getApplication(), new DurboViewContext(), null, null);
        view.setText(TEXT);
        return view;
    }

    @Test
    public void theEmotionIsRenderedOnlyWhenTheAiEmotionsAreOn() {
        // Off by default: the code stays plain text.
        loadEmotions();
        DurboFastTextView plain = cardText();
        // With the switches off, the displayed text is the exact input and no emotion is flagged.
        assertEquals(TEXT, plain.resolveDisplayText().toString());
        assertFalse(plain.hasEmotion);

        // Both switches are turned on; the test does not show whether either one alone is enough.
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_ai_emotion_android", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("im", "enable_ai_generating_android", true, null);
        // The set is rebuilt after the switches change so the new values take effect.
        loadEmotions();
        DurboFastTextView rendered = cardText();
        CharSequence shown = rendered.resolveDisplayText();
        assertTrue(rendered.hasEmotion);
        assertTrue(shown instanceof SpannableString);
        // The span sits over the code, so the underlying characters are unchanged and `toString`
        // still equals the input.
        assertEquals(TEXT, shown.toString());
    }
}
