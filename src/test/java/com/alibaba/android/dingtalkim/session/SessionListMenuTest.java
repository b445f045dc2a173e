package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list's long-press menu, made of the session menu plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionListMenuTest {
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Conversation createGroup(String title) {
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, title, null, null, 2, 7001L, 7002L);
        return made[0];
    }

    private RecyclerView openMessagesTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_engine", Context.MODE_PRIVATE).edit().putLong("uid", 42L).commit();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return findList(activity.findViewById(R.id.home_content));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SessionListPage.SessionAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the conversation, laid out in a list tall enough for every row. */
    private static View rowOf(RecyclerView list, Conversation conversation) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object data = list.getChildAt(i).getTag(R.id.v7_item_bind_data_id);
            if (data instanceof DingtalkConversation && ((DingtalkConversation) data).mConversation != null
                    && conversation.conversationId().equals(((DingtalkConversation) data).mConversation.conversationId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void choose(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void stickOnTopAndTakeItOffFromTheLongPressMenu() {
        Conversation conversation = createGroup("Release sync");
        RecyclerView list = openMessagesTab();
        assertNotNull(list);

        assertTrue(rowOf(list, conversation).performLongClick());
        choose("Sticky");
        assertTrue(conversation.getTop() > 0);
        // The list loads again: the pinned conversation comes first.
        assertTrue(rowOf(list, conversation) == list.getChildAt(0));

        assertTrue(rowOf(list, conversation).performLongClick());
        choose("Cancel sticky");
        assertEquals(0, conversation.getTop());
    }

    @Test
    public void aRowWithoutAConversationOpensNoMenu() {
        createGroup("Design review");
        RecyclerView list = openMessagesTab();
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // The rows share one long-press listener; a row bound to no conversation (a tip or
        // header row) gets no menu.
        View row = list.getChildAt(0);
        assertNotNull(row);
        row.setTag(R.id.v7_item_bind_data_id, "a tip row");
        assertFalse(row.performLongClick());
        assertTrue(before == ShadowPopupMenu.getLatestPopupMenu());
    }
}
