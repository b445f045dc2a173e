package com.alibaba.android.dingtalkbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Base of the app's fragments: a fragment that names its layout in {@link #getLayoutId()} gets it
 * inflated as its view and kept in {@link #mRootView}; the page name and arguments serve page
 * tracking.
 */
public class DingtalkBaseFragment extends Fragment {
    protected View mRootView;

    /**
     * The layout of the fragment's view, or 0 when the fragment builds its view itself.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            mRootView = inflater.inflate(layoutId, container, false);
            return mRootView;
        }
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    /**
     * The fragment's view as inflated by the base, or null before it is created.
     */
    public View getRootView() {
        return mRootView;
    }

    public View getContentView() {
        return mRootView;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpmCnt() {
        return null;
    }

    public Map<String, String> getPageArgs() {
        return null;
    }
}
