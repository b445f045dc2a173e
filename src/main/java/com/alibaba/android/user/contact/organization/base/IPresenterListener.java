package com.alibaba.android.user.contact.organization.base;

/**
 * What a contact list presenter tells its screen while it loads.
 */
public interface IPresenterListener {

    /** The list may scroll (false while a load holds it). */
    void canScroll(boolean flag);

    /** A page arrived; hasMore tells whether another follows, count is the number loaded. */
    void onSuccess(boolean hasMore, int count);

    /** The data changed in place. */
    void refresh();

    void showContent();

    void showEmptyView();

    void showError(String code, String message);

    void showProgress();
}
