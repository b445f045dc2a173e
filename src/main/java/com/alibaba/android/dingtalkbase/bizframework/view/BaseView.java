package com.alibaba.android.dingtalkbase.bizframework.view;

/** A page view driven by a presenter of type T. */
public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();

    void showLoading();

    void showError(String errorCode, String errorMessage);
}
