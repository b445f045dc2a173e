/*
 * Robolectric test that drives the WikiTipsPresenter singleton and a ChatMsgScrollProxy. The proxy
 * reads rows through a ListDataProvider backed by a live list. The tip is bound to a message and a
 * bubble view, and the list is emptied so checkMessageVisibility drops the tip. Closing the tip
 * then stores "wiki_words_guide_sent" in ConfigStore, after which shouldShow is false and binding
 * a new message sets no anchor.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionParam2;
import unnamed.BaseMsgViewModel;
import unnamed.ConfigStore;
import unnamed.WikiTipsPresenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wiki words tip of the chat list: shown under its message, dismissed by the list, kept as seen. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgScrollProxyTest {

    /**
     * The provider reads the given list on every call, so clearing the list later is what the
     * proxy sees. Data positions equal adapter positions.
     */
    private static ChatMsgScrollProxy.ListDataProvider provider(final List<BaseMsgViewModel> rows) {
        return new ChatMsgScrollProxy.ListDataProvider() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public BaseMsgViewModel getItem(int position) {
                return rows.get(position);
            }

            @Override
            public int getDataPosition(int position) {
                return position;
            }
        };
    }

    @Test
    public void theTipFollowsItsMessageAndStaysAwayOnceClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView bubble = new TextView(activity);
        activity.setContentView(bubble);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message message = builder.buildTextMessage("see the wiki words");
        List<BaseMsgViewModel> rows = new ArrayList<>();
        // The row's view model wraps only the message; the other ActionParam2 arguments are null.
        rows.add(new BaseMsgViewModel(new ActionParam2(null, message, null, null)));
        ChatMsgScrollProxy proxy = new ChatMsgScrollProxy(activity, provider(rows));
        WikiTipsPresenter tips = WikiTipsPresenter.INSTANCE;

        tips.bindTips(activity, message, bubble);
        // Work posted by bindTips runs before the current message is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(message, tips.getCurrentMessage());

        // The message leaves the list: the scroll check takes the tip off screen.
        rows.clear();
        // With the list empty the provider reports zero items, so the tip's message is no longer
        // among the rows. The layout manager is attached to no RecyclerView.
        proxy.checkMessageVisibility(new LinearLayoutManager(activity));
        assertNull(tips.getCurrentMessage());

        // Closing the tip keeps it as seen; later messages get none.
        tips.onCloseClick(bubble);
        // Closing stores true under "wiki_words_guide_sent" for this context.
        assertTrue(ConfigStore.get(activity, "wiki_words_guide_sent"));
        assertFalse(tips.shouldShow());
        tips.bindTips(activity, builder.buildTextMessage("more wiki words"), bubble);
        // With the flag stored, binding a new message leaves no anchor message.
        assertNull(tips.getAnchorMessage());
    }
}
