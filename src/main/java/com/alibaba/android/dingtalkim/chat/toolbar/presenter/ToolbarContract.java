package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/**
 * Contract between the chat toolbar (the menu above the input box) and its presenter.
 */
public interface ToolbarContract {

    /** The presenter that loads the toolbar's items and drives its view. */
    interface Presenter {
    }

    /** The toolbar as the chat screen sees it. */
    interface View {

        void setPresenter(Presenter presenter);

        Activity getActivity();

        /** Whether the screen is still alive. */
        boolean isActive();

        void showLoading();

        void dismissLoading();

        void showError(String errorCode, String errorMessage);

        /**
         * Hides the toolbar while a quick-praise overlay is shown; false when it was not showing
         * or is already suppressed, and then nothing is to be ended.
         */
        boolean beginQuickPraiseOverlaySuppression();

        /** Ends a suppression that began, showing the toolbar as it was asked to be meanwhile. */
        void endQuickPraiseOverlaySuppression();

        /** The conversation's entries, their badge counts, and whether the toolbar may show. */
        void setToolbarData(Conversation conversation, ToolbarObject toolbarObject,
                            Map<String, PluginNumberObject> numberObjectMap, boolean enabled);

        void showRootView();

        boolean isRootViewVisible();

        void showToolbarView();

        /** keepSpace: hidden but still taking its room (INVISIBLE), else gone. */
        void hideToolbarView(boolean keepSpace);

        /** Shows the toolbar again once the input has settled (after it collapsed). */
        void showToolbarViewAfterInput();

        void showToolbarTip(boolean show);

        void onInteractToolbar(long pluginId, ToolbarInteractStatusEnum statusEnum);

        void setBackgroundColor(int color);

        void onDestroy();
    }
}
