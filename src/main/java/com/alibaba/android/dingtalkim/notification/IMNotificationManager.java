package com.alibaba.android.dingtalkim.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.MessageUtils;
import unnamed.R;

/**
 * The system notifications of chat messages: one per conversation (a new message replaces the
 * previous one), opening the app's launch page, with a reply action when asked for.
 */
public final class IMNotificationManager {
    private static final String CHANNEL_ID = "im_message";
    public static final String ACTION_REPLY = "com.alibaba.android.rimet.im.NOTIFICATION_REPLY";
    private static final IMNotificationManager INSTANCE = new IMNotificationManager();

    private final Set<String> shownCids = ConcurrentHashMap.newKeySet();

    private IMNotificationManager() {
    }

    public static IMNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the message should raise a notification for the user: it is not the user's own, and
     * its conversation is not muted.
     */
    public boolean shouldNotify(Message message, UserProfileObject user) {
        if (message == null) {
            return false;
        }
        long self = user != null ? user.uid : IMEngine.getUid();
        if (message.senderId() == self) {
            return false;
        }
        Conversation conversation = message.conversation();
        return conversation == null || conversation.isNotificationEnabled();
    }

    public void notifyMessage(Message message, boolean withReply) {
        if (!shouldNotify(message, null)) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        String cid = message.conversationId();
        if (context == null || TextUtils.isEmpty(cid)) {
            return;
        }
        ensureChannel(context);
        Conversation conversation = message.conversation();
        String title = conversation != null && !TextUtils.isEmpty(conversation.title())
                ? conversation.title() : message.senderName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            launch = new Intent().setPackage(context.getPackageName());
        }
        launch.putExtra("conversation_id", cid);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(MessageUtils.getContentText(message))
                .setWhen(message.createdAt())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, cid.hashCode(), launch, flags));
        if (withReply) {
            Intent reply = new Intent(ACTION_REPLY).setPackage(context.getPackageName()).putExtra("conversation_id", cid);
            builder.addAction(0, context.getString(R.string.imimpl2_notification_reply),
                    PendingIntent.getBroadcast(context, cid.hashCode(), reply, flags));
        }
        try {
            NotificationManagerCompat.from(context).notify(cid, 0, builder.build());
            shownCids.add(cid);
        } catch (SecurityException e) {
            // notifications not allowed by the user
        }
    }

    public void cancelNotification(String cid) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(cid)) {
            return;
        }
        NotificationManagerCompat.from(context).cancel(cid, 0);
        shownCids.remove(cid);
    }

    public void cancelAllNotifications() {
        for (String cid : shownCids.toArray(new String[0])) {
            cancelNotification(cid);
        }
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.imimpl2_notification_channel), NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }
}
