package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.views.DtCardSettingItem;

/**
 * A page of the user's chat settings: its layout holds {@link DtCardSettingItem} rows, each bound
 * to one setting of the "im" group, stored on this device and read by the features they switch.
 */
public abstract class IMSettingBaseActivity extends IMBaseActivity {

    private static final String MODULE = "im";

    public abstract int getLayoutId();

    /** Binds the rows of the layout to their settings. */
    public abstract void bindSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindSettings();
    }

    /** Shows the on/off setting in the row's switch (defaultValue until one is stored) and stores each change. */
    public void bindBooleanSetting(DtCardSettingItem item, final String key, boolean defaultValue) {
        if (item == null) {
            return;
        }
        final GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        item.getSwitch().setChecked(config.getBoolean(MODULE, key, defaultValue));
        item.getSwitch().setOnCheckedChangeListener((view, isChecked) ->
                config.setUserBoolean(MODULE, key, isChecked, null));
    }

    /** Like {@link #bindBooleanSetting} for a setting kept as text ("true" or "false"). */
    public void bindStringSetting(DtCardSettingItem item, final String key, boolean defaultValue) {
        if (item == null) {
            return;
        }
        final GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        item.getSwitch().setChecked(Boolean.parseBoolean(config.getString(MODULE, key, String.valueOf(defaultValue))));
        item.getSwitch().setOnCheckedChangeListener((view, isChecked) ->
                config.updateConfig(MODULE, key, String.valueOf(isChecked), null));
    }
}
