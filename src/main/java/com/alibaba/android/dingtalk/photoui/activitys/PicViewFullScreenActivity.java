/*
 * Full-screen picture viewer that keeps a split-screen icon in step with split-screen status and
 * forwards fold status to the browser fragment when the legacy switch is on. getSplitScreenButton
 * re-resolves the icon on each call and refreshes the splitScreenIcon field, which
 * onSplitScreenStatusChange then updates. lastSplitScreenState holds the previous status so that a
 * repeated hidden status does not restore state again.
 */
package com.alibaba.android.dingtalk.photoui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import unnamed.PicFeatureSwitches;
import unnamed.PicRuntimeSwitches;
import unnamed.R;

public class PicViewFullScreenActivity extends PicViewActivity {
    public DtIconFontTextView splitScreenIcon;
    public String lastSplitScreenState;

    @Override
    public View getSplitScreenButton() {
        // With fragment view lookup disabled, only the activity's own layout is searched.
        if (!PicRuntimeSwitches.isFragmentViewLookupEnabled()) {
            View activityView = findViewById(R.id.img_split_screen_icon);
            splitScreenIcon = (DtIconFontTextView)activityView;
            return activityView;
        }
        // Prefers the fragment's view; before the fragment has a view, it falls back to the
        // activity layout.
        if (this.browserFragment != null && this.browserFragment.getView() != null) {
            View fragmentView = browserFragment.getView().findViewById(R.id.img_split_screen_icon);
            splitScreenIcon = (DtIconFontTextView)fragmentView;
        } else {
            View activityView = findViewById(R.id.img_split_screen_icon);
            splitScreenIcon = (DtIconFontTextView)activityView;
        }
        return splitScreenIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splitScreenIcon = (DtIconFontTextView) findViewById(R.id.img_split_screen_icon);
    }

    @Override
    public void onFoldStatusChanged(int foldStatus){
        super.onFoldStatusChanged(foldStatus);
        if (browserFragment != null && PicFeatureSwitches.isLegacyFeatureEnabled()){
            browserFragment.updateFoldStatus(foldStatus);
        }
    }

    @Override
    public void onSplitScreenStatusChange(String splitScreenStatus) {
        if (getSplitScreenButton() == null) {
            return;
        }
        // Made visible first so every status except hidden leaves it shown; an unknown status also
        // keeps the current text.
        splitScreenIcon.setVisibility(View.VISIBLE);
        if (TextUtils.equals(splitScreenStatus, "hidden")) {
            splitScreenIcon.setVisibility(View.GONE);
            // Restores only on a change into hidden: hidden followed by hidden restores once.
            if (PicFeatureSwitches.isLegacyFeatureEnabled() && !TextUtils.equals(lastSplitScreenState, splitScreenStatus)) {
                restoreSplitScreenState();
            }
        } else if (TextUtils.equals(splitScreenStatus, "fullscreen")) {
            splitScreenIcon.setText(R.string.icon_multiple);
        } else if (TextUtils.equals(splitScreenStatus, "minimize")) {
            splitScreenIcon.setText(R.string.icon_fullscreen);
        }
        lastSplitScreenState = splitScreenStatus;
    }
}
