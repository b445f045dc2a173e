/*
 * Drives the global search page through the IM engine's conversation and message services. chats
 * creates a group chat and a one-to-one chat holding one text message, open starts the page with
 * an optional keyword, and shownTexts and allWithText read the screen back by walking the view
 * tree. The tests cover a keyword matching groups and messages, the empty result, tabs and the
 * back key, the chat filter panel, opening on a given tab, and the search history with a link that
 * searches again. The history is emptied before each test.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    @Before
    public void setUp() {
        // The history manager is a singleton, so it is cleared for each test; the history test
        // expects its keyword at index 0.
        SearchHistoryManager.getInstance().clear();
    }

    /** A group chat titled title, and a one-to-one chat with peer whose last message is text. */
    private static void chats(String groupTitle, String peerName, long peer, String text) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // The group gets members peer + 1 and peer + 2, so they differ from the one-to-one peer;
        // no callback is needed for it.
        service.createConversation(null, groupTitle, null, null, 2, peer + 1, peer + 2);
        final Conversation[] single = new Conversation[1];
        // The one-to-one chat is captured in onSuccess, so the looper must run before a message
        // can be sent to it.
        service.createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                single[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, peerName, null, null, 1, peer);
        // If onSuccess has not run by now, single[0] is still null when the message is sent.
        idle();
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        message.sendTo(single[0], null);
        // Idling after sending lets work posted by the send run before the page is opened.
        idle();
    }

    private static void idle() {
        // Five rounds of idling, since work run in one round can post more.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone views and everything beneath them are skipped, so only what the user can
        // see is compared.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static ActivityController<GlobalSearchActivity> open(String keyword) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Without a keyword the page opens with an empty query.
        if (keyword != null) {
            intent.putExtra("keyword", keyword);
        }
        // setup takes the activity through creation to the resumed state; the idle that follows
        // lets posted search work finish.
        ActivityController<GlobalSearchActivity> controller = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void keywordFindsTheGroupAndTheMessageAndANonsenseWordFindsNothing() {
        chats("Falcon launch team", "Wang Wei", 9101, "falcon budget draft");
        GlobalSearchActivity activity = open("falcon").get();

        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        // The list of texts serves as the failure message, so a failing run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("Falcon launch team"));
        assertTrue(texts.contains("Groups"));
        assertTrue(texts.contains("Messages"));
        // The lowercase keyword is expected to match the capitalised group title, and both section
        // headings, Groups and Messages, are expected.
        assertTrue(texts.contains("falcon budget draft"));
        assertFalse(texts.contains("No results"));
        assertEquals("falcon", activity.searchView.getQuery().toString());

        // Changing the query without submitting is expected to refresh the results, which then
        // show "No results".
        activity.searchView.setQuery("qwxzzv", false);
        idle();
        texts = shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("No results"));
        assertFalse(texts.contains("Falcon launch team"));
    }

    @Test
    public void tabsNarrowTheResultsAndBackClearsTheKeywordBeforeLeaving() {
        chats("Heron design review", "Zhao Heron", 9201, "heron sketches attached");
        ActivityController<GlobalSearchActivity> controller = open("heron");
        GlobalSearchActivity activity = controller.get();

        View messagesTab = null;
        // "Messages" is both a section heading and a tab label, so the tab label is picked by its
        // tv_tab_name id; the clickable tab is its grandparent.
        for (View text : allWithText(activity.getWindow().getDecorView(), "Messages")) {
            if (text.getId() == unnamed.R.id.tv_tab_name) {
                messagesTab = (View) text.getParent().getParent();
            }
        }
        assertNotNull(messagesTab);
        messagesTab.performClick();
        idle();
        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        // On the messages tab the group result is gone, and the Chats and Date filters appear.
        assertTrue(texts.contains("heron sketches attached"));
        assertFalse(texts.contains("Heron design review"));
        // The messages tab filters by chat and date.
        assertTrue(texts.contains("Chats"));
        assertTrue(texts.contains("Date"));

        // The first back press clears the keyword and keeps the page; only the second finishes it.
        activity.onBackPressed();
        idle();
        assertEquals("", activity.searchView.getQuery().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chatFilterKeepsOnlyTheMessagesOfThePickedChat() {
        chats("Kite crew", "Sun Kite", 9401, "kite report one");
        chats("Kite board", "Li Kite", 9501, "kite report two");
        // Tab 203 opens the page on the messages tab, as the highlight test checks.
        Intent intent = new Intent().putExtra("keyword", "kite report").putExtra("tab", 203);
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        idle();
        View decor = activity.getWindow().getDecorView();
        assertTrue(shownTexts(decor).contains("kite report one"));
        assertTrue(shownTexts(decor).contains("kite report two"));

        // The first "Chats" text is the chat filter; clicking it lays a panel over the page.
        allWithText(decor, "Chats").get(0).performClick();
        idle();
        // The panel is laid over the page, as the decor view's last child.
        View panel = ((ViewGroup) decor).getChildAt(((ViewGroup) decor).getChildCount() - 1);
        View option = allWithText(panel, "Li Kite").get(0);
        // Option labels are not clickable themselves, so the walk climbs to the nearest ancestor
        // with a click listener.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // Picking a chat only marks it; Confirm applies the filter.
        View confirm = allWithText(panel, "Confirm").get(0);
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        idle();
        List<String> texts = shownTexts(decor);
        // Only the message of the picked chat remains.
        assertTrue(texts.contains("kite report two"));
        assertFalse(texts.contains("kite report one"));
    }

    @Test
    public void aSearchOpenedOnTheMessagesTabHighlightsThatTab() {
        Intent intent = new Intent().putExtra("keyword", "plover").putExtra("tab", 203);
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        idle();
        View messagesTab = null;
        for (View text : allWithText(activity.getWindow().getDecorView(), "Messages")) {
            if (text.getId() == unnamed.R.id.tv_tab_name) {
                messagesTab = (View) text.getParent().getParent();
            }
        }
        assertNotNull(messagesTab);
        // The tab the page opened on is expected to be in the selected state.
        assertTrue(messagesTab.isSelected());
    }

    @Test
    public void openedResultsAreKeptInTheHistoryAndAHistoryLinkSearchesAgain() {
        chats("Osprey offsite", "Qian Osprey", 9301, "osprey agenda");
        ActivityController<GlobalSearchActivity> controller = open("osprey offsite");
        GlobalSearchActivity activity = controller.get();
        View row = allWithText(activity.getWindow().getDecorView(), "Osprey offsite").get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        // Opening a result stores the whole keyword as the newest history entry.
        assertEquals("osprey offsite", SearchHistoryManager.getInstance().getKeywords().get(0));

        // Back to the home: the history shows the keyword.
        activity.searchView.setQuery("", false);
        // Clearing the query returns to the page's home, where the history section shows.
        idle();
        assertTrue(shownTexts(activity.getWindow().getDecorView()).contains("Search history"));

        // A view intent carrying from=history and a keyword is delivered to the running page; the
        // page is expected to fill the search view with that keyword and search again, finding the
        // message.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://qr.app.example/page/search?from=history&keyword=osprey")));
        idle();
        assertEquals("osprey", activity.searchView.getQuery().toString());
        assertTrue(shownTexts(activity.getWindow().getDecorView()).contains("osprey agenda"));
    }

    private static List<View> allWithText(View root, String text) {
        List<View> found = new ArrayList<>();
        // contentEquals compares characters only, so styled text with the same characters matches;
        // unlike collect, this walk also reaches hidden views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(allWithText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
