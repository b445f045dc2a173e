package com.alibaba.android.dingtalkim.thread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.chatv2.viewmodel.ChatMsgContextViewModel;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ChatMsgContext;
import unnamed.LoginHelper;
import unnamed.R;
import unnamed.RichText;
import unnamed.ViewModelProvider2;

import static org.robolectric.Shadows.shadowOf;

/** The chat screen as the Messages tab opens it, with the conversations and posts a test needs. */
public final class ChatPageFixture {
    private ChatPageFixture() {
    }

    public static void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    /** A group; in topic mode every post starts a thread. */
    public static Conversation group(String title, boolean topicMode) {
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(title);
        params.setOpenIds(Arrays.asList(7001L, 7002L));
        params.setTypeMask(2);
        if (topicMode) {
            params.setExtension(Collections.singletonMap("topic_mode", "1"));
        }
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                created[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, params);
        ShadowLooper.idleMainLooper();
        return created[0];
    }

    /** A rich-text post, sent (or only stored, as a message whose send failed). */
    public static Message post(Conversation conversation, String text, boolean sent) {
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = text;
        param.extra().put("payloadV2", new RichText(text).toRichTextModel(true).toString());
        Message message = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(param);
        if (sent) {
            message.sendTo(conversation, null);
        } else {
            message.sendToLocal(conversation, null);
        }
        ShadowLooper.idleMainLooper();
        return message;
    }

    /** The chat screen of the conversation, opened as a tap in the Messages tab opens it. */
    public static ChatMsgActivityV2 openChat(Conversation conversation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivityV2.class)
                .putExtra("conversation_id", conversation.conversationId());
        ChatMsgActivityV2 activity = Robolectric.buildActivity(ChatMsgActivityV2.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page the activity opened last (by route or by class), started as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(name), next).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper in real time until done holds, at most 10 s (for work another thread hands back). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The page context of the chat page an activity shows, as its fragments find it. */
    public static ChatMsgContext pageContext(Activity activity) {
        return ViewModelProvider2.INSTANCE.get((androidx.fragment.app.FragmentActivity) activity,
                ChatMsgContextViewModel.class).getChatMsgContext().getValue();
    }

    /** The message rows on screen, top to bottom. */
    public static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.chat_msg_list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The entries of the list dialog on screen. */
    public static List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
            ListView list = ((AlertDialog) dialog).getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                items.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        }
        return items;
    }

    /** Chooses the entry of the list dialog on screen. */
    public static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = dialogItems().indexOf(item);
        if (index < 0) {
            throw new AssertionError("no entry " + item + " in " + dialogItems());
        }
        shadowOf(dialog.getListView()).performItemClick(index);
        ShadowLooper.idleMainLooper();
    }

    /** The visible view showing exactly the text, or null. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view instanceof android.widget.TextView
                    && text.contentEquals(((android.widget.TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
