/*
 * Static feature-flag reads. Each method first offers its call to $surgeonFlag under its own key
 * and, if InstrumentAPI.support accepts it, returns the dispatched result instead of running its
 * body. Otherwise most read a switch or config key under the GENERAL module, defaulting to false;
 * the scroll-text dialog flag defaults to true. The crypto exception-report and integrity-check
 * flags each also require the V3 flag, which in turn requires DoraemonCrypto.isSupported(). The
 * cross-unit URL flag is read once and then served from a static cache.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.interfaces.ISwitch;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.encrypt.DoraemonCrypto;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FileCryptoSwitches {
    /**
     * Read at the top of every method here; when accepted for a method's key, surgeon$dispatch
     * supplies that method's result and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stays null until the first isCrossUnitUrlEnabled call; no method here resets it, so later
     * config changes are not seen.
     */
    public static Boolean cachedCrossUnitUrlEnabled;

    public static boolean isCryptoExceptionReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-709538152")) {
            return (Boolean) surgeon.surgeon$dispatch("-709538152", new Object[0]);
        }
        // The && short-circuits, so the V3 check runs only when this feature key is open.
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_file_preferences_crypto_exception_report_android", false) &&
                isDoraemonCryptoV3Enabled();
    }

    public static boolean isCryptoIntegrityCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1453351108")) {
            return (Boolean) surgeon.surgeon$dispatch("-1453351108", new Object[0]);
        }
        // Follows the same rule as the exception-report flag: its own key and the V3 flag must
        // both be on.
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_file_preferences_crypto_integrity_check_android", false) &&
                isDoraemonCryptoV3Enabled();
    }

    public static boolean isDoraemonCryptoV3Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-157820426")) {
            return (Boolean) surgeon.surgeon$dispatch("-157820426", new Object[0]);
        }
        // On an unsupported device, no switch is read and the answer is false.
        if (!DoraemonCrypto.isSupported()) {
            return false;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_file_preferences_doraemon_crypto_v3_android", false);
    }

    public static boolean isCrossUnitUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1785556439")) {
            return (Boolean) surgeon.surgeon$dispatch("-1785556439", new Object[0]);
        }
        if (cachedCrossUnitUrlEnabled != null) {
            return cachedCrossUnitUrlEnabled;
        }
        // Read through GaeaConfigInterface rather than DoraemonSwitch, and stored so this lookup
        // happens once.
        boolean value = GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "key_cross_unit_url_enable_android_v2", false);
        cachedCrossUnitUrlEnabled = value;
        return value;
    }

    public static boolean isHostFlagEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "405763508")) {
            return (Boolean) surgeon.surgeon$dispatch("405763508", new Object[0]);
        }
        // Not backed by a switch; the answer comes straight from the host config held by
        // AppContextHolder.
        return AppContextHolder.getInstance().getHostConfig().isEnabled();
    }

    public static boolean isInterfaceFactoryOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1328084356")) {
            return (Boolean) surgeon.surgeon$dispatch("-1328084356", new Object[0]);
        }
        ISwitch iSwitch = AppContextHolder.getInstance().getSwitch();
        // Without a switch instance, the flag reads as off.
        if (iSwitch == null) {
            return false;
        }
        return iSwitch.isFeatureOpen(Module.GENERAL.getValue(), "launch_performance_interface_factory_opt_android", false);
    }

    public static void checkCryptoSwitches() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1481406114")) {
            surgeon.surgeon$dispatch("-1481406114", new Object[0]);
            return;
        }
        // The three results are discarded. V3 may be evaluated up to three times: once directly
        // and once for each dependent flag whose own key is open.
        isDoraemonCryptoV3Enabled();
        isCryptoExceptionReportEnabled();
        isCryptoIntegrityCheckEnabled();
    }


    public static boolean isInterfaceFactoryLockOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1313306493")) {
            return (Boolean) surgeon.surgeon$dispatch("1313306493", new Object[0]);
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_interface_factory_lock_opt_android", false);
    }


    public static boolean isBaxiaLaunchThreadFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "864695323")) {
            return (Boolean) surgeon.surgeon$dispatch("864695323", new Object[0]);
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_fix_baxia_launch_thread", false);
    }

    public static boolean isDoraemonContextReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1604147591")) {
            return (Boolean) surgeon.surgeon$dispatch("1604147591", new Object[0]);
        }
        // Not a switch: true as soon as Doraemon.sContext has been set.
        return Doraemon.sContext != null;
    }

    public static boolean isSecurityFactorCostReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1481373536")) {
            return (Boolean) surgeon.surgeon$dispatch("1481373536", new Object[0]);
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "key_enable_report_get_security_factor_cost_android", false);
    }

    public static boolean isSafeguardInstallIdEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "891633238")) {
            return (Boolean) surgeon.surgeon$dispatch("891633238", new Object[0]);
        }
        // Uses getBooleanDirect, unlike the getBoolean call in isCrossUnitUrlEnabled.
        return GaeaConfigInterface.getInstance().getBooleanDirect(Module.GENERAL.getValue(), "dingtalk_safeguard_install_id_java_android", false);
    }

    public static boolean isScrollTextDialogNoTitleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1305175094")) {
            return (Boolean) surgeon.surgeon$dispatch("-1305175094", new Object[0]);
        }
        // This is the one flag here that defaults to true.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "key_enable_scroll_text_dialog_support_no_title_android", true, true);
    }
}
