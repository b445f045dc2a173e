package com.alibaba.android.dingtalkim.session.dingkitbar;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkim.session.dingkitbar.more.DingKitEditActivity;

import unnamed.DingKitBarConfig;

/**
 * The quick-tools bar with an edit panel: the same entries as {@link DingKitTabBar}, and a page
 * where the user chooses the tools shown, opened once the bar is on screen.
 */
public class DingKitTabBarV2 extends DingKitTabBar {

    public DingKitTabBarV2(Fragment fragment, View header, DingKitBarConfig appFilter) {
        super(fragment, header, appFilter);
    }

    public View getView() {
        return getRootView();
    }

    /** Whether the bar is on screen, so the edit panel can open over it. */
    public boolean isReady() {
        View view = getRootView();
        return view != null && view.isAttachedToWindow() && fragment.isAdded();
    }

    /** Opens the page where the user edits the tools of the bar. */
    public void openEditPanel() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, DingKitEditActivity.class));
    }
}
