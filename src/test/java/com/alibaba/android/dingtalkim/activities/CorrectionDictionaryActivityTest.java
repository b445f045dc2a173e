package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page of the user's own words for AI text correction, which live on the server. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionDictionaryActivityTest {

    private static CorrectionDictionaryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectionDictionaryActivity.class);
        CorrectionDictionaryActivity page = Robolectric.buildActivity(CorrectionDictionaryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void withoutTheServerThePageSaysWhyAndCloses() {
        CorrectionDictionaryActivity page = open();

        assertTrue(page.isFinishing());
        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWordLongerThanTwentyHalfWidthCharactersIsCut() {
        CorrectionDictionaryActivity page = open();
        EditText input = page.findViewById(R.id.input);

        input.setText("abcdefghijklmnopqrstuvwxyz");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("abcdefghijklmnopqrst", input.getText().toString());
        assertEquals(page.getString(R.string.dt_ai_correction_vocabulary_add_fail_too_long), ShadowToast.getTextOfLatestToast());
    }
}
