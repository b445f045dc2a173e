package com.alibaba.android.dingtalkbase.bizframework.presenter;

/** A presenter of the business pages: follows its page's pause, resume and destroy. */
public interface BasePresenter {
    void destroy();

    void pause();

    void resume();
}
