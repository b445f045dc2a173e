package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

/**
 * The configuration of a home tab app as the config service delivers it (plug-in point
 * "home_tabApp_config"): its ids, icons, title, order, seat, opening and notification settings and
 * its sub-apps. Numbers and flags are null when not configured.
 */
public abstract class HomeTabAppBase {
    public abstract String getActiveIconFont();

    public abstract String getActiveIconMediaId();

    public abstract String getAppIdBySlot();

    public abstract String getAppType();

    public abstract String getBadgeSlotKey();

    public abstract String getCacheStrategy();

    public abstract String getCondition();

    public abstract String getContainerAppId();

    public abstract String getIconFont();

    public abstract String getIconMediaId();

    public abstract String getIconText();

    public abstract String getInitNotificationImage();

    public abstract Integer getInitNotificationNum();

    public abstract String getInitNotificationText();

    public abstract String getInitNotificationType();

    public abstract String getMarkerTitle();

    public abstract String getOpenType();

    public abstract String getOpenUrl();

    public abstract Integer getOrder();

    public abstract String getSeatType();

    public abstract Integer getSelectedStyle();

    public abstract List<IHomeTabApp> getSubApps();

    public abstract String getTitle();

    public abstract Integer getUnSelectedStyle();

    public abstract Boolean isEditable();

    public abstract Boolean isSeatTypeFixed();
}
