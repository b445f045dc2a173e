/*
 * Each public getter passes its own fixed key, one per getter and none shared, to isOn, which asks
 * the config interface singleton for that switch under the IM module. The class keeps no state and
 * has only static members, so callers read a switch wherever they need it with no setup or call
 * order.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * Remote switches of the full-screen rich input panel. Each reads the IM module switch and
 * answers off when none was stored.
 */
public final class RichInputSwitches {

    /**
     * The private constructor means the class is never instantiated; all access is through the
     * static getters.
     */
    private RichInputSwitches() {
    }

    /**
     * Every getter ends here. The module name comes from Module.IM's value, so all twelve keys are
     * looked up in the same IM namespace, and nothing is cached, so each call goes back to the
     * config interface.
     */
    private static boolean isOn(String key) {
        return GaeaConfigInterface.getInstance().isSwitchOn(Module.IM.getValue(), key, false, false);
    }

    public static boolean isFullPanelSystemBarTintEnabled() {
        return isOn("enable_rich_input_full_panel_system_bar_tint_android");
    }

    public static boolean isFullPanelV2LayoutEnabled() {
        return isOn("enable_rich_input_full_panel_v2_layout_android");
    }

    public static boolean isUnifiedFooterImeHandoffEnabled() {
        return isOn("enable_rich_input_unified_footer_ime_handoff_android");
    }

    public static boolean isImeTransitionControllerEnabled() {
        return isOn("enable_rich_input_ime_transition_controller_android");
    }

    public static boolean isRevampV3ToolbarOptionEnabled() {
        return isOn("enable_rich_input_v3_toolbar_option_android");
    }

    public static boolean isFoldScreenAdaptEnabled() {
        return isOn("enable_rich_input_fold_screen_adapt_android");
    }

    public static boolean isFixFullScreenFoldImeHeightEnabled() {
        return isOn("enable_rich_input_fix_full_screen_fold_ime_height_android");
    }

    public static boolean isFullScreenImeMotionEnabled() {
        return isOn("enable_rich_input_full_screen_ime_motion_android");
    }

    public static boolean isImmediateCloseEnabled() {
        return isOn("enable_rich_input_immediate_close_android");
    }

    public static boolean isKeepVoiceMixListeningOnTranscribingEnabled() {
        return isOn("enable_rich_input_keep_voice_mix_listening_on_transcribing_android");
    }

    /**
     * The key lacks the "input_panel" and "gain" words of the method name, so to trace this switch
     * in config, search for the key text, not the method name.
     */
    public static boolean isRestoreInputPanelOnGainWindowFocusEnabled() {
        return isOn("enable_rich_input_restore_on_window_focus_android");
    }

    public static boolean isHalfscreenFixEnabled() {
        return isOn("enable_rich_input_halfscreen_fix_android");
    }
}
