package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;

import unnamed.SessionDataAdapter;
import unnamed.SessionWarmupManager;

/** The data adapter of a category page: it also builds the rows again when the focus people change. */
public class FocusDataAdapter extends SessionDataAdapter implements SessionWarmupManager.FocusChangeListener {

    public FocusDataAdapter(SessionListPage page) {
        super(page);
        SessionWarmupManager.getInstance().addFocusListener(this);
    }

    @Override
    public void onFocusUsersChanged() {
        refreshData();
    }

    @Override
    public void destroy() {
        SessionWarmupManager.getInstance().removeFocusListener(this);
    }
}
