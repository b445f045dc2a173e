package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the mail pages: the page's view comes from its layout; views are found in it by id.
 */
public abstract class MailBaseFragment extends Fragment {
    private View rootView;
    private boolean destroyed;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** The page's view; null before it is created. */
    public View getRootView() {
        return rootView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    protected View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
