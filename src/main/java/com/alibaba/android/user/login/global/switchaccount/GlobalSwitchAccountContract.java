package com.alibaba.android.user.login.global.switchaccount;

import com.alibaba.android.user.login.change.model.LoginRecordObject;

import java.util.List;

/**
 * The account-switch screen: the list of the accounts that signed in on this device, and the
 * switch to one of them.
 */
public interface GlobalSwitchAccountContract {
    interface View {
        void setPresenter(Presenter presenter);

        /** Whether the screen can still show results. */
        boolean isActive();

        void showLoading();

        void dismissLoading();

        void setAccountList(List<GlobalSwitchAccountItem> items);

        /** The account is being logged out of. */
        void showLogoutInProcess(long openId);

        /** The account is being logged in to. */
        void showLoginInProcess(long openId);

        /** No account is logging in or out any more. */
        void resetLoginStatus();

        /** Switching to the account failed. */
        void setSwitchError(long openId);
    }

    interface Presenter {
        void loadLoginRecordsAsync();

        void switchAccount(LoginRecordObject record);

        /** Logs in to an account that has not signed in here. */
        void loginOther();

        void resume();

        void pause();

        void destroy();
    }
}
