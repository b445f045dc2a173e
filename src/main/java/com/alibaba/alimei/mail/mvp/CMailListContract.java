package com.alibaba.alimei.mail.mvp;

import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.List;

import unnamed.MailEvent;

/**
 * What the mail list page and its presenter ask of each other, beyond the main page's contract.
 */
public interface CMailListContract {
    interface IView extends CMailMainBaseContract.IView {
        void switchFolder(AbsBaseModel folder);

        void showMailList(List<MailSnippetModel> mails);

        /** The list filter: 0 all, 1 important, 2 unread, 3 with attachments, 4 follow-up. */
        int getFilterType();

        void finishLoadMore(boolean hasMore);

        void finishRefresh();

        void refreshMailList();

        /** A sending event: 0 started, 1 sent, 2 failed, 3 progress. */
        void handleSendingMailStatus(MailEvent event);
    }

    interface IPresenter extends CMailMainBaseContract.IPresenter {
        void handleFolderSelect(AbsBaseModel folder);

        void handleLoadMoreMail();

        void handleRefreshMail();

        void handleSendMailFailLayoutClick();

        boolean canSync();

        void doTokenAllRead();

        long getAccountGeneration();

        String getAccountName();

        AbsBaseModel getCurrentFolder();

        void resetConversationUnreadCount();

        void setCurrentConversation(boolean isCurrent);

        void nav2MailFolderPushPage();

        void nav2MailWidgetGuidePage();

        /** Whether a reply started for the account and generation still concerns the page. */
        boolean isCurrentAccountContext(String accountName, long accountGeneration);
    }
}
