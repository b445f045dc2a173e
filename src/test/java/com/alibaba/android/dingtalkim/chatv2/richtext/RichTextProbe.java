package com.alibaba.android.dingtalkim.chatv2.richtext;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.chatv2.activity.ChatMsgActivityV2;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.RichText;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RichTextProbe {
    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10); } while (System.currentTimeMillis() < end);
    }

    @Test
    public void probe() throws Exception {
        unnamed.LoginHelper.localLogin(null, new com.alibaba.android.user.login.change.model.LoginRecordObject(42L, "Lee", null), null);
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { made[0] = c; }
            public void onException(String a, String b) { }
            public void onProgress(Conversation c, int p) { }
        }, "Lunch crew", null, null, 2, 7001L, 7002L);
        idle(100);
        Message own = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("Lunch at noon?");
        own.sendTo(made[0], null);
        idle(100);
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = "Yes, see you there";
        param.extra().put("payloadV2", new RichText("Yes, see you there").toRichTextModel(true).toString());
        Message reply = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(param);
        MessageContent.ReplyMessageContent quote = (MessageContent.ReplyMessageContent) IMEngine.getIMService(MessageBuilder.class)
                .buildReplyMessage(ChatMessageSender.buildResponseParams(own, "Lee", new MessageBuilderParam())).messageContent();
        ((MessageContent.RichTextMessageContent) reply.messageContent()).setReplyInfo(quote);
        reply.sendTo(made[0], null);
        Field sender = Message.class.getDeclaredField("senderId");
        sender.setAccessible(true);
        sender.setLong(reply, 7001L);
        idle(100);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) tabBar.getChildAt(i).performClick();
        }
        idle(1000);
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.home_content).findViewsWithText(found, "Lunch crew", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ChatMsgActivityV2 chat = Robolectric.buildActivity(ChatMsgActivityV2.class, started).setup().get();
        idle(1500);
        dump(chat.getWindow().getDecorView(), "");
        View root = chat.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/rt_reply.png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static void tap(View v, float x, float y, long t) {
        android.view.MotionEvent d = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(d);
        android.view.MotionEvent u = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(u);
    }

    @Test
    public void zoom() throws Exception {
        unnamed.LoginHelper.localLogin(null, new com.alibaba.android.user.login.change.model.LoginRecordObject(42L, "Lee", null), null);
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateSwitch("im", "enable_zoom_view_android", true, null);
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateSwitch("im", "enable_rich_text_gesture_detector_android", true, null);
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { made[0] = c; }
            public void onException(String a, String b) { }
            public void onProgress(Conversation c, int p) { }
        }, "Zoom crew", null, null, 2, 7001L, 7002L);
        idle(100);
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = "Ship the release on Friday";
        param.extra().put("payloadV2", new RichText("Ship the release on Friday").toRichTextModel(true).toString());
        Message m = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(param);
        m.sendTo(made[0], null);
        idle(100);
        ChatMsgActivityV2 chat = Robolectric.buildActivity(ChatMsgActivityV2.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMsgActivityV2.class).putExtra("conversation_id", made[0].conversationId())).setup().get();
        idle(1500);
        View container = null;
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, "Ship the release on Friday", View.FIND_VIEWS_WITH_TEXT);
        View tv = found.get(0);
        container = tv; while (container.getId() != unnamed.R.id.card_view_container) container = (View) container.getParent();
        System.out.println("SW " + unnamed.FeatureSwitches.isZoomViewEnabled() + " " + unnamed.RichTextSwitches.isGestureDetectorEnabled()
            + " helper=" + com.alibaba.android.dingtalkim.thread.ChatPageFixture.pageContext(chat).getService(com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService.class).getZoomViewHelper());
        long t = android.os.SystemClock.uptimeMillis();
        tap(container, 20, 20, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t2 = android.os.SystemClock.uptimeMillis();
        tap(container, 20, 20, t2);
        idle(1500);
        dump(chat.getWindow().getDecorView(), "");
        View zoomContainer = chat.findViewById(unnamed.R.id.rich_text_container);
        int[] loc = new int[2];
        zoomContainer.getLocationOnScreen(loc);
        View rtv = ((ViewGroup) zoomContainer).getChildAt(0);
        View para = ((ViewGroup) rtv).getChildAt(0);
        int[] pl = new int[2]; para.getLocationOnScreen(pl);
        long t3 = android.os.SystemClock.uptimeMillis();
        zoomContainer.dispatchTouchEvent(android.view.MotionEvent.obtain(t3, t3, android.view.MotionEvent.ACTION_DOWN, pl[0] + 10, pl[1] + 10, 0));
        zoomContainer.performLongClick();
        idle(200);
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("popup " + popup + " showing=" + (popup != null && popup.isShowing()));
        if (popup != null) dump(popup.getContentView(), "P ");
        View root = chat.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/rt_zoom.png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        if (popup != null) {
            ArrayList<View> copy = new ArrayList<>();
            popup.getContentView().findViewsWithText(copy, "Copy", View.FIND_VIEWS_WITH_TEXT);
            copy.get(0).performClick();
            android.content.ClipboardManager cm = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            System.out.println("CLIP " + cm.getPrimaryClip().getItemAt(0).getText());
        }
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v.getVisibility() == View.VISIBLE)
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
