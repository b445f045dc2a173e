/*
 * Robolectric tests of the search homepage and one of its feed sections.
 * GlobalSearchHomepageFragmentV3 is hosted in a bare AppCompatActivity over history keywords saved
 * beforehand. The tests check that the history shows, that tapping a keyword starts a search
 * intent carrying it, and that confirming Clear empties both the stored history and the header. A
 * HomePageFeedSection is then bound by hand to a deletable server section, and confirming its
 * delete is expected to show the delete-error toast. Dialogs are read through ShadowDialog, and
 * the looper is idled after each tap that posts work.
 */
package com.alibaba.android.search.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.search.model.idl.objects.FeedItemObject;
import com.alibaba.android.search.model.idl.objects.FeedSectResultObject;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.android.search.widget.HomePageFeedSection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHomepageTest {

    /**
     * A new activity is built for every test in setUp, so fragments and dialogs from one test
     * never reach another.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Clears the shared history singleton so that only the keywords each test saves are
        // present.
        SearchHistoryManager.getInstance().clear();
    }

    private GlobalSearchHomepageFragmentV3 showHome() {
        GlobalSearchHomepageFragmentV3 home = new GlobalSearchHomepageFragmentV3();
        // commitNow adds the fragment synchronously, so its view exists when this returns. The
        // idle afterwards runs work the fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Collects visible TextViews in depth-first order. Visibility is checked only on the TextView
     * itself, so a visible TextView inside a hidden container is still collected.
     */
    private static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Returns the first collected TextView whose text equals text, or null when none does.
     */
    private static TextView textNamed(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void historyKeywordsShowAndOpenTheSearchForThem() {
        SearchHistoryManager.getInstance().saveKeyword("budget");
        SearchHistoryManager.getInstance().saveKeyword("design review");
        GlobalSearchHomepageFragmentV3 home = showHome();

        View root = home.getView();
        assertNotNull(textNamed(root, "Search history"));
        TextView item = textNamed(root, "design review");
        assertNotNull(item);
        assertNotNull(textNamed(root, "budget"));

        ((View) item.getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The started intent's data is expected to carry from=history and the tapped keyword as
        // query parameters.
        assertEquals("history", started.getData().getQueryParameter("from"));
        assertEquals("design review", started.getData().getQueryParameter("keyword"));
    }

    @Test
    public void clearingTheHistoryEmptiesTheHome() {
        SearchHistoryManager.getInstance().saveKeyword("budget");
        GlobalSearchHomepageFragmentV3 home = showHome();
        // "Clear" opens a confirmation dialog; the history is expected to change only after its
        // positive button is pressed below.
        textNamed(home.getView(), "Clear").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SearchHistoryManager.getInstance().getKeywords().isEmpty());
        // The header text must be gone, or no longer visible itself, once the history is empty; a
        // hidden parent alone would not satisfy this, given how texts() walks the tree.
        assertEquals(null, textNamed(home.getView(), "Search history"));
    }

    @Test
    public void clearingAServerSectionAnswersWithTheErrorToast() {
        HomePageFeedSection section = new HomePageFeedSection(activity);
        // The section gets its own view pool before binding, as it is used here outside any
        // homepage list.
        section.setItemRecycledViewPool(new RecyclerView.RecycledViewPool());
        activity.setContentView(section);
        FeedSectResultObject result = new FeedSectResultObject();
        result.sectType = 7;
        result.sectTitle = "Recent files";
        // isSupportDel turns on deleting for this section, which the clearView tap below relies
        // on.
        result.isSupportDel = true;
        FeedItemObject item = new FeedItemObject();
        item.title = "Quarterly plan";
        result.itemList = Collections.singletonList(item);
        section.bindSection(result);
        assertEquals(View.VISIBLE, section.getVisibility());
        assertNotNull(textNamed(section, "Quarterly plan"));

        section.clearView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete is confirmed, the latest toast must be the and_delete_error string.
        assertEquals(activity.getString(R.string.and_delete_error), ShadowToast.getTextOfLatestToast());

        // A null result hides the whole section with GONE.
        section.bindSection(null);
        assertEquals(View.GONE, section.getVisibility());
    }
}
