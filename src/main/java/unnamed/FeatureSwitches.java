package unnamed;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.foldable.FoldableSupport;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 各功能灰度开关集中管理
 */
public class FeatureSwitches {

    /**
     * Every method first asks InstrumentAPI.support with its own id. When that returns true, the
     * dispatched result is returned in place of the whole body, so the config reads, the cache
     * fields and the logging below are all skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 是否禁用删除音频录制文件
     */
    public static boolean isDeleteAudioRecordFileDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "868631714")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("868631714", new Object[0])).booleanValue();
        }
        // The value is read once and kept for the process. Later config changes are not seen until
        // the field is set back to null.
        if (cachedFlagB == null) {
            cachedFlagB = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "delete_audio_record_file_disable_android", true));
        }
        return cachedFlagB;
    }

    public static Boolean cachedFlagB = null;

    /**
     * 是否进行滑动导航栏缝隙bug修复
     */
    public static boolean isSlidingTabStripGapFixed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-565792840")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-565792840", new Object[0])).booleanValue();
        }
        // The device check is passed as the third argument, where most switches here pass a
        // constant.
        boolean isHuawei = DeviceProfileChecker.isHuawei();
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "fix_sliding_tab_strip_gap_1128_android", isHuawei, true);
    }

    /**
     * 是否启用输入框长视频渲染方案
     */
    public static boolean isInputBoxLongVideoRenderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "190071109")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("190071109", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_long_video_render_android", false, false);
    }

    public static Boolean cachedFlagC = null;

    /**
     * 是否禁用效能岛上滑收起
     */
    public static boolean isEfficiencyIslandSwipeCollapseDisabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "167399743")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("167399743", new Object[0])).booleanValue();
        }
        // The result is cached in nuwaHomeMiniSiteEnabled on the first call and reused after that.
        if (nuwaHomeMiniSiteEnabled == null) {
            nuwaHomeMiniSiteEnabled = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "disable_efficiency_island_swipe_collapse_android", isSpecialRunningMode(), true));
        }
        return nuwaHomeMiniSiteEnabled;
    }

    public static Boolean nuwaHomeMiniSiteEnabled = null;

    /**
     * 富文本媒体独立解析是否开启
     */
    public static boolean isRichTextMediaIndependentParseEnabled() {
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
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1002656788")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1002656788", new Object[0])).booleanValue();
        }
        // The three dated keys are OR'ed, so any one of them enables revamp v3. Evaluation
        // short-circuits, so later keys are not read once one is true.
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0709_android", false, false) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0819_android", false, false) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_input_box_revamp_v3_0909_android", false, false);
    }

    public static Boolean cachedFlagE = null;

    public static Boolean cachedFlagL = null;

    /**
     * 判断富文本是否支持多层列表嵌套的通用开关
     */
    public static boolean isRichTextMultiLevelListEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1194769781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1194769781", new Object[0])).booleanValue();
        }
        // The value is cached on the first call. Setting cachedFlagT to null forces a re-read.
        if (cachedFlagT == null) {
            cachedFlagT = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_multi_level_list_android", true, true));
        }
        return cachedFlagT.booleanValue();
    }

    public static Boolean cachedFlagT = null;

    /**
     * 个人主页mine入口合并是否开启
     */
    public static boolean isMiniProfileMineMergeEnabled() {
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
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-483909162")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-483909162", new Object[0])).booleanValue();
        }
        // The value is cached on the first call. Setting cachedFlagS to null forces a re-read.
        if (cachedFlagS == null) {
            cachedFlagS = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "is_enable_rich_text_multi_level_list_copy_android", true, true));
        }
        return cachedFlagS.booleanValue();
    }

    public static Boolean cachedFlagS = null;

    /**
     * 是否启用进程被杀ANR修复
     */
    public static boolean isProcessKillAnrFixEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "778871195")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("778871195", new Object[0])).booleanValue();
        }
        // Outside running mode 4 this is always true and no config is read. Only in mode 4 does
        // the key decide.
        return !(Doraemon.getRunningMode() == 4) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "dd_process_kill_anr_fix_opt_android", false, true);
    }

    /**
     * 是否启用 dismiss dialog 时 IllegalStateException 的修复
     */
    public static boolean isFixDismissDialogIllegalStateEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-470993627")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-470993627", new Object[0])).booleanValue();
        }
        // This result is cached in cachedFlagC after the first read.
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
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "822931474")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("822931474", new Object[0])).booleanValue();
        }
        // The config is read first, and both it and the Samsung Fold device check must be true.
        return MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "disable_multi_task_anim_4_samsung_fold_android", true) && DeviceProfileChecker.isSamsungFold();
    }

    public static Boolean cachedFlagQ = null;
    public static Boolean cachedVideoConfFlag = null;
    public static Boolean cachedFlagR = null;
    public static Boolean cachedFlagU = null;

    /**
     * 是否启用多任务
     */
    public static boolean isMultiTaskEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1176769527")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1176769527", new Object[0])).booleanValue();
        }
        // This returns false without writing cachedFlagU, so the first call after login still
        // computes and caches the real value.
        if (!AuthService.getInstance().isLogin()) {
            return false;
        }
        Boolean cached = cachedFlagU;
        if (cached != null) {
            return cached.booleanValue();
        }
        // The trainee-tip and realm-exclusion checks choose the key set. In the first branch
        // either the v3 key or the v4 key enables the feature.
        if (!RealmInterface.getInstance().isTraineeTipShown() || ContactInterface.getInstance().isRealmExcluded()) {
            cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_multi_task_v3_android", Doraemon.getRunningMode() != 4) || MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_multi_task_v4_android", Doraemon.getRunningMode() != 4));
        } else {
            cachedFlagU = Boolean.valueOf(MainModuleInterface.getInstance().getConfigBoolean(Module.GENERAL.getValue(), "enable_realm_multi_task_v4_android", Doraemon.getRunningMode() != 4));
        }
        // Device checks can narrow the result. An unsupported model or brand without foldable
        // support forces false and returns at once, so the tracking event is not sent. Foldable
        // devices are tested before pads, so a device that matches both is decided by the foldable
        // key alone.
        if (cachedFlagU.booleanValue()) {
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
        // The event fires only when the value has just been computed, because cached hits return
        // earlier at the null check. It fires once per computation, not once per call.
        if (cachedFlagU.booleanValue()) {
            ControlTracker.getInstance().customEvent("Phone_MultiTask_Enable", null);
        }
        return cachedFlagU.booleanValue();
    }

    /**
     * 获取追加参数功能的黑名单
     */
    public static List<String> getAppendQueryParamsBlackList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1015974088")) {
            return (List) iSurgeon.surgeon$dispatch("-1015974088", new Object[0]);
        }
        String config = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "append_query_params_black_list_android", "");
        // A null or empty config gives an immutable empty list. Otherwise the list is fixed-size,
        // so callers cannot add to or remove from either result.
        if (TextUtils.isEmpty(config)) {
            return Collections.emptyList();
        }
        // The config string is split with this regex, which needs a literal '[' right after each
        // comma. A list separated only by commas therefore comes back as one element.
        return Arrays.asList(config.split(",\\[ ]*"));
    }

    public static String[] blackListPrefixes;

    /**
     * 判断当前的 url 是否能使用追加参数功能,根据黑名单判断
     */
    public static boolean isAllowedByBlackList(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2043226205")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-2043226205", new Object[]{url})).booleanValue();
        }
        // The caller must assign blackListPrefixes and pass a non-null url before calling this.
        // Null entries and entries that are blank after trimming are skipped. The match is a
        // case-sensitive prefix test, for example " /pay " is trimmed to "/pay" and blocks
        // "/pay/order".
        String[] prefixes = blackListPrefixes;
        for (String prefix : prefixes) {
            if (prefix != null) {
                String trim = prefix.trim();
                if (!TextUtils.isEmpty(trim) && url.startsWith(trim)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否开启发送富文本消息中的视频的操作
     */
    public static boolean isSendRichTextVideoEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-686917117")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-686917117", new Object[0])).booleanValue();
        }
        // Any one of the three keys enables sending. Later keys are not read once one is true.
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_send_rich_text_video_android", false, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_send_rich_text_video_v2_android", true, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_upload_rich_media_on_send_android", true, true);
    }

    /**
     * 获取支持多档速率播放的配置，采用 Gaea 开关驱动
     */
    public static float getAudioPlaySpeed(float f){
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2106882647")) {
            return ((Float) iSurgeon.surgeon$dispatch("2106882647", new Object[]{Float.valueOf(f)})).floatValue();
        }
        // The caller's value f is passed to the parser as its second argument.
        return BooleanUtils.parseFloat(GaeaConfigInterface.getInstance().getString(Module.IM.getValue(), "audio_play_speed_config", ""), f);
    }

    /**
     * 判断是否使用富文本消息的视频渲染优化方案
     */
    public static boolean isRichTextVideoRenderEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1444718323")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1444718323", new Object[0])).booleanValue();
        }
        // The v3 key is read first, and the v2 key only when v3 is false.
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_video_render_v3_android", true, true) || GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_video_render_v2_android", false, true);
    }

    public static Boolean cachedFlagG = null;

    /**
     * 获取头像边框检测阈值，超出 0~12 时取 10
     */
    public static int getAvatarBorderCheckThreshold() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "999038691")) {
            return ((Integer) iSurgeon.surgeon$dispatch("999038691", new Object[0])).intValue();
        }
        // Values outside 0..12 inclusive fall back to 10. For example 12 stays 12, while 13 and -1
        // both give 10.
        int threshold = BooleanUtils.parseInt(GaeaConfigInterface.getInstance().getStringSwitch(Module.IM.getValue(), "avatar_border_check_threshold_android", "", true), 10);
        if (threshold >= 0 && threshold <= 12) {
            return threshold;
        }
        return 10;
    }

    public static Boolean cachedFlagD;

    /**
     * 效能岛是否支持隐藏头像区域
     */
    public static boolean isEfficiencyIslandHideAvatarOverlapEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "202601479")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("202601479", new Object[0])).booleanValue();
        }
        // The value is cached on the first call. isSearchAdaptiveWidthEnabled depends on this
        // result.
        if (cachedFlagG == null) {
            cachedFlagG = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "enable_efficiency_island_hide_avatar_overlap_android", isSpecialRunningMode(), true));
        }
        return cachedFlagG.booleanValue();
    }

    /**
     * 是否启用富文本白板详情
     */
    public static boolean isRichTextWhiteboardDetailEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1002905510")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1002905510", new Object[0])).booleanValue();
        }
        return GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "enable_rich_text_whiteboard_detail_android", false, true);
    }

    public static Boolean aiToolBottomBar = null;
    public static Boolean cachedFlagM = null;

    /**
     * 是否使用 AI 工具底栏
     */
    public static boolean isAiToolBottomBarEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-939918497")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-939918497", new Object[0])).booleanValue();
        }
        Boolean cached = aiToolBottomBar;
        if (cached != null) {
            return cached.booleanValue();
        }
        // The branch condition matches isMultiTaskEnabled. There is no login check, so a value
        // computed before login stays cached.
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
        // This is the only synchronized getter here, so cachedFlagR is filled once even under
        // concurrent calls. The other lazily cached getters take no lock and may read config more
        // than once on a race.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-872629771")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-872629771", new Object[0])).booleanValue();
        }
        if (cachedFlagR == null) {
            // The save-date key must be true and at least one skin check must pass. Those skin
            // checks are not called when the key is false.
            cachedFlagR = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "realm_mob_enable_save_skin_date", true, false) && (isNvwaSkinV2Enabled2() || isNvwaSkinEnabled()));
        }
        return cachedFlagR.booleanValue();
    }

    /**
     * 获取 Eudumon 后台最大时长
     * @return 配置不大于 0 时默认 600000 毫秒（10 分钟）
     */
    public static long getEudumonBackgroundMaxDuration() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1588278980")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1588278980", new Object[0])).longValue();
        }
        long duration = BooleanUtils.parseLong(GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), "eudumon_background_max_duration_v2", "0"), 0L);
        // A duration of zero or less becomes 600000 ms. The parser is given 0 as its fallback, so
        // that fallback also lands here. For example "0" and "-5" give 600000, while "30000" gives
        // 30000.
        return duration <= 0 ? 600000L : duration;
    }

    /**
     * 是否启用消息底部"+" 操作对应的 UI 面板的 V8 UI 升级
     */
    public static boolean isV8UiForActionMenuEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-811281545")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-811281545", new Object[0])).booleanValue();
        }
        // The bubble check runs first, and the action-menu key is read only when it passes.
        return isUiV8BubbleEnabled() && GaeaConfigInterface.getInstance().getBooleanSwitch(Module.IM.getValue(), "use_v8_ui_for_action_menu", Doraemon.getRunningMode() != 4, true);
    }

    public static Boolean cachedFlagW = null;

    /**
     * 是否启用 NestHolmes 的 trace
     */
    public static boolean isNestHolmesTraceEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-872262466")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-872262466", new Object[0])).booleanValue();
        }
        // At API 23 and below this is always false. Above that, it is true outside running mode 4,
        // and the switch is consulted only in mode 4.
        if (Build.VERSION.SDK_INT <= 23) {
            return false;
        }
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "enable_nest_holmes_trace_android", false);
    }

    public static Boolean cachedFlagZ = null;

    /**
     * 检查效能岛搜索区域自适应宽度是否启用
     */
    public static boolean isSearchAdaptiveWidthEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1681558803")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1681558803", new Object[0])).booleanValue();
        }
        // This cache is separate from cachedFlagG, so resetting only cachedFlagG does not
        // recompute this value. It is false whenever hide-avatar overlap is off, and the search
        // key is then never read.
        if (cachedVideoConfFlag == null) {
            if (!isEfficiencyIslandHideAvatarOverlapEnabled()) {
                cachedVideoConfFlag = Boolean.FALSE;
            } else {
                cachedVideoConfFlag = Boolean.valueOf(GaeaConfigInterface.getInstance().getBooleanSwitch(Module.GENERAL.getValue(), "enable_search_adaptive_width_android", isSpecialRunningMode(), true));
            }
        }
        return cachedVideoConfFlag;
    }

    /**
     * 获取 AE 配置的品牌黑名单
     */
    public static List<String> getAeConfigBrandBlackList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1454122158")) {
            return (List) iSurgeon.surgeon$dispatch("1454122158", new Object[0]);
        }
        String config = GaeaConfigInterface.getInstance().getStringSwitch(Module.GENERAL.getValue(), "ae_config_brand_black_list_android", "", true);
        // When empty, this returns a new mutable list. Otherwise the list is fixed-size and its
        // entries are not trimmed, so "a, b" yields " b".
        if (TextUtils.isEmpty(config)) {
            return new ArrayList();
        }
        return Arrays.asList(config.split(","));
    }

    /**
     * 检查小程序是否开启宽屏适配
     */
    public static boolean isMiniappLargeScreenCompatEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-772498136")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-772498136", new Object[0])).booleanValue();
        }
        return DoraemonSwitch.isFeatureOpen("hybrid", "ra_8325x_miniapp_main_task_large_screen_compat_v3_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * 是否使用 V2 方案设置手势排除区域
     */
    public static boolean isGestureExclusionRectsEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1827373730")) {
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
            String romVersion = DeviceProfileChecker.getRomVersion();
            AppLogger.logModule("dingtalkbase", "BaseGrayUtil", "rom version " + romVersion);
            // On this branch, any SDK above 29 returns true. At 29 or below, the ROM version must
            // be non-empty and contain either marker, compared in lower case.
            if (isHonorDevice()) {
                if (Build.VERSION.SDK_INT > 29) {
                    return true;
                }
                if (TextUtils.isEmpty(romVersion)) {
                    return false;
                }
                // Both sides are lower-cased, so the marker match ignores case.
                String lowerCase = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(romVersion);
                if (!lowerCase.contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("EmotionUI_11")) && !lowerCase.contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("MagicUI_11"))) {
                    return false;
                }
                return true;
            } else if (Build.VERSION.SDK_INT > 29 || romVersion != null && com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase(romVersion).contains(com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toLowerCase("EmotionUI_11"))) {
                return true;
            } else {
                return false;
            }
        }
    }
}
