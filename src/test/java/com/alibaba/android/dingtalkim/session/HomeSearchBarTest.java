package com.alibaba.android.dingtalkim.session;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.search.activity.GlobalSearchActivity;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search bar above the Messages tab's list opens the search page. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchBarTest {
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    private static List<String> shownTexts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && !(view instanceof EditText)) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownTexts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private static List<String> search(GlobalSearchActivity page, String keyword) {
        page.searchView.setQuery(keyword, false);
        SessionListScreen.idle();
        return shownTexts(page.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void theBarFindsAPersonAGroupAndAMessage() {
        Conversation person = SessionListScreen.createChat("Falcon Wang", 1, 9110L);
        SessionListScreen.createChat("Falcon launch team", 2, 9111L, 9112L);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("falcon budget draft").sendTo(person, null);
        SessionListScreen.idle();
        screen = SessionListScreen.open();

        View bar = screen.activity.findViewById(R.id.search_btn);
        // A tap beside the button, on the bar's row, opens nothing.
        ((View) bar.getParent()).performClick();
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        bar.performClick();
        GlobalSearchActivity page = ChatPageFixture.startNext(screen.activity);

        List<String> texts = search(page, "falcon");
        assertTrue(texts.toString(), texts.contains("Falcon Wang") && texts.contains("Contacts"));
        assertTrue(texts.contains("Falcon launch team") && texts.contains("Groups"));
        assertTrue(texts.contains("Lee: falcon budget draft") && texts.contains("Messages"));

        texts = search(page, "");
        assertFalse(texts.contains("Lee: falcon budget draft"));
        assertFalse(texts.contains("No results"));
        texts = search(page, "qwxzzv");
        assertTrue(texts.contains("No results"));
        assertFalse(texts.contains("Falcon launch team"));
    }
}
