/*
 * Robolectric tests that open the global search page the way a user would, then type queries and
 * check what it shows. A tap on a search bar bound by StickSearchBarHolder starts an intent, and
 * the test resolves that intent and builds GlobalSearchActivity from it. Conversations are created
 * through the IM engine before the page opens, so people can be found by name. Visible text views
 * are then walked to count the results. The shared SearchHistoryManager singleton is cleared
 * before each test, and idle() drains the main looper after every step that hands work to it.
 */
package com.alibaba.android.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.button.DtCarouselSearchButton;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.StickSearchBarHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPeopleTest {

    @Before
    public void setUp() {
        // The history manager is a process-wide singleton, so without this a keyword saved by one
        // test would still be there for the history assertion of another.
        SearchHistoryManager.getInstance().clear();
    }

    /**
     * Idles the main looper five rounds in a row; tests call it after each step that posts work,
     * such as creating a conversation or typing a query.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A search bar with its button, bound by the search bar holder. */
    private static DtCarouselSearchButton searchBar(Activity host) {
        FrameLayout bar = new FrameLayout(host);
        DtCarouselSearchButton button = new DtCarouselSearchButton(host);
        // The id and the parent are both set before the holder is built from the bar. The holder
        // instance is not kept, so the test relies only on what the holder attaches to the button.
        button.setId(R.id.search_btn);
        bar.addView(button);
        new StickSearchBarHolder(host, bar);
        return button;
    }

    /** Opens the search page by a tap on the search bar. */
    private static GlobalSearchActivity openFromSearchEntry() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        searchBar(host).performClick();
        // Takes the intent the tap started from the host's shadow. resolveActivity must find a
        // declared activity for it before the page is built from that same intent, so extras and
        // data reach GlobalSearchActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(host.getPackageManager().resolveActivity(started, 0));
        GlobalSearchActivity page = Robolectric.buildActivity(GlobalSearchActivity.class, started).setup().get();
        idle();
        return page;
    }

    @Test
    public void aTapOnTheSearchBarOfAClosedPageOpensNothing() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        DtCarouselSearchButton button = searchBar(host.get());
        // The host is finished before the tap, and the test expects the click to start nothing at
        // all.
        host.get().finish();
        button.performClick();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    private static void chatWith(String name, long uid) {
        // Passes a null callback, the name, 1 and the single uid; the idle that follows lets the
        // new conversation settle before any search page opens.
        IMEngine.getIMService(ConversationService.class).createConversation(null, name, null, null, 1, uid);
        idle();
    }

    /**
     * Returns every visible TextView whose text equals text. EditText is skipped so the query
     * typed in the search box never counts as a result. A view that is not VISIBLE cuts off its
     * whole subtree, and contentEquals compares against any CharSequence, styled or not.
     */
    private static List<TextView> shown(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    @Test
    public void aPersonIsFoundByPartOfTheNameAndIsTheBestMatchOnlyForTheWholeName() {
        chatWith("Tang Egret", 9601);
        GlobalSearchActivity page = openFromSearchEntry();
        View decor = page.getWindow().getDecorView();

        // A lower-case part of the name is enough: "egret" must show "Tang Egret" exactly once,
        // with the Contacts section header visible.
        page.searchView.setQuery("egret", false);
        idle();
        assertEquals(1, shown(decor, "Tang Egret").size());
        assertFalse(shown(decor, "Contacts").isEmpty());

        // The whole name also puts the person in the best-match section above the contacts.
        page.searchView.setQuery("Tang Egret", false);
        idle();
        // Two matches means the contact row plus the best-match row. A part of the name produced
        // only one.
        assertEquals(2, shown(decor, "Tang Egret").size());
    }

    @Test
    public void tappingAPersonOpensTheirProfileAndKeepsTheKeyword() {
        chatWith("Zhou Lan", 9602);
        GlobalSearchActivity page = openFromSearchEntry();
        page.searchView.setQuery("zhou", false);
        idle();

        View row = shown(page.getWindow().getDecorView(), "Zhou Lan").get(0);
        // The matched text sits inside the result row, so the loop climbs parents until it reaches
        // the view that holds a click listener and taps that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();

        Intent profile = shadowOf(page).getNextStartedActivity();
        // The profile intent carries the uid given to chatWith as its "profile" query parameter.
        // After the tap, the typed keyword "zhou" is expected as the newest history entry.
        assertEquals("9602", profile.getData().getQueryParameter("profile"));
        assertNotNull(page.getPackageManager().resolveActivity(profile, 0));
        assertEquals("zhou", SearchHistoryManager.getInstance().getKeywords().get(0));
    }
}
