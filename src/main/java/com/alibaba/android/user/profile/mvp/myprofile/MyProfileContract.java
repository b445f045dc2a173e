/*
 * Splits the page into a View that draws and a Presenter that loads data and makes updates. The
 * view receives its presenter through setPresenter, and results that arrive late are drawn only
 * while isActive holds.
 */
package com.alibaba.android.user.profile.mvp.myprofile;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.model.SWPersonObject;

/**
 * The "my information" page (the signed-in user's own profile) and its presenter.
 */
public interface MyProfileContract {

    interface View {
        void setPresenter(Presenter presenter);

        /** Whether the page can still show things. */
        boolean isActive();

        void initView();

        void refreshProfileView();

        void refreshOrgList();

        void addOrganizationListItem(OrgEmployeeExtensionObject orgEmployee, boolean isMainOrg, boolean showTransferContact);

        void refreshBizCardFolder(String url);

        void refreshPersonCertify(CertifyStatus status);

        void refreshWorkArchives(SWPersonObject archives);

        void showModifyNickDialog();

        void showLoading();

        void dismissLoading();

        void showError(String title, String message);

        void finishActivity();

        Activity _getActivity();
    }

    interface Presenter {
        /**
         * The shown presenter drops its view here, so callbacks that arrive afterwards skip every
         * view call.
         */
        void destroy();
    }
}
