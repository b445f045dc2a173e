/*
 * Opens the record page's language panel as a signed-in user and drives it by taps: setUp fetches
 * the session's language behavior and taps the languages entry, panel() finds the chooser by its
 * fragment tag, and tapIn picks a language by the name it shows. Tests confirm face-to-face and
 * realtime choices and check what the behavior and the stored preferences hold afterwards, or
 * filter the source list by search.
 */
package com.alibaba.android.flash.record.biz.audio.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.flash.FlashPages;
import com.alibaba.android.flash.record.IFlashRecordSession;
import com.alibaba.android.flash.record.IFlashRecordSessionOwner;
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior;
import com.alibaba.android.flash.widget.FlashLanguageChooseAdapterV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The languages of a device recording, chosen from the record page's operate panel. */
@RunWith(RobolectricTestRunner.class)
public class FlashLanguageChooseFragmentV3Test {
    private FragmentActivity page;
    private FlashLanguageSettingBehavior languages;

    @Before
    public void setUp() {
        FlashPages.signIn();
        page = FlashPages.recordPageWithOperatePanel();
        IFlashRecordSession session = ((IFlashRecordSessionOwner) page).getSession();
        languages = session.getBehavior(FlashLanguageSettingBehavior.class);
        FlashPages.tap(page.getWindow().getDecorView(), page.getString(R.string.dt_flash_record_languages));
    }

    private View panel() {
        return FlashPages.panel(page, FlashLanguageChooseContainerFragment.TAG);
    }

    /** Scrolls the list to the language and taps it. */
    private void tapIn(int listId, String name) {
        RecyclerView list = panel().findViewById(listId);
        // Finds the position by the item's shown name; when a name appears twice, the last match
        // is kept.
        FlashLanguageChooseAdapterV2 adapter = (FlashLanguageChooseAdapterV2) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getItem(i).getDesc())) {
                position = i;
            }
        }
        // After the scroll, a measure and layout at the list's current size binds the holder at
        // the target, so the lookup below finds it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted before the next step.
        FlashPages.idle();
    }

    @Test
    public void faceToFaceLanguagesAreKeptAndTheTaskWaitsForTheServer() {
        // Switches to the face-to-face tab before choosing.
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_record_language_face_to_face));
        tapIn(R.id.rv_source_list, "日本語");
        tapIn(R.id.rv_translate_list, "Français");
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_record_language_confirm));

        // Confirming closes the whole chooser.
        assertNull(FlashPages.findFragment(page, FlashLanguageChooseContainerFragment.TAG));
        assertEquals("ja", languages.getFaceSourceLang());
        assertEquals("fr", languages.getFaceTargetLang());
        // The face-to-face source is also stored in the user preferences.
        assertEquals("ja", PreferenceUtils2.getUserStringWithDefault("flash_record_face_source_lang", null));
        // Starting face to face needs the translation server: the recording stays in the normal mode.
        assertEquals(FlashLanguageSettingBehavior.TranslateMode.NORMAL, languages.getTranslateMode());
    }

    @Test
    public void realtimeLanguagesStayUntilTheDeviceTaskTakesThem() {
        tapIn(R.id.rv_source_list, "English");
        tapIn(R.id.rv_translate_list, "日本語");
        FlashPages.tap(panel(), page.getString(R.string.dt_flash_record_language_confirm));

        assertNull(FlashPages.findFragment(page, FlashLanguageChooseContainerFragment.TAG));
        // After a realtime confirm the behavior still holds the multilingual source and the
        // source_lang target, not the English and Japanese just picked.
        assertEquals("multilingual", languages.getSourceLang());
        assertEquals("source_lang", languages.getTargetLang());
    }

    @Test
    public void searchingALanguageNotOfferedListsNoneAndClosingTheSearchListsAll() {
        RecyclerView sources = panel().findViewById(R.id.rv_source_list);
        // Kept to check that clearing the search restores the full list.
        int offered = sources.getAdapter().getItemCount();
        // Tapping Multilingual opens the search box, whose container becomes visible.
        FlashPages.tap(panel(), "Multilingual");
        EditText search = panel().findViewById(R.id.et_search_source);
        assertEquals(View.VISIBLE, ((View) search.getParent()).getVisibility());

        // Each text change filters the adapter at once; a name no language matches leaves 0 items.
        search.setText("Klingon");
        assertEquals(0, sources.getAdapter().getItemCount());
        search.setText("");
        assertEquals(offered, sources.getAdapter().getItemCount());
    }
}
