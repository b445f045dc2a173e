/*
 * Pairs a list page (IView) with its presenter (IPresenter) for the case where accounts are chosen
 * by name: switchAccount and handleAccountSelect take the account's address as a String. Unlike
 * CMailListContract, neither interface extends CMailMainBaseContract. The lifecycle, popup,
 * new-mail-count and settings methods are therefore declared here directly, and getActivity
 * returns an AppCompatActivity.
 */
package com.alibaba.alimei.mail.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.List;
import java.util.Map;

import unnamed.MailEvent;
import unnamed.NewMailCount;

/**
 * What a mail list page that switches accounts by name and its presenter ask of each other.
 */
public interface CMailListTempContract {
    interface IView {
        AppCompatActivity getActivity();

        boolean isActive();

        int getFilterType();

        void switchAccount(String accountName);

        void switchFolder(AbsBaseModel folder);

        void showMailList(List<MailSnippetModel> mails);

        void showNewMailCount(Map<String, ? extends NewMailCount> counts);

        void finishLoadMore(boolean hasMore);

        void finishRefresh();

        void refreshMailList();

        void handleSendingMailStatus(MailEvent event);

        void onAcountFolderPopupWindowShowOrHide(boolean show);
    }

    interface IPresenter {
        void onCreate(Bundle savedInstanceState);

        void onDestroy();

        void handleAccountSelect(String accountName, boolean forceReset);

        void handleFolderSelect(AbsBaseModel folder);

        void handleRefreshMail();

        void handleLoadMoreMail();

        void handleSendMailFailLayoutClick();

        boolean canSync();

        void doTokenAllRead();

        long getAccountGeneration();

        String getAccountName();

        AbsBaseModel getCurrentFolder();

        /**
         * Pairs with getAccountName and getAccountGeneration: a caller can keep both values and
         * hand them back later to test them against the presenter's current account.
         */
        boolean isCurrentAccountContext(String accountName, long accountGeneration);

        void showAccountFolderPopupWindow(View contentView, View anchorView);

        void dismissAccountFolderPopupWindow();

        void nav2MailFolderPushPage();

        void nav2MailWidgetGuidePage();

        void gotoSettingPage();
    }
}
