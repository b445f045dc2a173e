package com.alibaba.android.teleconf.operation;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Which optional meeting functions this build of the app offers. The answers are remote switches
 * with no server here: each gives the build's default.
 */
public final class TeleFlavorConfigUtils {

    private TeleFlavorConfigUtils() {
    }

    public static boolean isBizCallEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("conf", "biz_call_enable_android", true);
    }

    public static boolean isChatDanmakuEnabled() {
        return true;
    }

    public static boolean isPrivilegeDescriptionEnabled() {
        return true;
    }

    public static boolean isReportEnabled() {
        return true;
    }

    public static boolean isWechatPromotionSupported() {
        return false;
    }
}
