package com.alibaba.android.dingtalk.photoui.activitys;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

/**
 * Base of the picture pages: a container page that holds its config entry, keeps view models per
 * activity, and turns with the phone unless it says it keeps one orientation.
 */
public abstract class BaseActivity extends DingtalkBaseActivity implements RawConfigHolder {
    private RawConfig rawConfig;

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    /** The picture pages fill the screen: no toolbar above the picture. */
    @Override
    public boolean hasToolbar() {
        return false;
    }

    /** The id of the page's content view. */
    public int getContentId() {
        return android.R.id.content;
    }

    public Context getContext() {
        return this;
    }

    /** The activity's view model of the class, made on first use. */
    public <T extends ViewModel> T getActivityViewModel(Class<T> type) {
        return new ViewModelProvider(this).get(type);
    }

    public boolean isFixedOrientation() {
        return false;
    }
}
