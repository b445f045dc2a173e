/*
 * Declares the one-box service behind the chat title area: setting up the one box with a title
 * view and OneBoxCenter, menus, a typing title, the conversation tag and screenshots.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.ChatMsgTopViewModel;
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.ScreenshotData;

public interface ChatMsgOneBoxService extends IChatMsgService {
    void closeOneBox();

    void foldTopMenus();

    int getOneBoxMeasuredHeight();

    ChatMsgTopViewModel getTopViewModel();

    void handleEnterprise(boolean forceRefresh);

    void initOneBox(View titleView, OneBoxCenter oneBoxCenter);

    void initRightMenu(boolean refreshType);

    boolean isShowOneBox();

    void onTitleViewChanged(@Nullable String providerKey);

    void refreshMenu();

    void restoreTitle();

    /**
     * Accepts null, so callers can pass no fold action.
     */
    void setTopMenuFoldAction(@Nullable Runnable action);

    void setTypingTitle(String title);

    /**
     * Only the detail must be non-null. The message and the Boolean callback may be null, so the
     * result is reported only when a callback is given.
     */
    void startScreenshot(@NonNull ScreenshotData detail, @Nullable Message msg, @Nullable Callback<Boolean> callback);

    void updateConversationTag();
}
