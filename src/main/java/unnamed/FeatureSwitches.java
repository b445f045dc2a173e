/*
 * Answers feature on/off questions and a few tuned values for the rest of the app, mostly by
 * reading keys from GaeaConfigInterface, with others coming from DoraemonSwitch,
 * MainModuleInterface, AbTestFlags, device and API-level checks, and the running mode reported by
 * Doraemon. Most methods first ask InstrumentAPI whether the shared $surgeonFlag hook supports the
 * method's id string; if it does, they return the hook's dispatched result and skip their own
 * body. Several public static Boolean fields memoize an answer after its first computation, so
 * later calls skip config and do not see config changes until a field is set back to null. Some
 * switches build on others: isSpecialRunningMode and isRunningModeOne supply defaults for many
 * keys, isSearchAdaptiveWidthEnabled depends on isEfficiencyIslandHideAvatarOverlapEnabled, and
 * isRealmMobSaveSkinDateEnabled combines its key with two skin checks. The methods from
 * enableHomeBottomAd to the end have no hook check and read their key on every call.
 */
package unnamed;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.foldable.FoldableSupport;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import static unnamed.AbTestFlags.isImMessageVisualUpgradeEnabled;
import static unnamed.AbTestFlags.isNvwaSkinEnabled;
import static unnamed.AbTestFlags.isRunningModeTwo;
import static unnamed.AbTestFlags.isUiV8BubbleEnabled;
import static unnamed.HonorDeviceChecker.isHonorDevice;

/**
 * 各功能灰度开关集中管理
 */
public class FeatureSwitches {

    /**
     * Hook reference consulted by every method that has a hook check. Each method copies it into a
     * local before the support check, so that InstrumentAPI.support and surgeon$dispatch act on
     * the same object even if the static field is reassigned between the two calls. While support
     * reports false for a method's id, the field has no effect on that method's result.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 是否禁用删除音频录制文件
     */
    public static boolean isDeleteAudioRecordFileDisabled() {
        // Dispatch pattern shared across the class: when the hook supports this id, its Boolean
        // result is unboxed and returned at once. Nothing below runs in that case, so the memo
        // field is neither read nor filled.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "868631714")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("868631714", new Object[0])).booleanValue();
        }
        // Lazy memo in cachedFlagB: the key is read once, with true as the default argument, and
        // every later non-hooked call reuses the stored Boolean. Threads racing on the first call
        // may each read config; the last assignment wins, and both values come from the same key.
        if (cachedFlagB == null) {
            cachedFlagB = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "delete_audio_record_file_disable_android", true));
        }
        // The stored Boolean is auto-unboxed into the primitive return value; once filled, a
        // config change is not seen here until the field is reset to null.
        return cachedFlagB;
    }

    /**
     * Memo for isDeleteAudioRecordFileDisabled; null means not yet computed. Because the field is
     * public and mutable, setting it back to null makes the next call read the key again.
     */
    public static Boolean cachedFlagB = null;

    /**
     * 是否进行滑动导航栏缝隙bug修复
     */
    public static boolean isSlidingTabStripGapFixed() {
        // No memo here, so every non-hooked call performs a fresh config read.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-565792840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-565792840", new Object[0])).booleanValue();
        }
        // The default argument comes from DeviceProfileChecker.isHuawei(), so the device check
        // supplies the fallback: true on devices it matches and false on all others, unless the
        // key itself says otherwise.
        boolean isHuawei = DeviceProfileChecker.isHuawei();
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "fix_sliding_tab_strip_gap_1128_android", isHuawei, true);
    }

    /**
     * 是否启用输入框长视频渲染方案
     */
    public static boolean isInputBoxLongVideoRenderEnabled() {
        // Read from the IM module on every call with false as the default argument; no memo field
        // is involved.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "190071109")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("190071109", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_long_video_render_android", false, false);
    }

    /**
     * Memo for isFixDismissDialogIllegalStateEnabled, declared here but filled in that method;
     * null until its first non-hooked call.
     */
    public static Boolean cachedFlagC = null;

    /**
     * 是否禁用效能岛上滑收起
     */
    public static boolean isEfficiencyIslandSwipeCollapseDisabled() {
        // The answer is memoized in the field nuwaHomeMiniSiteEnabled. That field has no link to
        // isNuWaHomeMiniSiteEnabled, which reads its own key on each call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "167399743")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("167399743", new Object[0])).booleanValue();
        }
        // isSpecialRunningMode() is the default argument and is evaluated only on the call that
        // fills the memo, so a later change in running mode or AB state does not alter the cached
        // answer.
        if (nuwaHomeMiniSiteEnabled == null) {
            nuwaHomeMiniSiteEnabled = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "disable_efficiency_island_swipe_collapse_android", isSpecialRunningMode(), true));
        }
        return nuwaHomeMiniSiteEnabled;
    }

    /**
     * Memo for isEfficiencyIslandSwipeCollapseDisabled; null until the first non-hooked call
     * computes it.
     */
    public static Boolean nuwaHomeMiniSiteEnabled = null;

    /**
     * 富文本媒体独立解析是否开启
     */
    public static boolean isRichTextMediaIndependentParseEnabled() {
        // Read from the IM module each call with false as the default argument; no memo.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "547841505")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("547841505", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_media_independent_parse_android", false, false);
    }

    /**
     * 是否修复 Activity stop 后语音隐藏问题
     */
    public static boolean isVoiceHideAfterActivityStopFixed() {
        // isSpecialRunningMode() is the default argument, so running mode 1 or a true
        // AbTestFlags.isRunningModeTwo() makes this default on; it is recomputed on every call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "259729156")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("259729156", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "fix_voice_hide_after_activity_stop_android", isSpecialRunningMode(), false);
    }

    /**
     * Check whether input box revamp v3 is enabled
     */
    public static boolean isInputBoxRevampV3Enabled() {
        // Three dated keys are OR-ed in order. Evaluation stops at the first true, so when the
        // first key is on the other two are never read. Each has false as its default argument, so
        // the result is false only when all three are off.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1002656788")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1002656788", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0709_android", false, false) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0819_android", false, false) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0909_android", false, false);
    }

    public static Boolean cachedFlagE = null;

    public static Boolean cachedFlagL = null;

    /**
     * 判断富文本是否支持多层列表嵌套的通用开关
     */
    public static boolean isRichTextMultiLevelListEnabled() {
        // Memoized in cachedFlagT with true as the default argument; once filled, config edits are
        // not seen by this method until the field is cleared.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1194769781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1194769781", new Object[0])).booleanValue();
        }
        if (cachedFlagT == null) {
            cachedFlagT = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_multi_level_list_android", true, true));
        }
        return cachedFlagT.booleanValue();
    }

    /**
     * Memo for isRichTextMultiLevelListEnabled; null until first computed.
     */
    public static Boolean cachedFlagT = null;

    /**
     * 个人主页mine入口合并是否开启
     */
    public static boolean isMiniProfileMineMergeEnabled() {
        // Read from the CONTACT module, not IM, with false as the default argument; no memo.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-762755318")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-762755318", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.CONTACT.getValue(), "enable_mini_profile_mine_merge_android", false, true);
    }

    /**
     * 判断富文本是否支持多层列表嵌套复制的通用开关
     */
    public static boolean isRichTextMultiLevelListCopyEnabled() {
        // Same memo shape as the multi-level list switch, but stored separately in cachedFlagS so
        // the two can differ; true is the default argument.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-483909162")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-483909162", new Object[0])).booleanValue();
        }
        if (cachedFlagS == null) {
            cachedFlagS = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "is_enable_rich_text_multi_level_list_copy_android", true, true));
        }
        return cachedFlagS.booleanValue();
    }

    /**
     * Memo for isRichTextMultiLevelListCopyEnabled; null until first computed.
     */
    public static Boolean cachedFlagS = null;

    /**
     * 是否启用进程被杀ANR修复
     */
    public static boolean isProcessKillAnrFixEnabled() {
        // No memo; the running mode and the key are consulted on every call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "778871195")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("778871195", new Object[0])).booleanValue();
        }
        // Any running mode other than 4 returns true without touching config; only in mode 4 does
        // the key decide, with false as the default argument. Examples: mode 1 gives true, mode 4
        // with the key off gives false.
        return !(Doraemon.getRunningMode() == 4) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "dd_process_kill_anr_fix_opt_android", false, true);
    }

    /**
     * 是否启用 dismiss dialog 时 IllegalStateException 的修复
     */
    public static boolean isFixDismissDialogIllegalStateEnabled() {
        // The answer is read once into cachedFlagC, with true as the default argument, and reused
        // afterwards.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470993627")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-470993627", new Object[0])).booleanValue();
        }
        if (cachedFlagC == null) {
            cachedFlagC = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_dismiss_dialog_illegal_state_enable_android", true));
        }
        return cachedFlagC;
    }

    public static Boolean cachedFlagY = null;

    /**
     * 是否关闭 samsung Fold 上的多任务切换动画
     */
    public static boolean isMultiTaskAnimDisabledOnSamsungFold() {
        // No memo; each call reads the key and may query the device.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "822931474")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("822931474", new Object[0])).booleanValue();
        }
        // The config read runs first, and DeviceProfileChecker.isSamsungFold() is called only when
        // the key (default true) is on. The result is true only when both hold.
        return MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "disable_multi_task_anim_4_samsung_fold_android", true) && DeviceProfileChecker.isSamsungFold();
    }

    public static Boolean cachedFlagQ = null;
    /**
     * Memo for isSearchAdaptiveWidthEnabled; null until first computed.
     */
    public static Boolean cachedVideoConfFlag = null;
    /**
     * Memo for isRealmMobSaveSkinDateEnabled, filled under that method's class lock.
     */
    public static Boolean cachedFlagR = null;
    /**
     * Memo for isMultiTaskEnabled. It is set only by a logged-in computation, and once set it
     * short-circuits all later checks, including the device checks and the tracking event.
     */
    public static Boolean cachedFlagU = null;

    /**
     * 是否启用多任务
     */
    public static boolean isMultiTaskEnabled() {
        // Result is built in up to three stages: a login gate, a config choice that depends on
        // realm state, and device adjustments, then cached in cachedFlagU.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1176769527")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1176769527", new Object[0])).booleanValue();
        }
        // A logged-out user gets false without filling cachedFlagU, so the first call after login
        // still computes and caches a fresh value.
        if (!AuthService.getInstance().isLogin()) {
            return false;
        }
        // Once cachedFlagU is set it is returned as is, so the device checks, the log line and the
        // tracking event below run only on the call that fills it.
        Boolean cached = cachedFlagU;
        if (cached != null) {
            return cached.booleanValue();
        }
        // Two config paths: when RealmInterface.isTraineeTipShown() is false or ContactInterface
        // reports the realm excluded, the v3 and v4 keys are OR-ed; otherwise only the realm v4
        // key is read. Every key here takes running mode != 4 as its default argument.
        if (!RealmInterface.getInstance().isTraineeTipShown() || ContactInterface.getInstance().isRealmExcluded()) {
            cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_multi_task_v3_android", Doraemon.getRunningMode() != 4) || MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_multi_task_v4_android", Doraemon.getRunningMode() != 4));
        } else {
            cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_realm_multi_task_v4_android", Doraemon.getRunningMode() != 4));
        }
        // Device adjustments run only when config said yes; they can turn the value off or replace
        // it with another key's value, but never turn a false into true.
        if (cachedFlagU.booleanValue()) {
            // Models or brands flagged as unsupported are turned off unless
            // FoldableSupport.isMultiTaskSupported() says otherwise; this path caches false, logs,
            // and returns before the tracking event.
            if ((DeviceProfileChecker.isUnsupportedMultiTaskModel() || DeviceProfileChecker.isUnsupportedMultiTaskBrand()) && !FoldableSupport.isMultiTaskSupported()) {
                cachedFlagU = false;
                AppLogger.e("MultiTask", "enableMultiTask unsupported device");
                return cachedFlagU.booleanValue();
            } else if (DeviceProfileChecker.isFoldable()) {
                cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_realm_multi_task_foldable_android", true));
            } else if (DeviceUtils.isPad()) {
                cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_realm_multi_task_pad_android", false));
            }
        }
        // The custom event fires once per cache fill, and only when the final answer is true.
        if (cachedFlagU.booleanValue()) {
            ControlTracker.getInstance().customEvent("Phone_MultiTask_Enable", null);
        }
        return cachedFlagU.booleanValue();
    }

    /**
     * 获取追加参数功能的黑名单
     */
    public static List<String> getAppendQueryParamsBlackList() {
        // Returns the hook's list as is when supported; otherwise parses a comma list from GENERAL
        // config on each call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1015974088")) {
            return (List) iSurgeon.surgeon$dispatch("-1015974088", new Object[0]);
        }
        // The empty string is the default argument, and TextUtils.isEmpty maps it, or a null, to
        // an immutable empty list.
        String config = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "append_query_params_black_list_android", "");
        // Example trace for the non-empty branch: "a.com, b.com,,c" yields ["a.com", "b.com", "",
        // "c"]. Spaces before a comma or at the very start stay in place, and trailing empty
        // pieces are dropped by String.split. Both branches return lists that cannot grow.
        if (TextUtils.isEmpty(config)) {
            return Collections.emptyList();
        }
        // The config string is split on commas, and any spaces right after each comma are
        // dropped.
        return Arrays.asList(config.split(",[ ]*"));
    }

    /**
     * Prefix array scanned by isAllowedByBlackList. No method in this class fills it from
     * getAppendQueryParamsBlackList, so whatever code assigns it decides its content. It must be
     * non-null before that method runs, because the for-each loop dereferences it directly.
     */
    public static String[] blackListPrefixes;

    /**
     * 判断当前的 url 是否能使用追加参数功能,根据黑名单判断
     */
    public static boolean isAllowedByBlackList(String url) {
        // Linear scan over blackListPrefixes; the first non-blank prefix that url starts with
        // makes the answer false.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2043226205")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2043226205", new Object[]{url})).booleanValue();
        }
        // The array is copied into a local, so a concurrent reassignment of the field does not
        // change the loop midway.
        String[] prefixes = blackListPrefixes;
        for (String prefix : prefixes) {
            // Null entries are skipped, so a partially filled array is tolerated.
            if (prefix != null) {
                String trim = prefix.trim();
                if (!TextUtils.isEmpty(trim) && url.startsWith(trim)) {
                    return false;
                }
            }
        }
        // Reached when no prefix matched, including when the array is empty.
        return true;
    }

    /**
     * 是否开启发送富文本消息中的视频的操作
     */
    public static boolean isSendRichTextVideoEnabled() {
        // Three keys OR-ed in order, stopping at the first true; no memo.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-686917117")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-686917117", new Object[0])).booleanValue();
        }
        // The v2 and upload keys carry true as their default argument, so the result is true
        // unless all three keys are off.
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_send_rich_text_video_android", false, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_send_rich_text_video_v2_android", true, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_upload_rich_media_on_send_android", true, true);
    }

    /**
     * 获取支持多档速率播放的配置，采用 Gaea 开关驱动
     */
    public static float getAudioPlaySpeed(float f){
        // The hook path boxes f into the argument array and unboxes the Float it returns.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2106882647")) {
            return ((Float) iSurgeon.surgeon$dispatch("2106882647", new Object[]{Float.valueOf(f)})).floatValue();
        }
        // The string key, with an empty default argument, goes through BooleanUtils.parseFloat
        // with the caller's f as the fallback argument, so the caller picks the value used when
        // parsing does not yield a number.
        return BooleanUtils.parseFloat(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "audio_play_speed_config", ""), f);
    }

    /**
     * 判断是否使用富文本消息的视频渲染优化方案
     */
    public static boolean isRichTextVideoRenderEnabled() {
        // No memo; two keys are checked on each call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1444718323")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1444718323", new Object[0])).booleanValue();
        }
        // The v3 key (default true) is checked first; the v2 key (default false) is read only when
        // v3 is off.
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_video_render_v3_android", true, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_video_render_v2_android", false, true);
    }

    /**
     * Memo for isEfficiencyIslandHideAvatarOverlapEnabled, which isSearchAdaptiveWidthEnabled also
     * depends on.
     */
    public static Boolean cachedFlagG = null;

    /**
     * 获取头像边框检测阈值，超出 0~12 时取 10
     */
    public static int getAvatarBorderCheckThreshold() {
        // Result is the configured integer when it falls inside 0 to 12, else 10.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "999038691")) {
            return ((Integer) iSurgeon.surgeon$dispatch("999038691", new Object[0])).intValue();
        }
        // The switch string (empty default argument) goes through BooleanUtils.parseInt with 10 as
        // the fallback argument.
        int threshold = BooleanUtils.parseInt(GaeaConfigInterface.getInstance().getStringSwitch(Module.IM.getValue(), "avatar_border_check_threshold_android", "", true), 10);
        // Inclusive range check. Examples: "7" gives 7, "0" gives 0, "12" gives 12, "13" gives 10,
        // "-1" gives 10.
        if (threshold >= 0 && threshold <= 12) {
            return threshold;
        }
        // Out-of-range values fall back to the same 10 used as the parse fallback.
        return 10;
    }

    public static Boolean cachedFlagD;

    /**
     * 效能岛是否支持隐藏头像区域
     */
    public static boolean isEfficiencyIslandHideAvatarOverlapEnabled() {
        // Memoized in cachedFlagG; read by isSearchAdaptiveWidthEnabled as its gate.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "202601479")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("202601479", new Object[0])).booleanValue();
        }
        // isSpecialRunningMode() is the default argument and is evaluated only when the memo is
        // empty.
        if (cachedFlagG == null) {
            cachedFlagG = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "enable_efficiency_island_hide_avatar_overlap_android", isSpecialRunningMode(), true));
        }
        return cachedFlagG.booleanValue();
    }

    /**
     * 是否启用富文本白板详情
     */
    public static boolean isRichTextWhiteboardDetailEnabled() {
        // Read from IM on every call with false as the default argument.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1002905510")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1002905510", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_whiteboard_detail_android", false, true);
    }

    /**
     * Memo for isAiToolBottomBarEnabled; it caches whichever of the two keys was chosen on the
     * first call.
     */
    public static Boolean aiToolBottomBar = null;
    public static Boolean cachedFlagM = null;

    /**
     * 是否使用 AI 工具底栏
     */
    public static boolean isAiToolBottomBarEnabled() {
        // Same shape as the multi-task check: a realm-dependent key choice cached in
        // aiToolBottomBar, but with no login gate and no device step.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-939918497")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-939918497", new Object[0])).booleanValue();
        }
        // A cached answer short-circuits the realm lookup, so a realm state change after the first
        // call is not seen.
        Boolean cached = aiToolBottomBar;
        if (cached != null) {
            return cached.booleanValue();
        }
        // Outside the realm case the key defaults to isSpecialRunningMode(); inside it the realm
        // key defaults to false. Example: running mode 1 outside the realm gives true when the key
        // is unset.
        if (!RealmInterface.getInstance().isTraineeTipShown() || ContactInterface.getInstance().isRealmExcluded()) {
            aiToolBottomBar = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "use_ai_tool_bottom_bar_android", isSpecialRunningMode(), false));
        } else {
            aiToolBottomBar = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "use_realm_ai_tool_bottom_bar_android", false, false));
        }
        return aiToolBottomBar.booleanValue();
    }

    /**
     * Realm 更新皮肤时，是否保存皮肤日期
     */
    public static synchronized boolean isRealmMobSaveSkinDateEnabled() {
        // Synchronized on the class, so concurrent first calls fill cachedFlagR once; the other
        // memo methods in this class are unsynchronized.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-872629771")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-872629771", new Object[0])).booleanValue();
        }
        // The key (default true) is AND-ed with the skin checks; when the key is off, neither
        // isNvwaSkinV2Enabled2() nor AbTestFlags.isNvwaSkinEnabled() is called. Example: key on,
        // v2 key off, AB flag on gives true.
        if (cachedFlagR == null) {
            cachedFlagR = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "realm_mob_enable_save_skin_date", true, false) && (isNvwaSkinV2Enabled2() || isNvwaSkinEnabled()));
        }
        return cachedFlagR.booleanValue();
    }

    /**
     * 获取 Eudumon 后台最大时长
     * @return 配置不大于 0 时默认 600000 毫秒（10 分钟）
     */
    public static long getEudumonBackgroundMaxDuration() {
        // No memo; the duration is parsed on every call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1588278980")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1588278980", new Object[0])).longValue();
        }
        // Both the default string "0" and the 0L parse fallback lead into the non-positive branch
        // below.
        long duration = BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "eudumon_background_max_duration_v2", "0"), 0L);
        // Examples: "300000" gives 300000, while "0", "-5" or unparsable text give 600000.
        return duration <= 0 ? 600000L : duration;
    }

    /**
     * 是否启用消息底部"+" 操作对应的 UI 面板的 V8 UI 升级
     */
    public static boolean isV8UiForActionMenuEnabled() {
        // AB gate first: the config key is read only when AbTestFlags.isUiV8BubbleEnabled() is
        // true.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-811281545")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-811281545", new Object[0])).booleanValue();
        }
        // The key's default argument is running mode != 4, so it defaults on in every mode except
        // 4.
        return isUiV8BubbleEnabled() && GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "use_v8_ui_for_action_menu", Doraemon.getRunningMode() != 4, true);
    }

    public static Boolean cachedFlagW = null;

    /**
     * 是否启用 NestHolmes 的 trace
     */
    public static boolean isNestHolmesTraceEnabled() {
        // Three ordered checks: API level, then running mode, then the DoraemonSwitch feature.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-872262466")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-872262466", new Object[0])).booleanValue();
        }
        // Build.VERSION_CODES.M is API 23, so API 23 and below always get false before the mode or
        // the switch is consulted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return false;
        }
        // Above API 23, any running mode other than 4 returns true without reading the switch.
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        // Only mode 4 above API 23 reaches DoraemonSwitch, with false as the default argument.
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_nest_holmes_trace_android", false);
    }

    public static Boolean cachedFlagZ = null;

    /**
     * 检查效能岛搜索区域自适应宽度是否启用
     */
    public static boolean isSearchAdaptiveWidthEnabled() {
        // Memoized in cachedVideoConfFlag and gated by isEfficiencyIslandHideAvatarOverlapEnabled,
        // which keeps its own memo.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1681558803")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1681558803", new Object[0])).booleanValue();
        }
        // Once cachedVideoConfFlag is set, clearing cachedFlagG alone does not change this result;
        // both fields would need clearing.
        if (cachedVideoConfFlag == null) {
            // When the avatar-overlap gate is false, false is cached without reading this method's
            // key.
            if (!isEfficiencyIslandHideAvatarOverlapEnabled()) {
                cachedVideoConfFlag = Boolean.FALSE;
            } else {
                // With the gate on, the key decides, defaulting to isSpecialRunningMode().
                cachedVideoConfFlag = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "enable_search_adaptive_width_android", isSpecialRunningMode(), true));
            }
        }
        return cachedVideoConfFlag;
    }

    /**
     * 获取 AE 配置的品牌黑名单
     */
    public static List<String> getAeConfigBrandBlackList() {
        // No memo; the brand list is split anew on every call.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1454122158")) {
            return (List) iSurgeon.surgeon$dispatch("1454122158", new Object[0]);
        }
        // Read through getStringSwitch with an empty default argument.
        String config = GaeaConfigInterface.getInstance().getStringSwitch(Module.GENERAL.getValue(), "ae_config_brand_black_list_android", "", true);
        // The empty case returns a new mutable ArrayList, while the non-empty case returns a
        // fixed-size Arrays.asList view, so adding to the result works only in the empty case.
        if (TextUtils.isEmpty(config)) {
            return new ArrayList();
        }
        // Split on bare commas with no trimming, unlike getAppendQueryParamsBlackList: "a, b"
        // gives "a" and " b".
        return Arrays.asList(config.split(","));
    }

    /**
     * 检查小程序是否开启宽屏适配
     */
    public static boolean isMiniappLargeScreenCompatEnabled() {
        // Uses the literal module name "hybrid" rather than a Module constant.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-772498136")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-772498136", new Object[0])).booleanValue();
        }
        // The feature's default argument is running mode != 4, passed to DoraemonSwitch rather
        // than GaeaConfigInterface.
        return DoraemonSwitch.isFeatureOpen("hybrid", "ra_8325x_miniapp_main_task_large_screen_compat_v3_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * 是否使用 V2 方案设置手势排除区域
     */
    public static boolean isGestureExclusionRectsEnabled() {
        // Checks run in a fixed order and the first decisive one returns: a forcing key, a
        // device-specific forcing key, the main disable key, then an API-level and ROM-version
        // test. All three keys come from the CONTACT module.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1827373730")) {
            // When force_disable_set_gesture_exclusion_rects_v2 is on, the result is true on every
            // device, and the log line records that branch.
            return ((Boolean) iSurgeon.surgeon$dispatch("1827373730", new Object[0])).booleanValue();
        } else if (GaeaConfigInterface.getInstance().getBoolean(Module.CONTACT.getValue(), "force_disable_set_gesture_exclusion_rects_v2", false)) {
            AppLogger.logModule("dingtalkbase", "BaseGrayUtil", "force enable gesture exclusion rects");
            return true;
        } else if (DeviceProfileChecker.isHuawei() && GaeaConfigInterface.getInstance().getBoolean(Module.CONTACT.getValue(), "force_disable_set_gesture_exclusion_rects_in_huawei", false)) {
            AppLogger.logModule("dingtalkbase", "BaseGrayUtil", "force enable gesture exclusion rects in huawei");
            return true;
        } else if (!GaeaConfigInterface.getInstance().getBoolean(Module.CONTACT.getValue(), "disable_set_gesture_exclusion_rects_v2", true)) {
            return false;
        } else {
            // The ROM version is logged on every call that reaches this point, even when it is
            // null or empty.
            String romVersion = DeviceProfileChecker.getRomVersion();
            AppLogger.logModule("dingtalkbase", "BaseGrayUtil", "rom version " + romVersion);
            // Devices matched by HonorDeviceChecker.isHonorDevice() use their own rule: above API
            // 29 the answer is true, otherwise the ROM version must contain one of two markers.
            if (isHonorDevice()) {
                // Build.VERSION_CODES.Q is API 29, so this branch covers API 30 and above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    return true;
                }
                // A null or empty ROM version at API 29 or below means false, which also keeps
                // toLowerCase from receiving null.
                if (TextUtils.isEmpty(romVersion)) {
                    return false;
                }
                String lowerCase = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(romVersion);
                // Both the ROM version and each marker are lowercased, so the match ignores letter
                // case; a version string containing either marker in any case gives true.
                if (!lowerCase.contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("EmotionUI_11")) && !lowerCase.contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("MagicUI_11"))) {
                    return false;
                }
                return true;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || romVersion != null && com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(romVersion).contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("EmotionUI_11"))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Reads the GENERAL key with false as the default argument; recomputed each call.
     */
    public static boolean isOppoSplitInfiniteSwitchEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1488027021")) {
            return (Boolean) surgeon.surgeon$dispatch("-1488027021", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_oppo_split_infinite_switch_android", false, true);
    }

    /**
     * True only when both AB flags hold; no config key is read.
     */
    public static boolean isBubbleAndVisualUpgradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2060047473")) {
            return (Boolean) surgeon.surgeon$dispatch("-2060047473", new Object[0]);
        }
        // isImMessageVisualUpgradeEnabled() is not evaluated when the bubble flag is false.
        if (isUiV8BubbleEnabled() && isImMessageVisualUpgradeEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * The default argument is running mode != 4, so only mode 4 defaults off.
     */
    public static boolean isMultiTaskDataSaveFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1593026810")) {
            return (Boolean) surgeon.surgeon$dispatch("1593026810", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_multi_task_data_save_error_android", Doraemon.getRunningMode() != 4, true);
    }

    /**
     * GENERAL key, false as the default argument, no memo.
     */
    public static boolean isAutoCleanV1Enabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1633615360")) {
            return (Boolean) surgeon.surgeon$dispatch("-1633615360", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_auto_clean_v1_android", false, true);
    }

    /**
     * GENERAL key with false as the default argument; both boolean arguments are false here.
     */
    public static boolean isOpenExternalFileUtilsFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "403900893")) {
            return (Boolean) surgeon.surgeon$dispatch("403900893", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_open_external_file_utils_for_md_android", false, false);
    }

    /**
     * Uses the three-argument getBooleanValue on IM with true as the default argument.
     */
    public static boolean isEmotionExcludeSysEmojiEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "445853657")) {
            return (Boolean) surgeon.surgeon$dispatch("445853657", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue(Module.IM.getValue(), "emotion_support_exclude_sys_emoji_android", true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isAutoExpandEfficiencyIslandEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-459164458")) {
            return (Boolean) surgeon.surgeon$dispatch("-459164458", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_auto_expand_efficiency_island_android", true, true);
    }

    /**
     * Any running mode other than 4 gives true at once; mode 4 defers to DoraemonSwitch with false
     * as the default argument.
     */
    public static boolean isFixUpdateConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1774787595")) {
            return (Boolean) surgeon.surgeon$dispatch("-1774787595", new Object[0]);
        }
        if (Doraemon.getRunningMode() != 4 || DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_fix_update_config", false)) {
            return true;
        }
        return false;
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isOppoSplitMemoryLeakFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1816495511")) {
            return (Boolean) surgeon.surgeon$dispatch("1816495511", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_oppo_split_memory_leak_android", true, true);
    }

    /**
     * Not remote config: ConfigReader2 reads the value named by an Android string resource id,
     * with false as the default argument.
     */
    public static boolean isShunfengAppExclusive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1270824816")) {
            return (Boolean) surgeon.surgeon$dispatch("-1270824816", new Object[0]);
        }
        return ConfigReader2.readBoolean(R.string.exclusive_app_is_shunfeng_app, false);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isAutoPlayVoiceWhenStopTracingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "229897638")) {
            return (Boolean) surgeon.surgeon$dispatch("229897638", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "and_enable_auto_play_voice_when_stop_tracing", false, false);
    }

    /**
     * The IM key defaults to isRunningModeOne(), so only running mode 1 turns it on by default.
     */
    public static boolean isParagraphSpaceGapTokenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1585356386")) {
            return (Boolean) surgeon.surgeon$dispatch("1585356386", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_paragraph_space_gap_token_android", isRunningModeOne(), false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isOuterFileExtensionMissingFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "905426103")) {
            return (Boolean) surgeon.surgeon$dispatch("905426103", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "fix_outer_file_extension_missing_android", true, false);
    }

    /**
     * GENERAL key, true as the default argument; the key name is spelled with mixed case as shown.
     */
    public static boolean isGuideDialogStepButtonOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1279489332")) {
            return (Boolean) surgeon.surgeon$dispatch("-1279489332", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "guide_Dialog_Step_Button_Opt_android", true, false);
    }

    /**
     * Looked up by a GaeaConfigKey constant instead of a module and key string, with true as the
     * default argument.
     */
    public static boolean isHonorEmuiVersionChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1577061715")) {
            return (Boolean) surgeon.surgeon$dispatch("-1577061715", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.HONOR_BUILD_VERSION_EMUI_CHANGED, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isAvatarCreateBitmapOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1373293542")) {
            return (Boolean) surgeon.surgeon$dispatch("1373293542", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_avatar_create_bitmap_opt_android", true, true);
    }

    /**
     * Passes the literal module name "im" instead of Module.IM; true as the default argument.
     */
    public static boolean isFixVoiceMixStopLoopEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1690083344")) {
            return (Boolean) surgeon.surgeon$dispatch("1690083344", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_fix_voice_mix_stop_loop_android", true, true);
    }

    /**
     * Passes the literal module name "general"; true as the default argument.
     */
    public static boolean isPersonalOneAgentListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-494426784")) {
            return (Boolean) surgeon.surgeon$dispatch("-494426784", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_personal_one_agent_list", true, false);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isGaInterceptBackpressEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1513469734")) {
            return (Boolean) surgeon.surgeon$dispatch("1513469734", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "ga_intercept_backpress_dtbase_0306_android", false, false);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isToolbarVoiceInputOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1833362486")) {
            return (Boolean) surgeon.surgeon$dispatch("1833362486", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "toolbar_voice_input_opt_250911_android", true, false);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isForceHomeHeaderElementsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-921661529")) {
            return (Boolean) surgeon.surgeon$dispatch("-921661529", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "force_home_header_elements_android", isSpecialRunningMode(), true);
    }

    /**
     * Delegates to DingVipInterface rather than config; hookable like the switches.
     */
    public static boolean isVipUser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "714292432")) {
            return (Boolean) surgeon.surgeon$dispatch("714292432", new Object[0]);
        }
        return DingVipInterface.getInstance().isVip();
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isVivoEasygoHomeActivityEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "775151225")) {
            return (Boolean) surgeon.surgeon$dispatch("775151225", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_vivo_easygo_home_activity_android", true, true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isParseLinkPortFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-174466009")) {
            return (Boolean) surgeon.surgeon$dispatch("-174466009", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_parse_link_port_0605_android", false, true);
    }

    /**
     * Without hook support this is a constant true.
     */
    public static boolean isFeatureAlwaysOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58326345")) {
            return (Boolean) surgeon.surgeon$dispatch("58326345", new Object[0]);
        }
        return true;
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isAvatarTextColorDarkModeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-82651918")) {
            return (Boolean) surgeon.surgeon$dispatch("-82651918", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_avatar_text_color_support_dark_mode_android", true, true);
    }

    /**
     * True only on API 29 (Build.VERSION_CODES.Q) with the key on; on any other API level the key
     * is not read.
     */
    public static boolean isFragmentManagerStateFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "156699555")) {
            return (Boolean) surgeon.surgeon$dispatch("156699555", new Object[0]);
        }
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q && GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "FragmentManagerState_not_found_fix_android", false, true)) {
            return true;
        }
        return false;
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isVivoSplitScreenEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-937586725")) {
            return (Boolean) surgeon.surgeon$dispatch("-937586725", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_vivo_split_screen_android", true, true);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isVoiceInputGuideEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1954454671")) {
            return (Boolean) surgeon.surgeon$dispatch("-1954454671", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_voice_input_guide_android", isSpecialRunningMode(), true);
    }

    /**
     * Literal module "general", false as the default argument.
     */
    public static boolean isRealmDisableSwitchOrgEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-74918594")) {
            return (Boolean) surgeon.surgeon$dispatch("-74918594", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "realm_and_fix_disable_switch_org", false, false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isAudioPlaySwitchOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1476077663")) {
            return (Boolean) surgeon.surgeon$dispatch("-1476077663", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "audio_play_switch_opt_android", true, false);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isNetworkSubtypeSafeReadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2059256729")) {
            return (Boolean) surgeon.surgeon$dispatch("2059256729", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_get_andtools_network_subtype_safely_v1_android", false, false);
    }

    /**
     * Literal module "general", true as the default argument.
     */
    public static boolean isRenderImageAlbumEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-357873645")) {
            return (Boolean) surgeon.surgeon$dispatch("-357873645", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("general", "enable_render_image_album_android", true, true);
    }

    /**
     * Literal module "im", true as the default argument.
     */
    public static boolean isVoiceInputPerfReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-812277528")) {
            return (Boolean) surgeon.surgeon$dispatch("-812277528", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_voice_input_perf_report_android", true, false);
    }

    /**
     * Uses getBooleanDirectly instead of getBoolean, with false as the default argument.
     */
    public static boolean isRebootRelaunchFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-393375599")) {
            return (Boolean) surgeon.surgeon$dispatch("-393375599", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanDirectly(Module.GENERAL.getValue(), "fix_reboot_relaunch_fail_enable_v2_android", false, true);
    }

    /**
     * Build.VERSION_CODES.Q is API 29, so API 29 and below give true; no config involved.
     */
    public static boolean isSdkAtMost29() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "850672916")) {
            return (Boolean) surgeon.surgeon$dispatch("850672916", new Object[0]);
        }
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isVipEmotionTitleEllipsizeFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-93033588")) {
            return (Boolean) surgeon.surgeon$dispatch("-93033588", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "vip_emotion_title_guide_ellipsize_fix_android", true, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isEudemonBackgroundProcessOptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1211154081")) {
            return (Boolean) surgeon.surgeon$dispatch("1211154081", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "eudemon_background_process_opt_v3_android", true, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isRestartHomeOnAeConfigChangedEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "199685414")) {
            return (Boolean) surgeon.surgeon$dispatch("199685414", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_restart_home_when_ae_config_changed_android", true, true);
    }

    /**
     * Reads from the DING module; the default is isRunningModeOne().
     */
    public static boolean isReplyMsgDingIconFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1723087983")) {
            return (Boolean) surgeon.surgeon$dispatch("1723087983", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.DING.getValue(), "fix_reply_msg_ding_icon_android_v2", isRunningModeOne(), true);
    }

    /**
     * DING key, false as the default argument.
     */
    public static boolean isClearAllPopWindowsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1799192144")) {
            return (Boolean) surgeon.surgeon$dispatch("-1799192144", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.DING.getValue(), "clear_all_pop_windows_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isExclusiveEmojiUtfFilterEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2075464028")) {
            return (Boolean) surgeon.surgeon$dispatch("2075464028", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "exclusive_emoji_UTF_filter_enable_android", false, true);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isGlobalVoiceInputOverlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "199991812")) {
            return (Boolean) surgeon.surgeon$dispatch("199991812", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_global_voice_input_overlay_v2_android", isSpecialRunningMode(), false);
    }

    /**
     * The IM key defaults to isRunningModeOne().
     */
    public static boolean isRichInputAiReplyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1638091849")) {
            return (Boolean) surgeon.surgeon$dispatch("1638091849", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_input_ai_reply_android", isRunningModeOne(), true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isVoiceInputMeshGradientEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1736990067")) {
            return (Boolean) surgeon.surgeon$dispatch("1736990067", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_voice_input_transcribe_mesh_gradient_android", true, false);
    }

    /**
     * Three-argument getBooleanValue on GENERAL, true as the default argument.
     */
    public static boolean isCommonGuideDismissFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1376788036")) {
            return (Boolean) surgeon.surgeon$dispatch("-1376788036", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBooleanValue(Module.GENERAL.getValue(), "common_guide_dismiss_fix_android", true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isLiftUpRedDotTextPaddingEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2143679532")) {
            return (Boolean) surgeon.surgeon$dispatch("2143679532", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "lift_up_red_dot_text_padding", false, false);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isBottomSheetAnimUnifyEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-12649287")) {
            return (Boolean) surgeon.surgeon$dispatch("-12649287", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_bottomsheet_anim_unify_android", true, false);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isGroupPlusMenuForExclusiveEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "384854301")) {
            return (Boolean) surgeon.surgeon$dispatch("384854301", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "enable_group_plus_menu_for_exclusive_common", false, true);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isRichInputEmotionCrashFixEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1017294547")) {
            return (Boolean) surgeon.surgeon$dispatch("1017294547", new Object[0]);
        }
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "fix_rich_input_handle_emotion_crash_android", true, false);
    }

  public static Boolean cachedFlagB2;

  public static Boolean cachedFlagD2;

  /**
   * True when Doraemon reports running mode 1 or AbTestFlags.isRunningModeTwo() holds.
   * isRunningModeOne() is tried first, so the AB check is skipped in mode 1. Many switches pass
   * this as their default argument, and it is re-evaluated on each such call unless that switch
   * has a memo.
   */
  public static boolean isSpecialRunningMode() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "1815091957")
        ? ((Boolean)surgeon.surgeon$dispatch("1815091957", new Object[0])).booleanValue()
        : isRunningModeOne() || isRunningModeTwo();
  }

  /**
   * Compares Doraemon's running mode to 1; hookable on its own, so a hook here also changes
   * isSpecialRunningMode and every default built on it.
   */
  public static boolean isRunningModeOne() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-1772807415")
        ? ((Boolean)surgeon.surgeon$dispatch("-1772807415", new Object[0])).booleanValue()
        : Doraemon.getRunningMode() == 1;
  }

  /**
   * Uses isSwitchEnabled on IM with true as the default argument.
   */
  public static boolean isClipBorderForCircleEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1569474616")) {
      return ((Boolean)surgeon.surgeon$dispatch("1569474616", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_clip_border_for_circle_android", true, true);
    }
  }

  /**
   * Looked up by GaeaConfigKey constant through isKeyEnabled, with false as the default argument.
   */
  public static boolean isCommentInputDynamicEmotionSupported() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-1879056843")
        ? ((Boolean)surgeon.surgeon$dispatch("-1879056843", new Object[0])).booleanValue()
        : GaeaConfigInterface.getInstance()
            .isKeyEnabled(GaeaConfigKey.COMMENT_INPUT_SUPPORT_DYNAMIC_EMOTION, false);
  }

  /**
   * Literal module "im" through isSwitchEnabled, false as the default argument.
   */
  public static boolean isVoiceTranscribeWeakNetOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1840814527")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1840814527", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      return configInterface.isSwitchEnabled("im", "opt_voice_transcribe_weak_net_android", false, true);
    }
  }

  /**
   * The IM switch defaults to running mode != 4.
   */
  public static boolean isOneBoxViewWidthOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-2121925486")) {
      return ((Boolean)surgeon.surgeon$dispatch("-2121925486", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "opt_one_box_view_width_0626_android", Doraemon.getRunningMode() != 4, false);
    }
  }

  /**
   * DING switch, false as the default argument.
   */
  public static boolean isCalendarFoldScreenModeEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1434040856")) {
      return ((Boolean)surgeon.surgeon$dispatch("1434040856", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.DING;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_calendar_home_fold_screen_mode_android", false, true);
    }
  }

  /**
   * CONTACT switch, false as the default argument.
   */
  public static boolean isContactCommercialEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-464634037")) {
      return ((Boolean)surgeon.surgeon$dispatch("-464634037", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.CONTACT;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_contact_commercial_android", false, true);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isEmotionTabScrollFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-822723506")) {
      return ((Boolean)surgeon.surgeon$dispatch("-822723506", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "emotion_tab_scroll_fix_android", false, true);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isEmotionKeepLastEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "869110263")) {
      return ((Boolean)surgeon.surgeon$dispatch("869110263", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "emotion_keep_last_android", false, true);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isInvalidEmotionCodeOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-462699986")) {
      return ((Boolean)surgeon.surgeon$dispatch("-462699986", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "opt_invalid_emotion_code_android", true, false);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isEmotionSyncRpcFixedEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-685906281")) {
      return ((Boolean)surgeon.surgeon$dispatch("-685906281", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "emotion_sync_rpc_fixed_android", true, true);
    }
  }

  /**
   * GENERAL switch, false as the default argument.
   */
  public static boolean isIvRapidRefreshDetectEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-781485997")) {
      return ((Boolean)surgeon.surgeon$dispatch("-781485997", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_iv_rapid_refresh_detect_android", false, false);
    }
  }

  /**
   * The GENERAL switch defaults to isSpecialRunningMode().
   */
  public static boolean isSearchBackgroundFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1510253159")) {
      return ((Boolean)surgeon.surgeon$dispatch("1510253159", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_search_background_android", isSpecialRunningMode(), true);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isRichTextLineStyleEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1992442529")) {
      return ((Boolean)surgeon.surgeon$dispatch("1992442529", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_rich_text_line_style_android", false, false);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isRichTextInlineCodeBgFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2029667392")) {
      return ((Boolean)surgeon.surgeon$dispatch("2029667392", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_rich_text_inline_code_bg_android", false, false);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isRichTextLineInfoDataNpeFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1828386722")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1828386722", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_rich_text_line_info_data_npe_0702_android", true, true);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isRichTextCodeBlockNewStyleEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1328863805")) {
      return ((Boolean)surgeon.surgeon$dispatch("1328863805", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_rich_text_code_block_new_style_0709_android", false, true);
    }
  }

  /**
   * One of two separate pool-table keys; each has its own method, so the two can be switched
   * independently.
   */
  public static boolean isRichTextPoolTableCacheFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-91034780")) {
      return ((Boolean)surgeon.surgeon$dispatch("-91034780", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_richtext_pool_table_cache_android", true, true);
    }
  }

  /**
   * Second pool-table key, also defaulting to true.
   */
  public static boolean isRichTextPoolTableCacheFix0922Enabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "386508603")) {
      return ((Boolean)surgeon.surgeon$dispatch("386508603", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_richtext_pool_table_cache_0922_android", true, true);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isRichTextSubItemFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-133223925")) {
      return ((Boolean)surgeon.surgeon$dispatch("-133223925", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_rich_text_sub_item_0908_android", true, true);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isRichInputMarginBottomOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1717114001")) {
      return ((Boolean)surgeon.surgeon$dispatch("1717114001", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_rich_input_margin_bottom_opt_android", true, true);
    }
  }

  /**
   * The IM switch defaults to isRunningModeOne().
   */
  public static boolean isRichInputWukongIconEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1856073939")) {
      return ((Boolean)surgeon.surgeon$dispatch("1856073939", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_rich_input_wukong_icon_android", isRunningModeOne(), true);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isRichInputTranslateDuplicateFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "676539690")) {
      return ((Boolean)surgeon.surgeon$dispatch("676539690", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_rich_input_translate_duplicate_android", true, false);
    }
  }

  /**
   * Uses the three-argument isConfigEnabled on GENERAL, true as the default argument.
   */
  public static boolean isVideoCompressionEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1903769540")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1903769540", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isConfigEnabled(module.getValue(), "enable_video_compression", true);
    }
  }

  /**
   * A restricted channel per ChannelUtils gives false before any config read; otherwise the IM
   * switch decides, with false as the default argument.
   */
  public static boolean isVoicePanelBottomTextEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1617091949")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1617091949", new Object[0])).booleanValue();
    } else if (ChannelUtils.isRestrictedChannel()) {
      return false;
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "en_voice_panel_bottom_text_0306_android", false, false);
    }
  }

  /**
   * The IM switch defaults to isSpecialRunningMode().
   */
  public static boolean isVoiceMixListeningKeepOnTranscribingEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-160380690")) {
      return ((Boolean)surgeon.surgeon$dispatch("-160380690", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_voice_mix_listening_keep_on_transcribing_android", isSpecialRunningMode(), false);
    }
  }

  /**
   * The IM switch defaults to isRunningModeOne().
   */
  public static boolean isVoiceMixStopWaitCompleteEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-675844285")) {
      return ((Boolean)surgeon.surgeon$dispatch("-675844285", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_voice_mix_stop_wait_complete_android", isRunningModeOne(), false);
    }
  }

  /**
   * Literal module "im"; the default argument is isSpecialRunningMode().
   */
  public static boolean isVoiceTranscribeTidyPerformanceTrackEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2039815241")) {
      return ((Boolean)surgeon.surgeon$dispatch("2039815241", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      return configInterface.isSwitchEnabled("im", "enable_voice_transcribe_tidy_performance_track_android", isSpecialRunningMode(), true);
    }
  }

  /**
   * IM switch, true as the default argument.
   */
  public static boolean isVoiceToTextTrackerEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1394039073")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1394039073", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_voice_to_text_tracker_android", true, false);
    }
  }

  /**
   * GENERAL switch, false as the default argument.
   */
  public static boolean isPagerSlidingTabStripAccessibilityFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-224241685")) {
      return ((Boolean)surgeon.surgeon$dispatch("-224241685", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "pager_sliding_tab_strip_accessibility_fix_android", false, true);
    }
  }

  /**
   * GENERAL switch, true as the default argument.
   */
  public static boolean isGuideViewConflictFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-456857932")) {
      return ((Boolean)surgeon.surgeon$dispatch("-456857932", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "guide_view_conflict_fix_android", true, true);
    }
  }

  /**
   * The IM switch defaults to isRunningModeOne().
   */
  public static boolean isModifyGroupNameAndAvatarOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1867368481")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1867368481", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "opt_modify_group_name_and_avatar_android_0122", isRunningModeOne(), true);
    }
  }

  /**
   * GENERAL switch, false as the default argument.
   */
  public static boolean isWifiScanCacheOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1230694007")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1230694007", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_wifi_scan_cache_opt_android", false, true);
    }
  }

  /**
   * GENERAL switch, false as the default argument.
   */
  public static boolean isFloatWindowAuthGuideEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-474877560")) {
      return ((Boolean)surgeon.surgeon$dispatch("-474877560", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_show_float_window_auth_guide_v2_android", false, true);
    }
  }

  /**
   * Reads from the TELE_CONF module through isConfigEnabled, defaulting to isRunningModeOne().
   */
  public static boolean isHeaderSearchTextEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1028558259")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1028558259", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.TELE_CONF;
      return configInterface.isConfigEnabled(module.getValue(), "opt_header_search_text_impl_26_0305", isRunningModeOne());
    }
  }

  /**
   * The default argument compares the running mode to 1 inline, which matches isRunningModeOne()
   * but bypasses that method's own hook.
   */
  public static boolean isImageChooserSendWebpEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1707061529")) {
      return ((Boolean)surgeon.surgeon$dispatch("1707061529", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "image_chooser_send_webp_enable_android", Doraemon.getRunningMode() == 1, true);
    }
  }

  /**
   * GENERAL switch, true as the default argument.
   */
  public static boolean isWindowLayoutListenerOnStartEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-745493170")) {
      return ((Boolean)surgeon.surgeon$dispatch("-745493170", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "register_window_layout_listener_onstart_android", true, true);
    }
  }

  /**
   * Three ordered gates: device API level, then the app's target SDK, then the DoraemonSwitch
   * feature.
   */
  public static boolean isTargetSdk34AdapterEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "726724688")) {
      return ((Boolean)surgeon.surgeon$dispatch("726724688", new Object[0])).booleanValue();
    } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return false; // 系统版本小于 34，无需适配
    } else if (CommonUtils.getTargetSdkVersion(ResourceUtils.getAppContext()) < 34) {
      return false;
    } else {
      // Only with both levels at 34 or above is the feature consulted, with false as the default
      // argument.
      return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(),
          "adapter_send_service_target_34_v2_android", false);
    }
  }

  /**
   * isConfigEnabled on GENERAL, defaulting to running mode != 4.
   */
  public static boolean isNvwaStatisticsEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-530924676")) {
      return ((Boolean)surgeon.surgeon$dispatch("-530924676", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isConfigEnabled(module.getValue(), "add_nvwa_statistics_android", Doraemon.getRunningMode() != 4);
    }
  }

  /**
   * IM switch, false as the default argument.
   */
  public static boolean isRichTextAtBgLayoutFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-780664503")) {
      return ((Boolean)surgeon.surgeon$dispatch("-780664503", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      return configInterface.isSwitchEnabled(module.getValue(), "fix_rich_text_at_bg_layout_android", false, false);
    }
  }

  /**
   * GENERAL switch, true as the default argument.
   */
  public static boolean isPwdCheckNoFocusRollEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "681887362")) {
      return ((Boolean)surgeon.surgeon$dispatch("681887362", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "pwd_check_no_focus_roll_android", true, true);
    }
  }

  /**
   * GENERAL switch, true as the default argument.
   */
  public static boolean isHonorAeConfigEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2024116261")) {
      return ((Boolean)surgeon.surgeon$dispatch("2024116261", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_honor_ae_config_android", true, true);
    }
  }

  /**
   * GENERAL switch, true as the default argument.
   */
  public static boolean isHonorSplitScreenEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1965264257")) {
      return ((Boolean)surgeon.surgeon$dispatch("1965264257", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      return configInterface.isSwitchEnabled(module.getValue(), "enable_honor_split_screen_android", true, true);
    }
  }

  /**
   * Without hook support this is a constant true.
   */
  @Deprecated
  public static boolean isDeprecatedDefaultOn() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-534629670")) {
      return ((Boolean)surgeon.surgeon$dispatch("-534629670", new Object[0])).booleanValue();
    } else {
      return true;
    }
  }

  /**
   * Without hook support this is a constant true.
   */
  @Deprecated
  public static boolean isDeprecatedDefaultOnLegacy() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1005065251")) {
      return ((Boolean)surgeon.surgeon$dispatch("1005065251", new Object[0])).booleanValue();
    } else {
      return true;
    }
  }

  /**
   * Without hook support this is a constant false; only the hook can return true.
   */
  public static boolean isDisabledFeature() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-580418255")
        ? ((Boolean)surgeon.surgeon$dispatch("-580418255", new Object[0])).booleanValue()
        : false;
  }

  /**
   * Constant true unless the hook supplies a value.
   */
  public static boolean isDefaultOnFlagA() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "324597798")
        ? ((Boolean)surgeon.surgeon$dispatch("324597798", new Object[0])).booleanValue()
        : true;
  }

  /**
   * Constant true unless the hook supplies a value.
   */
  public static boolean isDefaultOnFlagB() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-917739471")
        ? ((Boolean)surgeon.surgeon$dispatch("-917739471", new Object[0])).booleanValue()
        : true;
  }

  /**
   * Constant true unless the hook supplies a value.
   */
  public static boolean isDefaultOnFlagC() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "2050913803")
        ? ((Boolean)surgeon.surgeon$dispatch("2050913803", new Object[0])).booleanValue()
        : true;
  }

    public static Boolean cachedFlagN;

    public static Boolean cachedFloatWindowFlag;

    public static Boolean cachedLegacyFlag;

    public static Map<String, Integer> emotionVersionMap;

    public static Boolean cachedMiPadFlag;

    public static Boolean addDefaultSkinEnabled;

    /**
     * From here on the id is held in a local, so the support check and the dispatch use the same
     * string.
     */
    public static boolean isBlockFloatWindowWhenProject() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-745960942";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // getBooleanConfig on GENERAL, false as the default argument.
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "block_float_window_when_project_android", false, true);
    }

    public static boolean isRealmAndMigrateThemeV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1400306979";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        // z is true exactly when the running mode is not 4 and serves as the default argument.
        boolean z = false;
        if (Doraemon.getRunningMode() != 4) {
            z = true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "realm_and_enable_migrate_theme_v2", z, false);
    }

    /**
     * CONTACT key, false as the default argument.
     */
    public static boolean isAvatarHeaderOrgNameForBrandOrgFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1742316640";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.CONTACT.getValue(), "fix_avatar_header_org_name_for_brand_org_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isBlockFloatWindowWhenVideoConf() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "308440236";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "block_float_window_when_video_conf_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isMiAutoAeDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-704472074";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_mi_auto_ae_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isMiPadAeDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-899754744";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_mi_pad_ae_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isReleaseAeConfigEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "966361413";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "release_ae_config_android", false, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isDisableAiSearchIconSupported() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-908847874";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "support_disable_ai_search_icon_android", true, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isIflytekTabletIdentifyDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "3240555";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "disable_iflytek_tablet_identify_android", false, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isGlobalVoiceInputTypeFilterEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "411044115";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "filter_global_voice_input_type_android", true, false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isActivityUnfocusedGlobalVoiceShowFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1069399168";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_activity_unfocused_global_voice_show_android", true, false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isKeyboardHeightOptV2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "933725111";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "keyboard_height_opt_v2_android", true, false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isPadInputPanelCompatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-221514585";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "compat_pad_input_panel_android", true, true);
    }

    /**
     * The IM key defaults to isSpecialRunningMode().
     */
    public static boolean isLinkSpanCorrectionSkipped() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-123620996";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "skip_link_span_correction_android", isSpecialRunningMode(), false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isDingmojiHeaderAlignFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-2115109860";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_dingmoji_header_align_android", false, false);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isDynamicAddHeaderActionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "779857688";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_dynamic_add_header_action_android", isSpecialRunningMode(), true);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isSearchBtnVisibilityDesyncFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2146849043";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_search_btn_visibility_desync_android", isSpecialRunningMode(), true);
    }

    /**
     * Looked up by GaeaConfigKey constant through getBooleanByKey, false as the default argument.
     */
    public static boolean isScreenShotDetectorFileCheckEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2072147346";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.SCREEN_SHOT_DETECTOR_FILE_CHECK_ENABLE, false);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isDinggerRecordingNotificationEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "530140772";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_dingger_recording_notification_android", isSpecialRunningMode(), true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextListColorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1336095321";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_color_android", false, false);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isRichTextListEditOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "377233139";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_edit_opt_android", true, false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextListPartialSliceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1751705915";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "rich_text_list_partial_slice_0519_android", false, false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextQuoteNewStyleEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-170330783";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_quote_new_style_0709_android", false, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isSendButtonInScheduleCommentFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "2066857612";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_send_button_in_schedule_comment_android", false, true);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isWifiScanStatisticsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "381448887";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_wifi_scan_statistics_android", true, true);
    }

    /**
     * Constant true unless the hook supplies a value.
     */
    @Deprecated
    public static boolean isLegacyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1954346149";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true unless the hook supplies a value.
     */
    public static boolean isLegacyCheckPassed() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1070984798";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true unless the hook supplies a value.
     */
    public static boolean isUnconditionallyEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1348338033";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true unless the hook supplies a value.
     */
    public static boolean isFallbackEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-435897539";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Constant true unless the hook supplies a value.
     */
    @Deprecated
    public static boolean isDeprecatedEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1870936229";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return true;
    }

    /**
     * Same inline mode-not-4 default as isRealmAndMigrateThemeV2Enabled, read from the literal
     * module "general".
     */
    public static boolean isCustomTab2Enabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "255228495";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        boolean z = false;
        if (Doraemon.getRunningMode() != 4) {
            z = true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig("general", "enable_custom_tab2_android", z, true);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isInputAreaLongPressThresholdOptimizeEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1226165187";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_input_area_long_press_threshold_optimize_android", true, false);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isRichTextListAtOptEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1458730780";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_list_at_opt_android", true, false);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isHeaderAvatarLeakFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "620115851";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "header_avatar_leak_fix_android", true, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isRememberGlobalVoiceInputPositionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1174830287";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "remember_global_voice_input_position_android", false, false);
    }

    /**
     * Delegates the thread check to HandlerUtils; only the hook can override the answer.
     */
    public static boolean isMainThread() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "42832910";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return HandlerUtils.isMainThread();
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isImmerseDrawableFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "730169416";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "immerse_drawable_fixed_android", true, true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isShowEmotionSearchInH5FixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1362358141";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_show_emotion_search_in_h5_android", false, true);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isCorrectionGuideAnimShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1431908224";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "show_correction_guide_anim_android", true, true);
    }

    /**
     * IM key, true as the default argument.
     */
    public static boolean isInputTitleDividerEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "309486762";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "en_input_title_divider_0306_android", true, false);
    }

    /**
     * The IM key defaults to isSpecialRunningMode().
     */
    public static boolean isDingSecretaryDefaultHintEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-963591185";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_ding_secretary_default_hint_android", isSpecialRunningMode(), true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextMathRenderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1859430966";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_rich_text_math_render_android", false, false);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isCustomThemeSearchBarFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-2066225942";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_custom_theme_search_bar_android", isSpecialRunningMode(), true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSmallGiftAppShown() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1491341479";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "show_small_gift_app_0110_android", false, false);
    }

    /**
     * z is true only in running mode 1 and is passed as the default argument, computed inline
     * rather than through isRunningModeOne().
     */
    public static boolean isMarkdownToLineInfoStatisticEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-237156495";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        boolean z = false;
        if (Doraemon.getRunningMode() == 1) {
            z = true;
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "enable_markdown_to_lineinfo_statistic_android", z, true);
    }

    /**
     * GENERAL key, false as the default argument.
     */
    public static boolean isDialogDismissBarrierLostFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-311483772";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_fix_dialog_dismiss_barrier_lost_android", false, false);
    }

    /**
     * GENERAL key, true as the default argument.
     */
    public static boolean isDingmojiBoardBlankFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1105532543";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "fix_dingmoji_board_blank_0109_android", true, false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isVoicePanelOccupyMsgListFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "1978477175";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_voice_panel_occupy_msg_list_0403_android", false, false);
    }

    /**
     * The GENERAL key defaults to isSpecialRunningMode().
     */
    public static boolean isDrawExceptionProtectionEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-1206123791";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "enable_draw_exception_protection_android", isSpecialRunningMode(), true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isTranscribeCursorFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "-481836488";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.IM.getValue(), "fix_transcribe_cursor_0213_android", false, false);
    }

    /**
     * Reads through MainModuleInterface.getConfigSwitch rather than GaeaConfigInterface, with true
     * as the default argument.
     */
    public static boolean isInputPanelMonitorEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        String str = "488490305";
        if (InstrumentAPI.support(iSurgeon, str)) {
            return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[0])).booleanValue();
        }
        return MainModuleInterface.getInstance().getConfigSwitch(Module.GENERAL.getValue(), "enable_monitor_input_panel_android", true);
    }

    /**
     * From here to the end, methods have no hook check and read config on every call; this one
     * uses IM with false as the default argument.
     */
    public static boolean enableHomeBottomAd() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_home_bottom_ad_android", false);
    }

    /**
     * A null default string goes to BooleanUtils.parseLong with the caller's defaultValue as the
     * fallback argument, so the caller decides the delay used when parsing does not yield a
     * number.
     */
    public static long getDelay(long defaultValue) {
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "rich_input_close_delay_android", null), defaultValue);
    }

    /**
     * Same parse-with-fallback shape as getDelay, on its own key.
     */
    public static long getInputPanelDelayMillis(long defaultValue) {
        return BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "rich_input_panel_delay_android", null), defaultValue);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isAiReplyEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_ai_reply_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isAiRestricted() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_ai_restricted_android", false);
    }

    /**
     * One of the chat_input_allow keys; like the others in that family it defaults to true.
     */
    public static boolean isAtAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_at_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isAtReplyGuideEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_at_reply_guide_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isAutoSend2Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_auto_send2_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isAutoTidyModeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_auto_tidy_mode_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isBottomSheetPeekFixEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_bottom_sheet_peek_fix_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isChatMessageSenderEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_message_sender_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isChatV2RichTextScrollLongPressFixEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_v2_rich_text_scroll_long_press_fix_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isChatV2RichTextTableGestureFixEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_chat_v2_rich_text_table_gesture_fix_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isCheckReplyConversationEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_check_reply_conversation_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isCustomBackgroundEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_custom_background_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isDingLogoEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_ding_logo_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isDisplayTimeGrayEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_display_time_gray_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isEmojiGrayEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_emoji_gray_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isEmotionMultiSkinEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_emotion_multi_skin_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isExpandMsgPageEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_expand_msg_page_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isExtraGateEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_extra_gate_android", false);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isFileAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_file_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isForbidDownloadToastEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_forbid_download_toast_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isForceButtonsEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_force_buttons_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isFullScreenAnimEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_full_screen_anim_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isInputBoxV3CrossAppSplitImeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_box_v3_cross_app_split_ime_android", false);
    }

    /**
     * chat_input key defaulting to true.
     */
    public static boolean isInputEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_enable_input_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isInputFocusEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_input_focus_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isLaiwangBlockEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_laiwang_block_android", false);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isLinkAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_link_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isLocalPreviewBeforeDownloadEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_local_preview_before_download_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isMarkdownEditModeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_markdown_edit_mode_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isMarsBlockEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_mars_block_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isNewChatBgColorEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_chat_bg_color_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isNewExpandPageEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_expand_page_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isNewIconEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_icon_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isNewLayoutEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_layout_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isNewReplyStyleEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_new_reply_style_android", false);
    }

    /**
     * Reads its own IM key on each call; it does not use the nuwaHomeMiniSiteEnabled field.
     */
    public static boolean isNuWaHomeMiniSiteEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_nu_wa_home_mini_site_android", false);
    }

    /**
     * chat_input key, but with false as the default argument, unlike the allow keys.
     */
    public static boolean isPilotEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_enable_pilot_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isPrintTipEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_print_tip_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isQuickPraiseAnimationEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_quick_praise_animation_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextBubblePressDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "disable_rich_text_bubble_press_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRichTextViewPoolEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_rich_text_view_pool_android", false);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isRobotAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_robot_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isRobotSkillButtonEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_robot_skill_button_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSafeOrientationResetEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_safe_orientation_reset_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isScheduleMsgRouteEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_schedule_msg_route_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSendOptionsEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_send_options_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isShareGuideDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "disable_share_guide_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSkinEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_skin_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSmallGiftEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_small_gift_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isSourceIdCheckEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_source_id_check_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isStopReadingEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_stop_reading_android", false);
    }

    /**
     * No config key: delegates to DensityUtils.isPad, passing null as its argument.
     */
    public static boolean isTabletMode() {
        return DensityUtils.isPad(null);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isTopicAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_topic_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isV3AddAppEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_v3_add_app_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isV8Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_v8_android", false);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isVideoAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_video_android", true);
    }

    /**
     * chat_input_allow key defaulting to true.
     */
    public static boolean isVoiceAllowed() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "chat_input_allow_voice_android", true);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isVoiceFeedbackEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_voice_feedback_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isWifiInfoAopEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_wifi_info_aop_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isWindowLayoutEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_window_layout_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isWuyingEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_wuying_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean isZoomViewEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "enable_zoom_view_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean useNewLikeIcon() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "use_new_like_icon_android", false);
    }

    /**
     * IM key, false as the default argument.
     */
    public static boolean useV8AiLoading() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), "use_v8_ai_loading_android", false);
    }

    /**
     * Read from GENERAL on every call with false as the default argument;
     * isRealmMobSaveSkinDateEnabled calls it only when its save-skin-date key is on, and then
     * caches the combined answer.
     */
    public static boolean isNvwaSkinV2Enabled2() {
        return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "realm_mob_enable_nvwa_skin_v2_2", false);
    }
}
