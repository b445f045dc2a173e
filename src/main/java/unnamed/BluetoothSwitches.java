/*
 * Feature switches for Bluetooth and Wi-Fi connection behaviour. Each method first lets the
 * instrumentation hook answer when InstrumentAPI.support accepts that method's id. Otherwise named
 * flags go through getGeneralBoolean or getGeneralString, which fix the namespace "general" and
 * pass on to getSwitchBoolean2 or getSwitchString2, which ask the switch service held by
 * SwitchServiceHolder. isNewBluetoothImplEnabled instead combines the app's target SDK with a
 * DoraemonSwitch feature, and its result is the default for isShortCodeImplEnabled.
 */
package unnamed;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BluetoothSwitches {
    /**
     * Shared by every method: when support accepts a method's id, the method returns the
     * dispatched value, cast to its return type, instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Either condition is enough: a target SDK of 33 or higher, or the remote feature being open
     * (it defaults to false). For example, target 31 with the feature closed gives false, and
     * target 33 gives true whatever the feature says.
     */
    public static boolean isNewBluetoothImplEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        boolean n = false;
        if (InstrumentAPI.support(surgeon, "-1096034489")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1096034489", new Object[]{}));
        } else {
            int targetSdkVersion = CommonUtils.getTargetSdkVersion(AppContextHolder.getInstance().getContext());
            boolean targetsNewSdk = targetSdkVersion >= 33;
            boolean isNewImplEnable = DoraemonSwitch.isFeatureOpen("general", "enable_bluetooth_new_impl_v7_android", false);
            if (targetsNewSdk || isNewImplEnable) {
                n = true;
            }
            return n;
        }
    }

    /**
     * The default "60000" is passed as text and converted by BooleanUtils.parseLong, so the switch
     * holds the timeout as a string rather than a number.
     */
    public static long getWifiConnectionTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1466494915")) {
            return ((Long) surgeon.surgeon$dispatch("-1466494915", new Object[]{}));
        } else {
            return BooleanUtils.parseLong(getGeneralString("231005_wifi_connection_timeout_android", "60000"));
        }
    }

    public static boolean isAlarmWhenConnectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-224572255")) {
            return ((Boolean) surgeon.surgeon$dispatch("-224572255", new Object[]{}));
        } else {
            return getGeneralBoolean("feature_alarm_when_connect_257", true);
        }
    }

    public static boolean isConnectCostOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1861592889")) {
            return ((Boolean) surgeon.surgeon$dispatch("1861592889", new Object[]{}));
        } else {
            return getGeneralBoolean("bluetooth_connect_cost_time_opt_v1_android", true);
        }
    }

    /**
     * Unlike the other connection flags here, auto-connect defaults to off.
     */
    public static boolean isAutoConnectEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "943917608")) {
            return ((Boolean) surgeon.surgeon$dispatch("943917608", new Object[]{}));
        } else {
            return getGeneralBoolean("enable_bluetooth_connect_with_auto_android", false);
        }
    }

    /**
     * defaultValue is handed to the switch service as its fallback; nothing is cached here, so
     * each call queries the service again.
     */
    public static boolean getSwitchBoolean2(String namespace, String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1894009162")) {
            return ((Boolean) surgeon.surgeon$dispatch("1894009162", new Object[]{namespace, key, defaultValue}));
        } else {
            return SwitchServiceHolder.getInstance().getSwitchService().getSwitchBoolean(namespace, key, defaultValue);
        }
    }

    public static boolean getGeneralBoolean(String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74793172")) {
            return ((Boolean) surgeon.surgeon$dispatch("74793172", new Object[]{key, defaultValue}));
        } else {
            return getSwitchBoolean2("general", key, defaultValue);
        }
    }

    /**
     * String counterpart of getGeneralBoolean, with the namespace fixed to "general".
     */
    public static String getGeneralString(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1153315019")) {
            return ((String) surgeon.surgeon$dispatch("-1153315019", new Object[]{key, defaultValue}));
        } else {
            return getSwitchString2("general", key, defaultValue);
        }
    }

    public static String getSwitchString2(String namespace, String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-350709909")) {
            return ((String) surgeon.surgeon$dispatch("-350709909", new Object[]{namespace, key, defaultValue}));
        } else {
            return SwitchServiceHolder.getInstance().getSwitchService().getSwitchString(namespace, key, defaultValue);
        }
    }

    /**
     * isNewBluetoothImplEnabled is evaluated on every call, even when the switch holds a value,
     * and is passed as the default, so this flag's fallback follows the target SDK and feature
     * rule.
     */
    public static boolean isShortCodeImplEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1304397343")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1304397343", new Object[]{}));
        } else {
            return getGeneralBoolean("fix_230817_enable_ble_new_impl_short_code_android", isNewBluetoothImplEnabled());
        }
    }

    /**
     * Defaults to true, as do isPermissionCheckEnabled, isAlarmWhenConnectEnabled and
     * isConnectCostOptEnabled.
     */
    public static boolean isTaPairEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1891697669")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1891697669", new Object[]{}));
        } else {
            return getGeneralBoolean("fix_230817_ta_bluetooth_enable_pair_android", true);
        }
    }

    public static boolean isPermissionCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1675452740")) {
            return ((Boolean) surgeon.surgeon$dispatch("1675452740", new Object[]{}));
        } else {
            return getGeneralBoolean("fix_230817_bluetooth_permission_check_android", true);
        }
    }
}
