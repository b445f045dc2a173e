/*
 * Collects photo, album, camera and smart-album switches and tunables as static getters. They read
 * remote config through GaeaConfigInterface, the running mode from Doraemon, a PhotoPluginConfig
 * plugin obtained from PluginManager, or the device brand and model. Nearly every getter first
 * asks InstrumentAPI.support whether the shared $surgeonFlag handles the getter's own id; if so,
 * it returns what surgeon$dispatch returns and skips the local logic. Many defaults derive from
 * the running-mode helpers. The camera preview checks chain into a CameraPreviewConfigProvider and
 * the brand/model matcher, and the only mutable state is the lazily filled smartAlbumCache.
 */
package com.alibaba.laiwang.photokit;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LogHelper;
import unnamed.PluginManager;

public class PhotoGrayUtils {
    /**
     * Holds the plugin's smart-album answer after the first isSmartAlbumAvailable call that runs
     * locally; null means the plugin has not been asked yet. Because the field is public and
     * non-final, writing null makes the next local call ask the plugin again, and writing a value
     * skips the plugin entirely.
     */
    public static Boolean smartAlbumCache;
    /**
     * Log tag shared by the preview-size match logging and the special-model JSON check.
     */
    private static final String TAG = "Gray";
    /**
     * Shared by the static methods of this class. Each copies it into a local before calling
     * InstrumentAPI.support, so the check and any later surgeon$dispatch use the same reference.
     * The anonymous provider inside the preview-fix check has its own separate field of the same
     * name.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isFilterInvalidPhotoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1183434932")) {
            // The dispatched result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException here; the same holds for every Boolean-returning dispatch in
            // this class.
            return ((Boolean) iSurgeon.surgeon$dispatch("1183434932", new Object[0])).booleanValue();
        }
        // Read from the im group with false as the default argument, so the filter stays off when
        // config supplies nothing.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_filter_invalid_photo_android", false, true);
    }

    public static boolean isAlbumPickerV6Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2045681088")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2045681088", new Object[0])).booleanValue();
        }
        // Also consulted by isAlbumPickerTightDragEnabled, so turning this off disables tight drag
        // whatever the tight-drag key says.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_album_picker_v6_0909_android", false, false);
    }

    /**
     * A value in extras wins over remote config, even when it is false. Example: extras holding
     * image_album_free_access=false returns false even if the config key is on. Null extras, or a
     * Bundle without that key, fall through to isImageAlbumFreeAccessEnabled.
     */
    public static boolean isImageAlbumFreeAccessRequested(Bundle extras) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1508389451")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1508389451", new Object[]{extras})).booleanValue();
        }
        if (extras == null || !extras.containsKey("image_album_free_access")) {
            return isImageAlbumFreeAccessEnabled();
        }
        // containsKey was already checked, so the false here only applies if the stored value is
        // not a boolean, in which case Bundle.getBoolean returns it.
        return extras.getBoolean("image_album_free_access", false);
    }

    /**
     * Besides its direct callers, this gates isAlbumCheckVipEnabled and is the fallback of
     * isImageAlbumFreeAccessRequested; when it is on, the VIP check is reported off.
     */
    public static boolean isImageAlbumFreeAccessEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-895821455")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-895821455", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_image_album_free_access_android", false, false);
    }

    public static boolean isAlbumCheckVipEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-93445479")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-93445479", new Object[0])).booleanValue();
        } else if (isImageAlbumFreeAccessEnabled()) {
            return false;
        } else {
            return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_album_check_vip_android", true, true);
        }
    }

    public static boolean isImageAlbumRemoveVideoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-268108776")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-268108776", new Object[0])).booleanValue();
        }
        // Unlike most im-group flags in this class, true is passed as the default argument.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_image_album_remove_video_android", true, true);
    }

    public static boolean isMockSelectIfNotMp4Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1684716372")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1684716372", new Object[0])).booleanValue();
        }
        // The default follows the running mode: it is true only when Doraemon.getRunningMode() is
        // 1 or 2, and the mode is computed on each call before the config is read.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_mock_select_if_not_mp4_android", isDoraemonMode1Or2(), true);
    }

    public static boolean isCommercialMockIfOversizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "775038447")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("775038447", new Object[0])).booleanValue();
        }
        // Uses the same mode-based default as isMockSelectIfNotMp4Enabled. The key includes the
        // _v2_ marker exactly as written, so config must use that full name.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_commercial_mock_if_oversize_v2_android", isDoraemonMode1Or2(), true);
    }

    public static boolean isDragMultiSelectEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "677919804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("677919804", new Object[0])).booleanValue();
        }
        // Running mode 1 or 2 gives a true default; every other mode starts from false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_drag_multi_select_android", isDoraemonMode1Or2(), true);
    }

    public static boolean isAddCropIdOnPurchaseEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-749332336")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-749332336", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "add_crop_id_on_purchase_web_android", false, false);
    }

    public static boolean isBrowserSafeGetStringEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2015297712")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2015297712", new Object[0])).booleanValue();
        }
        // Defaults to true, with true also as the last argument.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_browser_safely_get_string_android", true, true);
    }

    /**
     * Feature restriction wins over config: when GlobalInterface reports restriction, this returns
     * false without reading the key. Otherwise the result equals the gray flag, whose default is
     * true only in running mode 1.
     */
    public static boolean isPicBrowserAutoSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1792123064")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1792123064", new Object[0])).booleanValue();
        }
        boolean summaryEnabled = false;
        if (GlobalInterface.Companion.getInstance().isFeatureRestricted()) {
            return false;
        }
        // summaryEnabled starts false and is set only when this returns true, so the method's
        // result is exactly this config answer.
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "pic_browser_auto_summary_0311_v2_android", isDoraemonMode1(), true)) {
            summaryEnabled = true;
        }
        return summaryEnabled;
    }

    /**
     * Same order as isPicBrowserAutoSummaryEnabled: the restriction check runs first and
     * suppresses the cspace key entirely, and the default again follows running mode 1 only.
     */
    public static boolean isCspaceAutoSummaryEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1025997469")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1025997469", new Object[0])).booleanValue();
        }
        boolean summaryEnabled = false;
        if (GlobalInterface.Companion.getInstance().isFeatureRestricted()) {
            return false;
        }
        if (GaeaConfigInterface.getInstance().getGrayBoolean("im", "cspace_photo_auto_summary_0311_android", isDoraemonMode1(), true)) {
            summaryEnabled = true;
        }
        return summaryEnabled;
    }

    public static boolean isCameraZoomAndFocusEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1811323332")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1811323332", new Object[0])).booleanValue();
        }
        // Defaults to true in running modes 1 and 2.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_support_camera_zoom_and_focus_android", isDoraemonMode1Or2(), true);
    }

    /**
     * Both conditions must hold. The SDK check comes first and && short-circuits, so below API 26
     * (Build.VERSION_CODES.O) the plugin is never looked up.
     */
    public static boolean isOreoAndDeviceCapable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1660783059")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1660783059", new Object[0])).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isDeviceCapable()) {
            return true;
        }
        return false;
    }

    public static boolean isTextEditorMaxScaleBugfixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "348363351")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("348363351", new Object[0])).booleanValue();
        }
        // Both booleans are false, so the flag is off unless config turns it on.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "text_editor_max_scale_bugfix_android", false, false);
    }

    /**
     * Needs both the V6 picker flag and its own key. With &&, the tight-drag key is read only
     * after isAlbumPickerV6Enabled reports true. Example: V6 off returns false even though the
     * tight-drag default is true.
     */
    public static boolean isAlbumPickerTightDragEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1326869483")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1326869483", new Object[0])).booleanValue();
        }
        if (isAlbumPickerV6Enabled() && GaeaConfigInterface.getInstance().getGrayBoolean("im", "album_picker_v6_tight_drag_android", true, false)) {
            return true;
        }
        return false;
    }

    public static boolean isFeedbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-82733910")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-82733910", new Object[0])).booleanValue();
        }
        // Uses getBoolean rather than getGrayBoolean, so only a group, a key and a default of true
        // are passed.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_feedback_enable", true);
    }

    public static boolean isSmartAlbumGcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1985164211")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1985164211", new Object[0])).booleanValue();
        }
        // General-group switch with a true default.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_gc", true);
    }

    public static boolean isSmartAlbumMainThreadGcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "208186576")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("208186576", new Object[0])).booleanValue();
        }
        // Defaults to false and is read independently of isSmartAlbumGcEnabled; nothing here
        // requires the general GC switch to be on.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_main_thread_gc", false);
    }

    public static boolean isSmartAlbumLocationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1621769658")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1621769658", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_location", true);
    }

    public static boolean isSmartAlbumPredownloadModelEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1223508687")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1223508687", new Object[0])).booleanValue();
        }
        // Unlike the neighbouring smart-album switches, this one uses getGrayBoolean, with a false
        // default.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "smart_album_enable_predownload_model_android", false, true);
    }

    public static boolean isSmartAlbumDebugModeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "924946893")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("924946893", new Object[0])).booleanValue();
        }
        // Defaults to false.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_debug_mode", false);
    }

    public static boolean isSmartAlbumFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-821944731")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-821944731", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_feature_android", true);
    }

    public static boolean isSmartAlbumFaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-111206126")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-111206126", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_face", true);
    }

    /**
     * Without dispatch, the answer is the constant true; only an ISurgeon that handles this id can
     * change it.
     */
    public static boolean isDefaultEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1043276440")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1043276440", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Same constant-true pattern as isDefaultEnabled, under its own id.
     */
    public static boolean isBaseFeatureEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1900484488")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1900484488", new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Same constant-true pattern as isDefaultEnabled, under its own id.
     */
    public static boolean isCompatibilityEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1825603712")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1825603712", new Object[0])).booleanValue();
        }
        return true;
    }

    public static boolean isSmartAlbumImageClassificationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2063780322")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2063780322", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_image_classification", true);
    }

    public static boolean isSmartAlbumOcrEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1641783749")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1641783749", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_ocr", true);
    }

    public static boolean isSmartAlbumShowFaceDebugLogEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1478960804")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1478960804", new Object[0])).booleanValue();
        }
        // Gray flag with a false default and true as the last argument.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "smart_album_enable_image_show_face_debug_log", false, true);
    }

    public static boolean isCspaceImageDownloadControlEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-321254290")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-321254290", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_cspace_image_download_control", false, false);
    }

    public static boolean isVideoUploadUnlimited() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "509875152")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("509875152", new Object[0])).booleanValue();
        }
        // Off by default.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_video_upload_unlimited_android", false, true);
    }

    public static boolean isVideoPlayerSpeedZoomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1703748508")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1703748508", new Object[0])).booleanValue();
        }
        // On by default.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_video_player_set_speed_and_zoom_android", true, true);
    }

    /**
     * Read independently of isSmartAlbumRunForBackgroundScreenOnEnabled; both keys default to
     * true.
     */
    public static boolean isSmartAlbumRunForScreenOffEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "459760062")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("459760062", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_run_for_screen_off", true);
    }

    public static boolean isConfigAndModelDownloadOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1130336105")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1130336105", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_config_and_model_download_opt", true);
    }

    public static boolean isSmartAlbumRunForBackgroundScreenOnEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1511936152")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1511936152", new Object[0])).booleanValue();
        }
        // Background screen-on counterpart of isSmartAlbumRunForScreenOffEnabled, also defaulting
        // to true.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_run_for_background_screen_on", true);
    }

    /**
     * The dispatch branch returns early and never reads or writes smartAlbumCache.
     */
    public static boolean isSmartAlbumAvailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "397779431")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("397779431", new Object[0])).booleanValue();
        }
        // The first local call queries PhotoPluginConfig and boxes its answer. Later calls return
        // the stored value even if the plugin's answer changes.
        if (smartAlbumCache == null) {
            smartAlbumCache = Boolean.valueOf(PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isSmartAlbumAvailable());
        }
        return smartAlbumCache.booleanValue();
    }

    /**
     * A matching device wins over config: when the preview-fix check returns true, this returns
     * false without reading upgrade_camera_display_adaptation_v2. Only otherwise does that gray
     * flag decide, defaulting to false.
     */
    public static boolean isUpgradeCameraDisplayAdaptationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1674605038")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1674605038", new Object[0])).booleanValue();
        }
        // The preview-fix check rethrows anything thrown while building its arguments or
        // dispatching, so such a failure reaches this caller.
        boolean fixRedmiNote15ProCameraPreviewSize = isRedmiNote15ProPreviewFixNeeded();
        if (fixRedmiNote15ProCameraPreviewSize) {
            return false;
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "upgrade_camera_display_adaptation_v2", false, true);
    }

    /**
     * The branch order is inverted compared with the other methods. Without dispatch, it builds a
     * provider that reads the fix switch and the device list, then matches Build.BRAND and the
     * model from the getMODEL wrapper against that list.
     */
    public static boolean isRedmiNote15ProPreviewFixNeeded() {
        // Anything thrown inside, including from the dispatch or the argument expressions, is
        // rethrown as is through rethrow$, so no checked-exception declaration is needed.
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "-888101965")) {
                // A new anonymous provider is created on every call, and its methods read config
                // only when the matcher calls them.
                return isRedmiNote15ProPreviewSizeFixMatched(new CameraPreviewConfigProvider() {
                    private transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean isEnabled() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "196653040")) {
                            // Dispatch passes the provider instance itself as the only argument.
                            return ((Boolean) iSurgeon.surgeon$dispatch("196653040", new Object[]{this})).booleanValue();
                        }
                        // The fix switch, default false; while it is off, the matcher never asks
                        // for the device list.
                        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "fix_redmi_note15pro_camera_preview_size_android", false, false);
                    }

                    @Override
                    public String getDeviceConfig() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "-1161723861")) {
                            return (String) iSurgeon.surgeon$dispatch("-1161723861", new Object[]{this});
                        }
                        // The default device list is a single brand_model entry in the form
                        // isDeviceConfigMatched accepts; config may supply a comma-separated list
                        // instead.
                        return GaeaConfigInterface.getInstance().getString("general", "fix_redmi_note15pro_camera_preview_size_device_config_android", "redmi_25100RA69G");
                    }
                }, Build.BRAND, com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
            }
            // Reached only when the ISurgeon handles this id; the provider is not built on this
            // path.
            return ((Boolean) iSurgeon.surgeon$dispatch("-888101965", new Object[0])).booleanValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Public, so callers can pass their own provider, brand and model. A null or disabled provider
     * returns false before getDeviceConfig is touched.
     */
    public static boolean isRedmiNote15ProPreviewSizeFixMatched(CameraPreviewConfigProvider configProvider, String brand, String model) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-648705462")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-648705462", new Object[]{configProvider, brand, model})).booleanValue();
        }
        // Any throwable from the provider or the matcher is caught, logged with brand, model and
        // the config key name, and turned into false, so callers never see failures from this
        // step.
        try {
            if (configProvider == null || !configProvider.isEnabled()) {
                return false;
            }
            String deviceConfig = configProvider.getDeviceConfig();
            boolean matched = isDeviceConfigMatched(brand, model, deviceConfig);
            // A miss is logged with the actual brand, model and config string, which shows why an
            // expected device did not match; a hit is not logged.
            if (!matched) {
                logGray(TAG, CommonUtils.getAppendString("fixRedmiNote15ProCameraPreviewSize unmatched brand=", brand, " model=", model, " config=", deviceConfig));
            }
            return matched;
        } catch (Throwable err) {
            logGray(TAG, "fixRedmiNote15ProCameraPreviewSize error, brand=" + brand + " model=" + model + " configKey=fix_redmi_note15pro_camera_preview_size_device_config_android err=" + err.getMessage());
            return false;
        }
    }

    // deviceConfig is a comma-separated list whose entries are either "brand_model" or "model", compared case-insensitively.
    public static boolean isDeviceConfigMatched(String brand, String model, String deviceConfig) {
        // Example: brand BrandA, model M1 and config "foo, BrandA_M1" lower-case to the entries
        // "foo" and " branda_m1". After trim, the second equals "branda_m1", so the result is
        // true. An entry of just "m1" would also match, since the bare model is accepted.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-135394481")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-135394481", new Object[]{brand, model, deviceConfig})).booleanValue();
        } else if (isNullOrEmpty(brand) || isNullOrEmpty(model) || isNullOrEmpty(deviceConfig)) {
            return false;
        } else {
            // Locale.ROOT keeps lower-casing independent of the device language, so the same
            // letters fold the same way on every device.
            String brandModel = (brand + "_" + model).toLowerCase(Locale.ROOT);
            String lowerModel = model.toLowerCase(Locale.ROOT);
            // Entries are trimmed below, so spaces around commas are tolerated. An empty entry
            // such as the one between ",," trims to "" and cannot equal the non-empty model or
            // brandModel.
            String[] configArray = deviceConfig.toLowerCase(Locale.ROOT).split(",");
            for (String configEntry : configArray) {
                if (configEntry != null) {
                    String item = configEntry.trim();
                    if (brandModel.equals(item) || lowerModel.equals(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Only null and zero length count as empty; a string of spaces is treated as non-empty here.
     */
    public static boolean isNullOrEmpty(String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "100222561")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("100222561", new Object[]{value})).booleanValue();
        }
        return value == null || value.length() == 0;
    }

    /**
     * Called from the matcher's catch block, so it must not throw itself.
     */
    public static void logGray(String tag, String message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-58331747")) {
            iSurgeon.surgeon$dispatch("-58331747", new Object[]{tag, message});
            return;
        }
        try {
            // Any throwable from LogHelper is swallowed, so a logging failure never turns a false
            // result into an exception.
            LogHelper.log(tag, message);
        } catch (Throwable th) {
        }
    }

    /**
     * Declared to throw Throwable, so Java callers must catch or declare it.
     */
    public static boolean isUpgradeCameraPreviewSizeMatched() throws Throwable {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1475159344")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1475159344", new Object[0])).booleanValue();
        }
        boolean enabled = GaeaConfigInterface.getInstance().getGrayBoolean("im", "upgrade_camera_preview_size_0807_android", false, false);
        // When the switch is off, this returns that false value directly without reading Build or
        // the whitelist.
        if (enabled) {
            // Uses the aopsdk String and Build wrappers rather than plain String.toLowerCase and
            // Build.MODEL. The lookup key is brand and model joined by an underscore.
            String brandModel = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(Build.BRAND + "_"
                    + com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
            String whiteList = GaeaConfigInterface.getInstance().getString("general", "upgrade_camera_preview_size_device_config_0807_android", "redmi_25080RABDC");
            // A null whitelist from config returns false instead of throwing.
            if (whiteList != null) {
                // The lower-cased whitelist is searched as one string with contains, not split
                // into entries, so the brand_model key is found anywhere in the text. Example: the
                // key a_b1 is found in "x_y,a_b1" and also inside "a_b10".
                return com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(whiteList).contains(brandModel);
            }
            return false;
        }
        return enabled;
    }

    /**
     * The per-brand key decides, with a built-in default. The default is true only when "|" +
     * brand + "|" appears in the pipe-delimited literal, so whole entries match, not prefixes, and
     * case must match exactly. A null brand becomes "null" in both the key suffix and the lookup,
     * giving a false default.
     */
    public static boolean isFgRunBrandWhitelisted(String brand) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "900693514")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("900693514", new Object[]{brand})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_fg_run_whitelist_brand_" + brand, "|huawei|".contains("|" + brand + "|"));
    }

    /**
     * Same scheme keyed by page name. The three page names in the literal default to blacklisted,
     * and any other name defaults to false.
     */
    public static boolean isFgRunPageBlacklisted(String pageName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-219166736")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-219166736", new Object[]{pageName})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_fg_run_blacklist_page_" + pageName, "|SlideLiveActivity|SlideLiveFullScreenActivity|ReplayActivity|".contains("|" + pageName + "|"));
    }

    /**
     * Whitelist counterpart for pages, where the five names in the literal default to true. The
     * two page literals share no names, so a page can appear on both lists only through config.
     */
    public static boolean isFgRunPageWhitelisted(String pageName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1609092090")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1609092090", new Object[]{pageName})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_fg_run_whitelist_page_" + pageName, "|SmartAlbumActivity|SmartAlbumGroupActivity|SmartAlbumCategoryActivity|AlbumDbTestActivity|SmartAlbumFaceGroupActivity|".contains("|" + pageName + "|"));
    }

    /**
     * Background screen-on counterpart of isFgRunBrandWhitelisted, with the same literal and
     * matching rule but a separate key prefix, so each can be overridden per brand on its own.
     */
    public static boolean isBgScreenOnRunBrandWhitelisted(String brand) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "418528185")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("418528185", new Object[]{brand})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_bg_screen_on_run_whitelist_brand_" + brand, "|huawei|".contains("|" + brand + "|"));
    }

    /**
     * Returns the raw pipe-separated text unsplit; the default lists the category names in a fixed
     * order.
     */
    public static String getVisibleGroups() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "572602855")) {
            return (String) iSurgeon.surgeon$dispatch("572602855", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_visible_groups_and_priority", "风景|美食|建筑|文档|活动|办公|聚餐|证件|票据|动物|狗|猫|合影|名片|植物|花|水果|交通工具|电子产品|电器|运动");
    }

    /**
     * The default text is identical to getVisibleGroups, but the key is separate, so the two can
     * diverge through config.
     */
    public static String getSearchableGroups() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "624374377")) {
            return (String) iSurgeon.surgeon$dispatch("624374377", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_searchable_groups_and_priority", "风景|美食|建筑|文档|活动|办公|聚餐|证件|票据|动物|狗|猫|合影|名片|植物|花|水果|交通工具|电子产品|电器|运动");
    }

    public static String getInvalidLocations() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "111291193")) {
            return (String) iSurgeon.surgeon$dispatch("111291193", new Object[0]);
        }
        // Empty string by default, returned as is.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_invalid_locations", "");
    }

    public static String getFirstPageTaskPageSize() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1895897288")) {
            return (String) iSurgeon.surgeon$dispatch("-1895897288", new Object[0]);
        }
        // Empty string by default; returned as text and not parsed here.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_first_page_task_page_size", "");
    }

    public static String getVideoDurationLimit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1356925076")) {
            return (String) iSurgeon.surgeon$dispatch("-1356925076", new Object[0]);
        }
        // Gray string with default "20". It is returned as text, so any parsing and any handling
        // of non-numeric values happen outside this method.
        return GaeaConfigInterface.getInstance().getGrayString("general", "get_video_duration_limit_android", "20", true);
    }

    public static String getBgScreenOnImageNumThreshold() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1644692233")) {
            return (String) iSurgeon.surgeon$dispatch("-1644692233", new Object[0]);
        }
        // Default "1000", also returned as text rather than a number.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_bg_screen_on_run_image_num_threshold", "1000");
    }

    public static String getBgScreenOnWhitelistChargingInterval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1594327432")) {
            return (String) iSurgeon.surgeon$dispatch("-1594327432", new Object[0]);
        }
        // The charging and not-charging intervals come from separate keys, both empty by default.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_bg_screen_on_whitelist_brand_charging_interval", "");
    }

    public static String getBgScreenOnWhitelistNotChargingInterval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1814181411")) {
            return (String) iSurgeon.surgeon$dispatch("-1814181411", new Object[0]);
        }
        // Not-charging counterpart of getBgScreenOnWhitelistChargingInterval, empty by default.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_bg_screen_on_whitelist_brand_not_charging_interval", "");
    }

    public static String getFgWhitelistBrandInterval() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "697131290")) {
            return (String) iSurgeon.surgeon$dispatch("697131290", new Object[0]);
        }
        // Empty by default and returned unparsed.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_fg_whitelist_brand_interval", "");
    }

    public static String getSelfAbilityMinSdkVersion() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "509165860")) {
            return (String) iSurgeon.surgeon$dispatch("509165860", new Object[0]);
        }
        // Empty by default; the SDK comparison itself is not done here.
        return GaeaConfigInterface.getInstance().getString("general", "smart_album_self_ability_min_sdk_version", "");
    }

    /**
     * The SDK level is appended to the key; for example, 30 gives
     * smart_album_self_ability_disable_by_sdk_version_30. Each level needs its own entry and
     * defaults to false.
     */
    public static boolean isSelfAbilityDisabledForSdkVersion(int sdkVersion) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1808782616")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1808782616", new Object[]{Integer.valueOf(sdkVersion)})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_self_ability_disable_by_sdk_version_" + sdkVersion, false);
    }

    /**
     * Same per-key pattern for brands. The suffix is the brand exactly as passed, with no case
     * folding, and a null brand becomes "null".
     */
    public static boolean isSelfAbilityDisabledForBrand(String brand) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "473476996")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("473476996", new Object[]{brand})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_self_ability_disable_by_brand_" + brand, false);
    }

    public static String getGifSizeLimit() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1834994998")) {
            return (String) iSurgeon.surgeon$dispatch("1834994998", new Object[0]);
        }
        // Gray string with default "5", returned as text.
        return GaeaConfigInterface.getInstance().getGrayString("general", "get_gif_size_limit_android", "5", true);
    }

    public static String getDynamicAvatarConfig() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1441706757")) {
            return (String) iSurgeon.surgeon$dispatch("-1441706757", new Object[0]);
        }
        // Gray string with an empty default and false as the last argument.
        return GaeaConfigInterface.getInstance().getGrayString("general", "dynamic_avatar_config_android", "", false);
    }

    public static boolean isBrowserNewPlayBtnEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-823478131")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-823478131", new Object[0])).booleanValue();
        }
        // Defaults to true only in running mode 1.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_browser_new_play_btn_android_v2", isDoraemonMode1(), true);
    }

    public static boolean isImgBrowseExpiredToastEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1155317252")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1155317252", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "img_browse_expired_toast_android", false, false);
    }

    public static boolean isFilterScreenshotEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2022870416")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2022870416", new Object[0])).booleanValue();
        }
        // Plain getBoolean with a false default.
        return GaeaConfigInterface.getInstance().getBoolean("general", "is_filter_screenshot_android", false);
    }

    public static boolean isHomeNpsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1281482835")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1281482835", new Object[0])).booleanValue();
        }
        // Plain getBoolean with a true default.
        return GaeaConfigInterface.getInstance().getBoolean("general", "smart_album_enable_home_nps", true);
    }

    public static boolean isCardPaddingBottomCalcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1968538994")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1968538994", new Object[0])).booleanValue();
        }
        // Read independently of isOptimizeCardPaddingBottomEnabled; both default to false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "calculate_card_padding_bottom_android", false, true);
    }

    public static boolean isOptimizeCardPaddingBottomEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-247203637")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-247203637", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "optimize_card_padding_bottom_android", false, true);
    }

    public static boolean isOnlySupportVideoFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1113705869")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1113705869", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "smart_album_fix_only_support_video_android", true, true);
    }

    public static boolean isImageAlbumAutoCheckFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-302673016")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-302673016", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "fix_image_album_auto_check_android", true, true);
    }

    /**
     * The default is computed here, true for every running mode except 4, and then passed to
     * getBoolean.
     */
    public static boolean isCspaceCapacityCalcEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1190160616")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1190160616", new Object[0])).booleanValue();
        }
        boolean defaultValue = Doraemon.getRunningMode() != 4;
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_capacity_calculation_for_cspace_android", defaultValue);
    }

    public static boolean isCameraTimeWatermarkTopAlignmentEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "985063085")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("985063085", new Object[0])).booleanValue();
        }
        // Defaults to false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "fix_camera_time_watermark_top_alignment_android", false, true);
    }

    public static boolean isRecallMsgReplyMsgOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1385077214")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1385077214", new Object[0])).booleanValue();
        }
        // Uses getBooleanByKey with the shared GaeaConfigKey constant instead of a group and key
        // pair, with a false default.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IS_RECALL_MSG_REPLY_MSG_OPT, false);
    }

    public static boolean isPicPreviewNewStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2117902729")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2117902729", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_pic_preview_page_new_style", true, true);
    }

    public static boolean isPicPreviewToolsAccessibilityEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1702039985")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1702039985", new Object[0])).booleanValue();
        }
        // Defaults to false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_show_pic_preview_tools_when_accessibility_on_android", false, true);
    }

    public static boolean isPhotoQuickClickFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "729579775")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("729579775", new Object[0])).booleanValue();
        }
        // Plain getBoolean with a false default.
        return GaeaConfigInterface.getInstance().getBoolean("general", "use_photo_quick_click_fix_android", false);
    }

    public static boolean isPhotoAiEditEnterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1407126751")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1407126751", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_photo_ai_edit_enter_android", false, false);
    }

    /**
     * Reads Doraemon.getRunningMode() fresh on each call, so no mode is cached in this class.
     */
    public static boolean isDoraemonMode1() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "744109201")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("744109201", new Object[0])).booleanValue();
        }
        return Doraemon.getRunningMode() == 1;
    }

    /**
     * Like isDoraemonMode1, this reads the mode fresh on every call.
     */
    public static boolean isDoraemonMode2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1484667709")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1484667709", new Object[0])).booleanValue();
        }
        return Doraemon.getRunningMode() == 2;
    }

    /**
     * Goes through the two helpers rather than reading the mode directly, so a dispatch on either
     * helper's id also changes this result. Mode 2 is checked only when mode 1 fails.
     */
    public static boolean isDoraemonMode1Or2() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-545443715")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-545443715", new Object[0])).booleanValue();
        }
        return isDoraemonMode1() || isDoraemonMode2();
    }

    public static boolean isRealmSaveImageWatermarkEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "63585519")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("63585519", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_save_image_watermark", false, false);
    }

    public static boolean isRealmSaveImageAddLogEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-938474596")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-938474596", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "realm_and_enable_save_image_add_log", false, false);
    }

    public static boolean isFixCloudPrintNoSpaceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-799123659")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-799123659", new Object[0])).booleanValue();
        }
        // Defaults to true only in running mode 1, unlike the mode-1-or-2 defaults used elsewhere.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "fix_cloud_print_no_space_do_android_v2", isDoraemonMode1(), true);
    }

    public static boolean isOcrCacheUpgradeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "422260420")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("422260420", new Object[0])).booleanValue();
        }
        // Defaults to true for every running mode except 4.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "is_upgrade_ocr_cache_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isPicSearchBtnFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "458628037")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("458628037", new Object[0])).booleanValue();
        }
        // Same default rule as isOcrCacheUpgradeEnabled: true unless the running mode is 4.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "is_fix_pic_search_btn_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isPicBrowserOcrTalkbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1884781458")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1884781458", new Object[0])).booleanValue();
        }
        // All three checks must be true, and evaluation stops at the first false, so the
        // MainModuleInterface switch decides whether the two Gaea keys are read at all.
        return MainModuleInterface.getInstance().getBooleanConfig("general", "enable_update_smart_album_so", true)
                && GaeaConfigInterface.getInstance().getGrayBoolean("general", "fix_ocr_inaccurate_v1_android", true, true)
                && GaeaConfigInterface.getInstance().getGrayBoolean("im", "is_pic_browser_support_ocr_talkback_v4_android", Doraemon.getRunningMode() != 4, true);
    }

    public static boolean isImageAlbumCrashFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1576761677")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1576761677", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_image_album_crash_fix_android", true, true);
    }

    public static boolean isLocalImagePreviewClarityEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1167657895")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1167657895", new Object[0])).booleanValue();
        }
        // Both booleans passed to getGrayBoolean are false.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "enable_local_image_preview_clarity_android", false, false);
    }

    public static boolean isSmartAlbumSystemApiEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1230392188")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1230392188", new Object[0])).booleanValue();
        }
        // Defaults to true.
        return GaeaConfigInterface.getInstance().getGrayBoolean("general", "smart_album_system_api_enable_android", true, true);
    }

    /**
     * Looks the plugin up through PluginManager on every call, with no caching, unlike
     * isSmartAlbumAvailable; the five plugin getters below follow the same pattern.
     */
    public static boolean isPluginConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1070085689")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1070085689", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isEnabled();
    }

    public static boolean isPluginConfigAvailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1313709287")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1313709287", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isAvailable();
    }

    public static boolean isPluginConfigSupported() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1791737796")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1791737796", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isSupported();
    }

    public static boolean isPluginConfigAllowed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1705508072")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1705508072", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isAllowed();
    }

    public static boolean isPluginConfigReady() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1668254794")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1668254794", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isReady();
    }

    public static boolean isPluginConfigActive() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "820625678")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("820625678", new Object[0])).booleanValue();
        }
        return PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).isActive();
    }

    /**
     * Checks the device against a brand-to-models JSON table obtained from the plugin. Brand and
     * model are upper-cased with the aopsdk wrapper, and an empty brand or model is logged and
     * gives false.
     */
    public static boolean isOppoSpecialModel() {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10669955")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("10669955", new Object[0])).booleanValue();
            }
            String brandStr = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toUpperCase(Build.BRAND);
            String modelStr = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toUpperCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL());
            if (TextUtils.isEmpty(brandStr) || TextUtils.isEmpty(modelStr)) {
                LogHelper.log(TAG, "get brand or model error");
                return false;
            }
            // The literal handed to getSpecialModelConfig is a JSON object mapping an upper-case
            // brand to an array of model names. An empty result gives false before any parsing.
            String strJsonConfig = PluginManager.getInstance().getPlugin(unnamed.PhotoPluginConfig.class).getSpecialModelConfig("{\"OPPO\":[\"PDNM00\",\"PDNT00\",\"PDPM00\",\"PDPT00\",\"CPH2089\",\"CPH2091\",\"PCRM00\",\"PCRT00\",\"PCLM50\",\"PCRT01\",\"CPH2005\",\"CPH2009\",\"A001OP\"]}");
            if (TextUtils.isEmpty(strJsonConfig)) {
                return false;
            }
            try {
                // The whole config is upper-cased before parsing so its brand keys line up with
                // the upper-cased brandStr; trim removes surrounding whitespace.
                JSONObject jsonObject = new JSONObject(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toUpperCase(strJsonConfig).trim());
                // optJSONArray returns null when the brand key is missing or not an array, which
                // yields false.
                JSONArray jsonArray = jsonObject.optJSONArray(brandStr);
                if (jsonArray == null) {
                    return false;
                }
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // Example: a device reporting brand x and model ab1 becomes X and AB1 and
                    // matches a config of {"X":["AB1"]}. A model absent from the array falls
                    // through to false after the loop.
                    if (modelStr.equalsIgnoreCase(jsonArray.optString(i))) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                LogHelper.log(TAG, CommonUtils.getAppendString("parse json err=", e.getMessage()));
                return false;
            }
        } catch (Throwable thrown) {
            // Any other throwable, for example from the plugin lookup or the dispatch, leaves
            // through rethrow$ unchanged.
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it performs no runtime check and the original
        // throwable is thrown as is. The RuntimeException return type only lets callers write
        // throw rethrow$(...) so the calling statement ends in a throw.
        throw (T) thrown;
    }

    /**
     * The matcher calls isEnabled first and getDeviceConfig only when that returns true.
     * isDeviceConfigMatched reads the returned text as comma-separated brand_model or bare model
     * entries.
     */
    public interface CameraPreviewConfigProvider {
        String getDeviceConfig();

        boolean isEnabled();
    }

    /**
     * Unlike the other getters, this has no dispatch check, so it always reads the im-group key
     * directly, with both booleans false.
     */
    public static boolean isGrayEnabled() {
        return GaeaConfigInterface.getInstance().getGrayBoolean("im", "enable_photo_gray_android", false, false);
    }
}
