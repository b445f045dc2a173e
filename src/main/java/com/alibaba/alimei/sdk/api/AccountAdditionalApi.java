package com.alibaba.alimei.sdk.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.android.rimet.biz.home.manager.HomeEMailUnReadSubscriber;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.NewMailCount;

/**
 * What concerns all the logged-in accounts together, such as their new-mail counts.
 */
public class AccountAdditionalApi {
    /**
     * The unread inbox mails of each logged-in account. The total also goes to the home screen's
     * mail tab badge.
     */
    public void queryNewMailCount(SDKListener<Map<String, NewMailCount>> listener) {
        Map<String, NewMailCount> counts = new LinkedHashMap<>();
        int total = 0;
        for (String accountName : MailLoginStateUtils.getLoginAccountNames()) {
            int count = LocalMailStore.getInstance().getUnreadInboxCount(accountName);
            counts.put(accountName, new NewMailCount(count));
            total += count;
        }
        Intent intent = new Intent(HomeEMailUnReadSubscriber.ACTION_UNREAD_CHANGED);
        intent.putExtra(HomeEMailUnReadSubscriber.EXTRA_COUNT, total);
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
        SdkCalls.success(listener, counts);
    }
}
