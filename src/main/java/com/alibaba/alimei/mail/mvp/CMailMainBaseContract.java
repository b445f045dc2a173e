package com.alibaba.alimei.mail.mvp;

import android.os.Bundle;
import android.view.View;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.Map;

import unnamed.NewMailCount;

/**
 * What the mail tab's pages (list, login, guide page) and their presenter ask of each other.
 */
public interface CMailMainBaseContract {
    interface IView {
        /** The page's activity; null once the page is gone. */
        DingtalkBaseActivity getActivity();

        boolean isActive();

        CMailAccountModel getCMailAccountModel();

        void onAcountFolderPopupWindowShowOrHide(boolean show);

        void showNewMailCount(Map<String, ? extends NewMailCount> counts);

        /** The account is logged in: show its mails. */
        void switchAccount(CMailAccountModel accountModel);

        /** The account has no mail yet: show the page that offers it. */
        void switchToGuidPage(CMailAccountModel accountModel);

        /** The account must log in first. */
        void gotoLoginPage(CMailAccountModel accountModel);
    }

    interface IPresenter {
        void onCreate(Bundle savedInstanceState);

        void onDestroy();

        void showAccountFolderPopupWindow(View contentView, View anchorView);

        void dismissAccountFolderPopupWindow();

        void handleAccountModel(CMailAccountModel accountModel);

        void gotoSettingPage();
    }
}
