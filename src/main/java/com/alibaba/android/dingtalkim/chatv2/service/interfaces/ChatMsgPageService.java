/*
 * Declares the page-level chat service. It extends both IChatMsgView and IChatMsgService, so one
 * object acts as the chat view and also as a service the manager can fetch. It covers picture and
 * video picking, activity results, group theme, page padding, add-app models and several nullable
 * page helpers.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.activities.ZoomViewHelper;
import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeVO;
import com.alibaba.android.dingtalkim.chat.navbar.ChatTemplateContract;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgPageViewModel;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;

import unnamed.RichMessageHelper;

public interface ChatMsgPageService extends IChatMsgView, IChatMsgService {
    void applyAiWorkerInputMode(@Nullable UserProfileObject profile);

    /**
     * Re-declared from a parent interface. ChatAppsRefreshTask calls this on the page service
     * after an add-panel config change.
     */
    @Override
    void chatAppsViewChanged();

    IChatMsgHost getChatMsgHost();

    ChatTemplateContract.Presenter getChatTemplatePresenter();

    GroupThemeVO getGroupTheme();

    /**
     * The page view model, rich text pool and single-chat profile below are all nullable and need
     * null checks.
     */
    @Nullable
    ChatMsgPageViewModel getPageViewModel();

    @Nullable
    RichMessageHelper getRichTextViewPool();

    @Nullable
    UserProfileObject getSingleProfileObject();

    ZoomViewHelper getZoomViewHelper();

    @Override
    void gotoPickPicture();

    @Override
    void gotoPickPicture(int requestCode);

    void gotoVideoRecordWithCheck(boolean isClickHolding);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isDefaultSendOriginPicture();

    boolean isOpenCameraDefaultPhoto();

    /**
     * Returns a boolean, like ChatMsgInputService.onBackPressed.
     */
    boolean onBackPressed();

    void onLowMemory();

    void onMessageListLoaded();

    void refreshPagePadding();

    void resetAddAppModels();

    void setGroupTheme(GroupThemeVO themeVO);

    void setTimeZoneVisible(boolean visible);

    /**
     * The offsets are boxed Integer rather than int, so either one can be passed as null.
     */
    void updatePagePadding(Integer topOffset, Integer bottomOffset);
}
