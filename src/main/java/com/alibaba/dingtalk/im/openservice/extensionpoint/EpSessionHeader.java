package com.alibaba.dingtalk.im.openservice.extensionpoint;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BasePlugin;

/**
 * Extension point for a header shown above the session (conversation) list. The list page hands
 * each header plug-in a host, asks it to load its data, and puts its view in when the plug-in asks.
 */
public abstract class EpSessionHeader extends BasePlugin {

    /** The list page side: adds or removes this plug-in's header view. */
    public interface Host {

        void addHeader();

        void removeHeader();
    }

    public abstract View createHeaderView(Activity activity, ViewGroup parent);

    public abstract void loadData();

    public abstract void refreshView();

    public abstract void setHost(Host host);

    public abstract void onDestroy();
}
