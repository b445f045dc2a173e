package com.alibaba.dingtalk.launcherbase.home;

/** The home screen as its tab apps and lifecycle plugins see it. */
public interface IHomeHost {
    /** The app id of the selected tab. */
    String getCurrentAppId();

    /** Selects the tab of the app with this id; nothing happens when the home has no such app. */
    void switchToApp(String appId);

    /** Hides the tab bar while the app with this id asks for the whole screen. */
    void requestFullScreen(String appId, boolean fullScreen);

    /** Rebuilds the tab button of the app with this id. */
    void refreshTabButton(String appId);

    /** Shows the app's badge on its tab button; null clears it. */
    void updateNotification(String appId, TabAppNotificationModel model);

    int getBottomBarHeight();
}
