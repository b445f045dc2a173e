/*
 * Robolectric test of the young-mode search page. It turns on the search_young_mode switch and
 * seeds two conversations through the IM engine: one created with 2 and two uids, and one created
 * with 1 and a single uid that then receives a text message. It then opens GlobalSearchActivity
 * directly with keyword and tab extras. The SearchYoungTabView is found in the window, and visible
 * texts are compared before and after a tab tap to check that a tab narrows the results.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.search.widget.SearchYoungTabView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchYoungModeTest {

    /**
     * Idles the main looper five rounds in a row, so results posted by background steps are on
     * screen before assertions read them.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Appends the text of every visible non-EditText TextView to out and returns out. A hidden
     * view drops its whole subtree, and the search box's own text is left out.
     */
    private static List<String> shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void youngTabsStartOnAllForAnUnknownTabAndNarrowTheResults() {
        // The switch is set before any page is built in this test.
        GaeaConfigInterface.getInstance().updateSwitch("search", "search_young_mode", true, null);
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        service.createConversation(null, "Plover group", null, null, 2, 9701L, 9702L);
        // A one-element array lets the anonymous callback hand the created conversation back,
        // because a local captured by the inner class must be effectively final. single[0] is read
        // only after the idle below.
        final Conversation[] single = new Conversation[1];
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
        }, "Ma Plover", null, null, 1, 9703L);
        idle();
        // The message text contains the lower-case keyword, so it is expected as a message result
        // under All.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("plover notes");
        message.sendTo(single[0], null);
        idle();

        // A tab the page does not have leaves the young tabs on All.
        GlobalSearchActivity page = Robolectric.buildActivity(GlobalSearchActivity.class,
                new Intent().putExtra("keyword", "plover").putExtra("tab", 299)).setup().get();
        idle();
        View decor = page.getWindow().getDecorView();
        SearchYoungTabView tabs = find(decor, SearchYoungTabView.class);
        // 200 is the expected All tab, and with All selected the message text is among the visible
        // texts.
        assertEquals(200, tabs.selectedTab);
        assertTrue(shownTexts(decor, new ArrayList<>()).contains("plover notes"));

        // Tapping tab 202 must select it, keep the group's name visible and hide the message, so
        // this tab shows the group but not messages.
        tabs.getTabView(202).performClick();
        idle();
        List<String> texts = shownTexts(decor, new ArrayList<>());
        assertEquals(202, tabs.selectedTab);
        assertTrue(texts.contains("Plover group"));
        assertFalse(texts.contains("plover notes"));
    }
}
