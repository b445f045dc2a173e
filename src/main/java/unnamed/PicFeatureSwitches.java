/*
 * Answers feature-switch questions for code that views, saves and translates pictures and video,
 * and for album code, returning booleans or raw strings. Most values come from GaeaConfigInterface
 * keys in the "general" group; the rest come from DoraemonSwitch, the app running mode, an A/B
 * helper or the device SDK level. Nearly every method first asks InstrumentAPI whether the
 * ISurgeon in $surgeonFlag supports that method's own id string; if it does, the dispatched value
 * is returned and the body is skipped. Many switches test isRunningModeNotFour() before their
 * config key with ||, so they read the key only in running mode 4. Some methods build on others,
 * and two results are memoized in public static Boolean fields.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Holds only static members. Apart from the two memoized methods, each call asks
 * GaeaConfigInterface or the switch helpers again, so a changed config value is seen on the next
 * call.
 */
public class PicFeatureSwitches {
    /**
     * Copied into a local at the top of most methods and passed to InstrumentAPI.support with that
     * method's own id. A dispatched result is cast straight to Boolean or String and, for
     * booleans, unboxed, so a dispatch target that returned null or another type would throw here.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Memo for isImAccessibilityOptEnabled, where null means "not read yet". Once set, it is
     * returned without asking config again, so a later config change is only picked up if
     * something sets this public field back to null. There is no locking: two threads that both
     * see null each do the read, and the last write wins.
     */
    public static Boolean cachedImAccessibilityOpt;
    /**
     * Memo for isJiRongEnabled, holding the AND of two checks. It follows the same
     * null-means-unread rule as cachedImAccessibilityOpt, and the same lack of locking.
     */
    public static Boolean cachedJiRongEnabled;

    /**
     * Combines DoraemonSwitch.isJiRongEnable() with isPicViewNewTranslateEnabled() and stores the
     * result in cachedJiRongEnabled. After the first call that is not dispatched, neither source
     * is asked again.
     */
    public static boolean isJiRongEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "343537520")) {
            return ((Boolean) surgeon.surgeon$dispatch("343537520", new Object[0])).booleanValue();
        }
        if (cachedJiRongEnabled == null) {
            // && short-circuits. If isJiRongEnable() is false, none of the three translate keys is
            // read and false is cached for good.
            cachedJiRongEnabled = Boolean.valueOf(DoraemonSwitch.isJiRongEnable() && isPicViewNewTranslateEnabled());
        }
        return cachedJiRongEnabled.booleanValue();
    }

    /**
     * True in every running mode but 4. In mode 4 the result is the need_insert_to_dcim_android
     * key, read with false as its third argument.
     */
    public static boolean isInsertToDcimNeeded() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-207607451")) {
            return ((Boolean) surgeon.surgeon$dispatch("-207607451", objArr)).booleanValue();
        }
        // With ||, the config read happens only when isRunningModeNotFour() is false. So changing
        // this key has no effect on devices outside mode 4.
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "need_insert_to_dcim_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * True when any of three translate keys (v2, v3, v4) reports true. The keys are read in that
     * order, and reading stops at the first true.
     */
    public static boolean isPicViewNewTranslateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-639537277")) {
            return ((Boolean) surgeon.surgeon$dispatch("-639537277", objArr)).booleanValue();
        }
        // The v2 and v3 reads pass isRunningModeNotFour() as their third argument, so that
        // argument is true outside mode 4 and false in mode 4. The v4 read always passes true.
        // isRunningModeNotFour() is called again for each of the first two reads, so a dispatch on
        // its id affects both.
        if (GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_new_translate_v2_android", isRunningModeNotFour(), true) || GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_new_translate_v3_android", isRunningModeNotFour(), true) || GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_new_translate_v4_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A single key read. The fourth getBooleanConfig argument varies between true and false across
     * this class. Copying a method as a template therefore means checking both trailing arguments.
     */
    public static boolean isImageMsgTranslateOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        if (InstrumentAPI.support(surgeon, "331239748")) {
            return ((Boolean) surgeon.surgeon$dispatch("331239748", objArr)).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_image_msg_translate_opt_android", true, false);
    }

    /**
     * True whenever isBaseFeatureEnabled() is true. Otherwise the
     * enable_image_size_calculate_opt_android key decides.
     */
    public static boolean isImageSizeCalculateOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-873695590")) {
            return ((Boolean) surgeon.surgeon$dispatch("-873695590", objArr)).booleanValue();
        }
        // The A/B check runs first. If it returns true, the config read is skipped entirely.
        if (isBaseFeatureEnabled() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_image_size_calculate_opt_android", true, false)) {
            z = true;
        }
        return z;
    }

    public static boolean isBaseFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        if (InstrumentAPI.support(surgeon, "1925937915")) {
            return ((Boolean) surgeon.surgeon$dispatch("1925937915", objArr)).booleanValue();
        }
        // The result comes entirely from AbTestFlags.isImageTranslateEnabled(). It gates both
        // isImageSizeCalculateOptEnabled and isImageTranslatePushOptEnabled, so changing it flips
        // both.
        return AbTestFlags.isImageTranslateEnabled();
    }

    /**
     * A single key read whose third argument is isRunningModeNotFour(). The value passed is true
     * outside mode 4 and false in mode 4, and the fourth argument is false.
     */
    public static boolean isPicViewNewDownStateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        if (InstrumentAPI.support(surgeon, "-1990627651")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1990627651", objArr)).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_new_down_state_opt_0626_android", isRunningModeNotFour(), false);
    }

    /**
     * Follows the running-mode-or-key pattern. In mode 4 the result is the key, read with false as
     * its third argument; in any other mode it is true.
     */
    public static boolean isGovPicWidthBugFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "585036939")) {
            return ((Boolean) surgeon.surgeon$dispatch("585036939", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_0526_gov_pic_width_bug_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * Returns the raw string from black_video_configs_android via getStringConfig. Any parsing is
     * left to callers.
     */
    public static String getBlackVideoConfigs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2089429905")) {
            return (String) surgeon.surgeon$dispatch("2089429905", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getStringConfig("general", "black_video_configs_android", "", true);
    }

    /**
     * Generic lookup for any key in the "general" group. It uses getBooleanValue, which takes only
     * three arguments, and passes false as the third. isWebpInPieEnabled goes through here.
     */
    public static boolean isSwitchOnDefaultFalse(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1258030820")) {
            // The key is forwarded in the dispatch array, so a dispatch target receives the key
            // being asked for.
            return ((Boolean) surgeon.surgeon$dispatch("1258030820", new Object[]{str})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("general", str, false);
    }

    public static boolean isRemoveInvalidImageCacheEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1677843945")) {
            return ((Boolean) surgeon.surgeon$dispatch("1677843945", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_remove_invalid_image_cache_android", true, true);
    }

    /**
     * The same lookup as isSwitchOnDefaultFalse, but with true as the third argument.
     * isEncryptImgBrowseFixEnabled and isGetCursorCountEnabled delegate here.
     */
    public static boolean isSwitchOnDefaultTrue(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "778493093")) {
            return ((Boolean) surgeon.surgeon$dispatch("778493093", new Object[]{str})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("general", str, true);
    }

    public static boolean isAlbumDynamicSortEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "822617019")) {
            return ((Boolean) surgeon.surgeon$dispatch("822617019", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "album_dynamic_sort_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * The most general of the three helpers: the caller supplies the third argument itself. The
     * dispatch array carries the key first and the boxed boolean second.
     */
    public static boolean isSwitchOnOrDefault(String str, boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "344295416")) {
            return ((Boolean) surgeon.surgeon$dispatch("344295416", new Object[]{str, Boolean.valueOf(z)})).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanValue("general", str, z);
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isLargePicAvifDisabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "700269054")) {
            return ((Boolean) surgeon.surgeon$dispatch("700269054", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "is_disable_large_pic_avif_android", false, true);
    }

    /**
     * A plain key read with false for both trailing arguments.
     */
    public static boolean isSaveMediaTrackEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1028826165")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1028826165", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_save_media_track_android", false, false);
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isSwipeToDismissOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "760517922")) {
            return ((Boolean) surgeon.surgeon$dispatch("760517922", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "swipe_to_dismiss_opt_android", true, false);
    }

    /**
     * The running-mode test shared by most switches here. It is true for every
     * Doraemon.getRunningMode() value except 4, e.g. mode 1 gives true and mode 4 gives false.
     * Because callers go through this method, a dispatch on its id changes all of them at once.
     */
    public static boolean isRunningModeNotFour() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        if (InstrumentAPI.support(surgeon, "-847259483")) {
            return ((Boolean) surgeon.surgeon$dispatch("-847259483", objArr)).booleanValue();
        }
        return Doraemon.getRunningMode() != 4;
    }

    /**
     * Delegates to isSwitchOnOrDefault with true as the default, so two dispatch checks run in
     * turn: this method's id first, then the helper's. z only copies the helper's result.
     */
    public static boolean isMediaDataRepositoryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-1486931441")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1486931441", objArr)).booleanValue();
        }
        if (isSwitchOnOrDefault("enable_media_data_repository_v3", true)) {
            z = true;
        }
        return z;
    }

    /**
     * Returns the threshold as a raw string read with getStringValue rather than getStringConfig.
     * Turning it into a number is left to callers.
     */
    public static String getPicViewOptThreshold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2004964765")) {
            return (String) surgeon.surgeon$dispatch("-2004964765", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getStringValue("general", "pic_view_should_opt_v2_threshold_android", "");
    }

    /**
     * The result comes from DeviceProfileChecker.isSupported() alone. No config key or
     * running-mode test in this class feeds into it.
     */
    public static boolean isLegacyFeatureEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1038260133")) {
            return ((Boolean) surgeon.surgeon$dispatch("1038260133", new Object[0])).booleanValue();
        }
        return DeviceProfileChecker.isSupported();
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isLoadOriginalHighQualityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1356115437")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1356115437", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "load_original_high_quality_android", false, true);
    }

    /**
     * Compares the device SDK level with Build.VERSION_CODES.P (API 28). For example, SDK_INT 27
     * gives false, while 28 or 33 give true.
     */
    public static boolean isAndroidPieOrLater() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-1882874208")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1882874208", objArr)).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            z = true;
        }
        return z;
    }

    /**
     * Follows the running-mode-or-key pattern, and here the key's third argument is also true.
     * Mode 4 reads the key; any other mode returns true without reading it.
     */
    public static boolean isSmartAlbumCropFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "908218418")) {
            return ((Boolean) surgeon.surgeon$dispatch("908218418", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_smart_album_crop_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isLoadOriginalLowSizeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-585411636")) {
            return ((Boolean) surgeon.surgeon$dispatch("-585411636", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "load_original_low_size_android", false, true);
    }

    /**
     * A plain key read with true for both trailing arguments.
     */
    public static boolean isLongFileNameGenerateOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-536379761")) {
            return ((Boolean) surgeon.surgeon$dispatch("-536379761", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "long_file_name_generate_opt_android", true, true);
    }

    /**
     * Follows the running-mode-or-key pattern. The key is read with false as its third argument,
     * and only in mode 4.
     */
    public static boolean isJumpToGuidePageFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-358317317")) {
            return ((Boolean) surgeon.surgeon$dispatch("-358317317", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "is_fix_jump_to_guide_page_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A single key read whose third argument tracks the running mode: true outside mode 4, false
     * in it. Unlike the || pattern, the key is read in every mode.
     */
    public static boolean isPreViewBottomPanelBgOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2091146397")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2091146397", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "pre_view_bottom_panel_bg_opt_v2_android", isRunningModeNotFour(), true);
    }

    /**
     * Follows the running-mode-or-key pattern. The click-count key matters only in mode 4.
     */
    public static boolean isAlbumFolderClickCountEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-1864608829")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1864608829", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "album_folder_click_count_v2_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isCheckEnglishWordsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1319100417")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1319100417", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "check_english_words_android", false, true);
    }

    /**
     * Follows the running-mode-or-key pattern. The edit key is read only in mode 4, with false as
     * its third argument.
     */
    public static boolean isPicEditNpsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-128368152")) {
            return ((Boolean) surgeon.surgeon$dispatch("-128368152", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_pic_edit_nps_v2_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * The same shape as isPicEditNpsEnabled, but for the viewing key.
     */
    public static boolean isPicViewNpsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "364768835")) {
            return ((Boolean) surgeon.surgeon$dispatch("364768835", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_pic_view_nps_v3_android", false, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A three-way OR: mode not 4, then the v2 key, then the v3 key. The v3 key is read only in
     * mode 4, and only when v2 reports false.
     */
    public static boolean isBrowsePicNormalOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "810170012")) {
            return ((Boolean) surgeon.surgeon$dispatch("810170012", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "browse_pic_normal_opt_v2_android", true, true) || GaeaConfigInterface.getInstance().getBooleanConfig("general", "browse_pic_normal_opt_v3_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * Follows the running-mode-or-key pattern. Its key passes true as the third argument.
     */
    public static boolean isLoadOriginalScreenshotEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "1717398859")) {
            return ((Boolean) surgeon.surgeon$dispatch("1717398859", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "load_original_screenshot_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read with true for both trailing arguments.
     */
    public static boolean isVideoKitCacheEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "433092166")) {
            return ((Boolean) surgeon.surgeon$dispatch("433092166", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "video_kit_enable_cache_0706_android", true, true);
    }

    /**
     * Either of two WebP send keys turns sending on. Both reads pass the running-mode test as
     * their third argument, and the second read happens only when the first reports false.
     */
    public static boolean isSendWebpSupported() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "980006039")) {
            return ((Boolean) surgeon.surgeon$dispatch("980006039", objArr)).booleanValue();
        }
        // Calls Doraemon.getRunningMode() directly instead of isRunningModeNotFour(). A dispatch
        // registered for isRunningModeNotFour's id therefore does not change the arguments passed
        // here.
        if (GaeaConfigInterface.getInstance().getBooleanConfig("general", "support_send_webp_v3_android", Doraemon.getRunningMode() != 4, true) || GaeaConfigInterface.getInstance().getBooleanConfig("general", "support_send_webp_v4_android", Doraemon.getRunningMode() != 4, true)) {
            z = true;
        }
        return z;
    }

    public static boolean isVideoPlayLocalUrlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-467703246")) {
            return ((Boolean) surgeon.surgeon$dispatch("-467703246", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "video_play_local_url_0706_android", true, true);
    }

    /**
     * The only lookup in the "im" group. Its result is memoized in cachedImAccessibilityOpt on the
     * first call that is not dispatched.
     */
    public static boolean isImAccessibilityOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1812868787")) {
            return ((Boolean) surgeon.surgeon$dispatch("1812868787", new Object[0])).booleanValue();
        }
        // When dispatch is supported, the cache is neither read nor filled. Turning dispatch off
        // later still leads to a fresh config read here.
        if (cachedImAccessibilityOpt == null) {
            cachedImAccessibilityOpt = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanConfig("im", "im_opt_accessibility_0224_android", false, true));
        }
        return cachedImAccessibilityOpt.booleanValue();
    }

    /**
     * Follows the running-mode-or-key pattern. The media-type key is read only in mode 4, with
     * true as its third argument.
     */
    public static boolean isHonorQueryWithMediaTypeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "59124880")) {
            return ((Boolean) surgeon.surgeon$dispatch("59124880", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "open_honor_query_with_media_type_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isImproveFileNameProcessEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1762894142")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1762894142", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "improve_file_name_process", false, true);
    }

    /**
     * Follows the running-mode-or-key pattern, with false for both trailing key arguments. In mode
     * 4 the result is the key value.
     */
    public static boolean isAttendanceCameraUploadCountEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "866101251")) {
            return ((Boolean) surgeon.surgeon$dispatch("866101251", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "attendance_camera_upload_count_android", false, false)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isVideoThumbExistCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1482791614")) {
            return ((Boolean) surgeon.surgeon$dispatch("1482791614", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "checkVideoThumbExist_android", true, false);
    }

    /**
     * Goes through isSwitchOnDefaultTrue, so the key is read with getBooleanValue and true. A
     * second dispatch check, for the helper's id, also runs.
     */
    public static boolean isEncryptImgBrowseFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29183070")) {
            return ((Boolean) surgeon.surgeon$dispatch("29183070", new Object[0])).booleanValue();
        }
        return isSwitchOnDefaultTrue("encrypt_img_browse_fix_android");
    }

    /**
     * Uses DoraemonSwitch.isFeatureOpen with group, key and true rather than GaeaConfigInterface.
     * The method does not add a running-mode test of its own.
     */
    public static boolean isNewSystemShareStyleEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2075906847")) {
            return ((Boolean) surgeon.surgeon$dispatch("2075906847", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("general", "new_system_share_style_v2_android", true);
    }

    /**
     * Another DoraemonSwitch.isFeatureOpen read with true as the third argument.
     */
    public static boolean isCloseSmartAlbumGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1909218964")) {
            return ((Boolean) surgeon.surgeon$dispatch("1909218964", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("general", "close_smart_album_guide_android", true);
    }

    /**
     * A plain key read with true for both trailing arguments.
     */
    public static boolean isCameraWatermarkLocationFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1447761815")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1447761815", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_camera_watermark_location_0316_android", true, true);
    }

    /**
     * A DoraemonSwitch.isFeatureOpen read with true as the third argument.
     */
    public static boolean isCompressDngNameOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "914908293")) {
            return ((Boolean) surgeon.surgeon$dispatch("914908293", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("general", "compress_dng_name_opt_v2_android", true);
    }

    /**
     * A plain key read with false for both trailing arguments.
     */
    public static boolean isPicTranslateRetryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1524562268")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1524562268", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_translate_retry_when_fail_android", false, false);
    }

    /**
     * Delegates to isSwitchOnDefaultTrue, so two dispatch checks run before the key is read.
     */
    public static boolean isGetCursorCountEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1611993708")) {
            return ((Boolean) surgeon.surgeon$dispatch("1611993708", new Object[0])).booleanValue();
        }
        return isSwitchOnDefaultTrue("enable_get_cursor_count_android");
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isImageTranslateEntranceSameControlEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1576246453")) {
            return ((Boolean) surgeon.surgeon$dispatch("1576246453", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_image_translate_entrance_same_control_android", true, false);
    }

    /**
     * Follows the running-mode-or-key pattern, and its key has no _android suffix. In mode 4 the
     * key is read with true as its third argument.
     */
    public static boolean isSaveHeifSupported() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "-28998794")) {
            return ((Boolean) surgeon.surgeon$dispatch("-28998794", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "support_save_heif_target30", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * Delegates to isSwitchOnDefaultFalse, so the key is read via getBooleanValue with false.
     */
    public static boolean isWebpInPieEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2004641939")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2004641939", new Object[0])).booleanValue();
        }
        return isSwitchOnDefaultFalse("enable_webp_in_pie_android");
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isItemContentSizeOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1208102910")) {
            return ((Boolean) surgeon.surgeon$dispatch("1208102910", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "get_item_content_size_opt_android", true, false);
    }

    /**
     * Returns a JSON object string. The built-in third argument maps four folder labels to values
     * of the form name@relative/path; for example, the Camera entry ends in DCIM/Camera. Callers
     * must parse the JSON and split each value at @.
     */
    public static String getAlbumDynamicSortRule() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1207401564")) {
            return (String) surgeon.surgeon$dispatch("-1207401564", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getStringConfig("general", "get_album_dynamic_sort_rule_android", "{\"Camera\":\"chat_camera@DCIM/Camera\",\"Screenshots\":\"chat_screenshots@DCIM/Screenshots\",\"Download\":\"chat_download@Download\",\"WeiXin\":\"WeiXin@Pictures/WeiXin\"}", true);
    }

    /**
     * A DoraemonSwitch.isFeatureOpen read with true as the third argument.
     */
    public static boolean isAdjustTextLayoutFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "980262245")) {
            return ((Boolean) surgeon.surgeon$dispatch("980262245", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("general", "fix_Adjust_Text_Layout_android", true);
    }

    /**
     * A plain key read: false as the third argument, true as the fourth.
     */
    public static boolean isFoldPhotoAlbumOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1088014002")) {
            return ((Boolean) surgeon.surgeon$dispatch("1088014002", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_fold_photo_album_opt_v2_android", false, true);
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isPickEncryptPhotoLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "97219098")) {
            return ((Boolean) surgeon.surgeon$dispatch("97219098", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_pick_encrypt_photo_leak_android", true, false);
    }

    /**
     * Follows the running-mode-or-key pattern. The blur key is read only in mode 4, with true as
     * its third argument.
     */
    public static boolean isPicViewBlurOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        boolean z = false;
        if (InstrumentAPI.support(surgeon, "997283723")) {
            return ((Boolean) surgeon.surgeon$dispatch("997283723", objArr)).booleanValue();
        }
        if (isRunningModeNotFour() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_blur_opt_v3_android", true, true)) {
            z = true;
        }
        return z;
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isPicViewFileRectOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1366757113")) {
            return ((Boolean) surgeon.surgeon$dispatch("1366757113", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "pic_view_file_s_rect_opt_android", true, false);
    }

    /**
     * A plain key read with false for both trailing arguments.
     */
    public static boolean isSaveMediaDuplicateCheckEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1191128385")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1191128385", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "save_media_duplicate_check_v2_android", false, false);
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isShowSmartAlbumGuideOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-77554184")) {
            return ((Boolean) surgeon.surgeon$dispatch("-77554184", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "show_smart_album_guide_opt_android", true, false);
    }

    /**
     * A plain key read with true for both trailing arguments.
     */
    public static boolean isTryToStopFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-867120161")) {
            return ((Boolean) surgeon.surgeon$dispatch("-867120161", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_try_to_stop_android", true, true);
    }

    /**
     * A plain key read with false for both trailing arguments.
     */
    public static boolean isWebpSuperLongDimensionFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1554644512")) {
            return ((Boolean) surgeon.surgeon$dispatch("1554644512", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "fix_webp_super_long_dimension_android", false, false);
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isImageTranslateGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1652781082")) {
            return ((Boolean) surgeon.surgeon$dispatch("1652781082", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_image_translate_guide_android", true, false);
    }

    /**
     * The same shape as isImageSizeCalculateOptEnabled. The A/B result from isBaseFeatureEnabled
     * wins, and the push key is read only when that result is false.
     */
    public static boolean isImageTranslatePushOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        Object[] objArr = new Object[0];
        if (InstrumentAPI.support(surgeon, "653187453")) {
            return ((Boolean) surgeon.surgeon$dispatch("653187453", objArr)).booleanValue();
        }
        return isBaseFeatureEnabled() || GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_image_translate_push_opt_android", true, false);
    }

    /**
     * A plain key read: true as the third argument, false as the fourth.
     */
    public static boolean isSaveSpaceImageToSystemOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "577570665")) {
            return ((Boolean) surgeon.surgeon$dispatch("577570665", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "save_space_image_to_system_opt_android", true, false);
    }

    /**
     * Reads config with no InstrumentAPI check, so unlike the methods above it cannot be answered
     * by dispatch.
     */
    public static String getBlackVideoMimesConfig() {
        return GaeaConfigInterface.getInstance().getStringValue("general", "black_video_mimes_config_android", "");
    }

    /**
     * Like getBlackVideoMimesConfig, it has no dispatch check; the key is read with false for both
     * trailing arguments.
     */
    public static boolean isSkipGuideOnFirstOpen() {
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_skip_guide_on_first_open_android", false, false);
    }

    /**
     * Also has no dispatch check. The key is read directly with false for both trailing arguments.
     */
    public static boolean isSmartAlbumGuideDisabled() {
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "disable_smart_album_guide_android", false, false);
    }
}
