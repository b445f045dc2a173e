package com.alibaba.dingtalk.cspace.functions.preview;

import android.util.Pair;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;
import com.alibaba.dingtalk.cspace.model.SpaceOnlinePreviewResultObject;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;

/** The file preview page (View) and what loads its file (Presenter). */
public interface FilePreviewContract {

    /** The page: shows what the presenter found out about the file. */
    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showLoading();

        void dismissLoading();

        void showError(String code, String message);

        void updateDentryModel(DentryModel dentryModel);

        void updateDentryExtModel(DentryExtModel dentryExtModel);

        void updateWaterMarkView(boolean isAddWaterMark);

        void updateAdminView(boolean isAdmin);

        void updateReadOnlyView(boolean isReadOnly);

        /** A file-info result: the page's message code and its text. */
        void showInfoFileResult(int what, String obj);

        void showGetOnLinePreviewUrlResult(SpaceOnlinePreviewResultObject result);

        void showOnlinePreviewNotSupportTips(String tips);

        void switchToOnlinePreview();
    }

    /** Loads the file's info, its online preview address and the user's rights on it. */
    interface Presenter {
        void setSourceParam(CSpaceSourceParam sourceParam);

        void infoFile();

        /** Whether the file can be previewed online, and if not, what to tell the user. */
        Pair<Boolean, String> isOnlinePreviewSupport();

        void checkAdmin();

        void getOnlinePreviewUrl();
    }
}
