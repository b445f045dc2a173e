package com.alibaba.android.dingtalkbase.mvp.base;

import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView;

/** The presenter side of a view/presenter pair; it drives a view of type V. */
public interface BasePresenter<V extends BaseAppView> {
}
