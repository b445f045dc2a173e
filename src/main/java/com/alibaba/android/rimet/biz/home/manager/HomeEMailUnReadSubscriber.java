package com.alibaba.android.rimet.biz.home.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer;
import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Supplier;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

/**
 * Keeps the mail tab's badge in step with the mail module's unread count, which the module
 * broadcasts locally (ACTION_UNREAD_CHANGED, the count in EXTRA_COUNT). The badge shows the count
 * while the mail tab is not selected; a zero count or a selected tab clears it.
 */
public class HomeEMailUnReadSubscriber {
    public static final String ACTION_UNREAD_CHANGED = "mail_unread_count_changed";
    public static final String EXTRA_COUNT = "count";

    private final Context context;
    private final Consumer<TabAppNotificationModel> consumer;
    private final Supplier<Boolean> selectedSupplier;
    private boolean subscribed;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra(EXTRA_COUNT, 0);
            boolean selected = Boolean.TRUE.equals(selectedSupplier.get());
            consumer.accept(count > 0 && !selected
                    ? new TabAppNotificationModel(count, TabAppNotificationModel.TYPE.NUM) : null);
        }
    };

    public HomeEMailUnReadSubscriber(Context context, Consumer<TabAppNotificationModel> consumer,
            Supplier<Boolean> selectedSupplier) {
        this.context = context;
        this.consumer = consumer;
        this.selectedSupplier = selectedSupplier;
    }

    public void subscribe() {
        if (!subscribed && context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_UNREAD_CHANGED));
            subscribed = true;
        }
    }

    public void unsubscribe() {
        if (subscribed) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            subscribed = false;
        }
    }
}
