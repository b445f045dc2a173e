package com.alibaba.android.dingtalkim.chat.navbar;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkim.chat.template.configs.NavBarConfigObj;
import com.alibaba.wukong.im.Conversation;

/**
 * The navigation bar of a chat made from a chat template: the presenter reads the template's bar
 * config of a conversation and hands it to the view.
 */
public final class ChatTemplateContract {

    private ChatTemplateContract() {
    }

    public interface View extends BaseView<BasePresenter> {

        /** The bar config of the conversation's template, or null without one. */
        void onNavBarConfigUpdate(NavBarConfigObj config);

        void dismissLoading();
    }

    public interface Presenter extends BasePresenter {

        /** Reads the bar config of the conversation and tells the view. */
        void loadNavBarConfig(Conversation conversation);
    }
}
