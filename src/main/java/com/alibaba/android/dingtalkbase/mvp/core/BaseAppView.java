package com.alibaba.android.dingtalkbase.mvp.core;

/** A screen driven by a presenter: the view side of a view/presenter pair. */
public interface BaseAppView {
}
