package com.alibaba.alimei.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.rimet.biz.home.manager.HomeEMailUnReadSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountAdditionalApiTest {
    private static void receive(String account, boolean read) {
        LocalMailStore store = LocalMailStore.getInstance();
        LocalMailStore.StoredMail mail = new LocalMailStore.StoredMail();
        mail.snippet = new MailSnippetModel();
        mail.snippet.folderId = store.getFolderByType(account, FolderModel.TYPE_INBOX).id;
        mail.snippet.isRead = read;
        store.saveMail(account, mail);
    }

    @Test
    public void newMailCountReachesTheHomeTabBadge() {
        UserAccountModel account = new UserAccountModel();
        account.accountName = "me@example.com";
        MailLoginStateUtils.saveLoginAccount(account);
        receive("me@example.com", false);
        receive("me@example.com", false);
        receive("me@example.com", true);
        receive("other@example.com", false);

        final List<Integer> badge = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                badge.add(intent.getIntExtra(HomeEMailUnReadSubscriber.EXTRA_COUNT, -1));
            }
        }, new IntentFilter(HomeEMailUnReadSubscriber.ACTION_UNREAD_CHANGED));

        final List<Integer> counts = new ArrayList<>();
        new AccountAdditionalApi().queryNewMailCount(new com.alibaba.alimei.framework.SDKListener<java.util.Map<String, unnamed.NewMailCount>>() {
            @Override
            public void onSuccess(java.util.Map<String, unnamed.NewMailCount> result) {
                counts.add(result.get("me@example.com").getCount());
            }

            @Override
            public void onException(com.alibaba.alimei.framework.exception.AlimeiSdkException exception) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), counts);
        assertEquals(List.of(2), badge);
    }
}
