/*
 * Shows one switch that turns the browser bottom toolbar on or off, stored as a per-user boolean
 * preference that defaults to true. initView sets the switch from the stored value, and each
 * toggle is saved right away through a static helper.
 */
package com.alibaba.android.user.settings.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.user.UserBaseActivity;

import unnamed.R;
import unnamed.PreferenceUtils2;

public class BrowserLayoutSettingActivity extends UserBaseActivity {
    public DtSwitchView bottomToolbarSwitch;

    public final void initView() {
        bottomToolbarSwitch = ((DtCommonListItemView) findViewById(R.id.setting_browser_bottom_toolbar)).getSwitch();
        // The starting state is set before the listener is attached, so it does not trigger a
        // save.
        bottomToolbarSwitch.setChecked(isBottomToolbarEnabled());
        bottomToolbarSwitch.setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(View view, boolean isChecked) {
                applyBottomToolbarSetting(BrowserLayoutSettingActivity.this, isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_layout_setting);
        mActionBar.setTitle(R.string.dt_web_browser_settings_title);

        int bgColor = getResources().getColor(R.color.ui_common_bg_color);
        setImmersiveStatusBarBackgroundColor(bgColor);
        findViewById(getToolbarId()).setBackgroundColor(bgColor); // 工具栏背景色
        hideToolbarDivide();

        initView();
    }

    public final boolean isBottomToolbarEnabled() {
        // An absent key reads as true, so the toolbar is on until the user turns it off; the
        // writer below uses the same key.
        return PreferenceUtils2.getUserBooleanWithDefault("pref_key_browser_bottom_toolbar", true);
    }

    public final void saveBottomToolbarEnabled(boolean isEnable) {
        PreferenceUtils2.putUserBooleanDefault("pref_key_browser_bottom_toolbar", isEnable);
    }

    /**
     * Static bridge that lets the anonymous listener reach the instance's save method.
     */
    public static void applyBottomToolbarSetting(BrowserLayoutSettingActivity browserLayoutSettingActivity, boolean isEnable) {
        browserLayoutSettingActivity.saveBottomToolbarEnabled(isEnable);
    }
}
