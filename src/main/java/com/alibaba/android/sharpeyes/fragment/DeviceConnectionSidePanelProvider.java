package com.alibaba.android.sharpeyes.fragment;

import androidx.fragment.app.Fragment;

/** The host of the dock connection page: gives the panel shown beside it (the settings end page). */
public interface DeviceConnectionSidePanelProvider {
    Fragment createDeviceConnectionSidePanel();
}
