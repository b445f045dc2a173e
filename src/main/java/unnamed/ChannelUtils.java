package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import java.util.Locale;

/**
 * The distribution channel of this build, taken from the "CHANNEL" meta-data of the manifest
 * (empty for the standard build), and what it implies: store builds and overseas builds leave
 * out features that rely on services of the home market.
 */
public final class ChannelUtils {
    private static final String META_CHANNEL = "CHANNEL";

    private static volatile String channel;

    private ChannelUtils() {
    }

    /** The channel name in lower case; "" when the manifest names none. */
    private static String getChannel() {
        String value = channel;
        if (value == null) {
            value = readChannel();
            channel = value;
        }
        return value;
    }

    private static String readChannel() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object name = meta == null ? null : meta.get(META_CHANNEL);
            return name == null ? "" : String.valueOf(name).trim().toLowerCase(Locale.ROOT);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    private static boolean channelContains(String part) {
        String value = getChannel();
        return !TextUtils.isEmpty(value) && value.contains(part);
    }

    /** The build sold through the Google Play store. */
    public static boolean isGooglePlayChannel() {
        return channelContains("google") || "gp".equals(getChannel());
    }

    /** The overseas (global) edition, the Play store build included. */
    public static boolean isGlobalChannel() {
        return isGooglePlayChannel() || channelContains("global");
    }

    public static boolean isOverseas() {
        return isGlobalChannel();
    }

    public static boolean isJapanVersion() {
        return channelContains("japan") || channelContains("_jp");
    }

    /** Preinstalled builds of device makers: they leave out the account pages of the settings. */
    public static boolean isSpecialChannel() {
        return channelContains("preinstall");
    }

    /** Channels where voice input, which relies on home-market services, is left out. */
    public static boolean isBlocked() {
        return isGlobalChannel();
    }

    public static boolean isRestrictedChannel() {
        return isGlobalChannel();
    }

    public static boolean isMiniSiteGuideBlocked() {
        return isGlobalChannel();
    }

    /** The conversation category pages are built for the global edition. */
    public static boolean isCategoryUiSupported() {
        return isGlobalChannel();
    }

    /** The channel whose long-press session menu is on by default: the global edition. */
    public static boolean isTargetChannel() {
        return isGlobalChannel();
    }

    /** The "channel" (broadcast) entry of the mine page: a remote switch, off by default. */
    public static boolean isChannelEntryEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("user", "enable_channel_entry_android", false);
    }
}
