/*
 * Holds the IM card feature switches and tunables, each read from the "im" namespace of
 * GaeaConfigInterface through a static getter. Getters backed by a nullable static field read the
 * config once, store the result and return the stored value on later calls. A null field means not
 * yet read, and because the fields are public, setting one back to null makes the next call read
 * again. The remaining getters query the config on every call, some take their fallback from the
 * Doraemon running mode, and the deprecated legacy getters return a constant true.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;

/**
 * Im卡片特性配置类
 */
public class ImCardConfig {

    /*
     * 设置多行文本切换到 mathStreaming 的开关
     */
    public static Boolean textMathStreamingEnabled = null;
    /**
     * 支持 DURBO 组件icon为字体
     */
    public static Boolean durboIconFontOptEnabled = null;
    /**
     * 卡片最大高度,单位 dp
     */
    public static String cardMaxHeight = null;
    /**
     * Cached result of isEnCardUtV1Enabled; stays null until the first call reads the switch.
     */
    public static Boolean cardUtV1Enabled = null;
    /**
     * Cached result of isEnCardUtV2Enabled; stays null until the first call reads the switch.
     */
    public static Boolean cardUtV2Enabled = null;
    /**
     * Cached result of isEnRTimeLong2Enabled; stays null until the first call reads the switch.
     */
    public static Boolean rTimeLong2Enabled = null;

    /**
     * 卡片耗时阈值，默认 5000
     */
    public static Double cardRTimeLongConfig = null;
    /**
     * card_i_p_h_opt_2 开关
     */
    public static Boolean cardDataPreloadUtEnabled = null;

    /**
     * 优化 card 图片大小
     */
    public static Boolean cardImageSizeOptEnabled = null;

    /***
     * scroll view gravity 开关
     */
    public static Boolean scrollViewGravityEnabled = null;

    /**
     * 本地卡片数据修复
     */
    public static Boolean cardLocalDataBugfixEnabled = null;

    /**
     * 卡片 block 数据修复
     */
    public static Boolean cardBlockDataBugfixEnabled = null;

    /**
     * card 折叠优化
     */
    public static Boolean cardFoldOptEnabled = null;

    /**
     * entryNative 优化
     */
    public static Boolean entryNativeOptEnabled = null;

    /**
     * appear/disappear 优化
     */
    public static Boolean appearEventHandlerOptEnabled = null;

    /**
     * group 布局最大高度
     */
    public static Boolean groupLyMaxHEnabled = null;

    /**
     * durbo 事件通知优化
     */
    public static Boolean durboEventNotifyOptEnabled = null;

    /**
     * durbo grid layout 高度优化
     */
    public static Boolean gridLyHeightOptEnabled = null;
    /**
     * durboRtView 复用优化
     */
    public static Boolean durboRtViewPoolOptEnabled = null;
    /**
     * durbo heightSpan compat
     */
    public static Boolean durboHsOptEnabled = null;

    /**
     * 卡片数据预加载 ut 开关
     */
    public static Boolean cardDataPreloadUtEnabledFlag = null;

    // 默认开关关
    public static synchronized boolean isTextMathStreamingEnabled() {
        // The method is static synchronized, so the null check runs under the class lock. All the
        // synchronized getters here share that one monitor, and concurrent first calls read the
        // switch only once.
        if (textMathStreamingEnabled == null) {
            // Passes false as the third argument, matching the default-off comment above.
            textMathStreamingEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im",
                "text_math_streaming_android",
                false,
                true);
        }
        return textMathStreamingEnabled;
    }

    /**
     * Reads and caches the DURBO icon-font switch on first use, passing true as the third
     * argument. Unlike isTextMathStreamingEnabled, this getter takes no lock.
     */
    public static boolean isDurboIconFontOptEnabled() {
        if (durboIconFontOptEnabled == null) {
            durboIconFontOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                                                "durbo_icon_font_opt_0109_android", true,
                                                                true);
        }
        return durboIconFontOptEnabled;
    }

    /**
     * Returns the max height as the raw config string, passing "480" as the fallback, and caches
     * it after the first read. No number check happens here, so callers must parse the string
     * themselves.
     */
    public static String getCardMaxHeight() {
        if(cardMaxHeight == null) {
            cardMaxHeight = GaeaConfigInterface.getInstance().getString("im", "card_max_height_1230_android", "480");
        }
        return cardMaxHeight;
    }
    /**
     * 消息卡片summary的缓存大小，默认：64 可云端配，范围1～256
     * @return summary缓存的大小
     */
    public static int getCardSummaryCacheSize() {
        // Nothing is cached, so the string is fetched and the parse and range check repeat on
        // every call.
        String cacheSize = GaeaConfigInterface.getInstance().getString("im",
                                                     "im_card_summary_cache_size_android",
                                                     "64");
        // Starting at 0 means a string that fails to parse drops through to the range check below
        // and is replaced by 64.
        int size = 0;
        try {
            size = Integer.parseInt(cacheSize);
        } catch (NumberFormatException e) {
            //ignore
        }
        // Values outside 1 to 256 are reset to 64 rather than pinned to the nearest bound. For
        // example, "128" gives 128, while "0", "300" and "abc" all give 64.
        if (size < 1 || size > 256) {
            size = 64;
        }
        return size;
    }

    /**
     * Not cached: the running mode and the switch are both read on each call. The debug result is
     * the third argument, so a run in mode 1 passes true and any other mode passes false.
     */
    public static boolean isCardDataDebugEnabled() {
        boolean doraemon = isDoraemonDebugMode();
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_data_debug_android",
                                         doraemon, true);
    }

    /**
     * Caches the V1 UT switch in cardUtV1Enabled. The V1, V2 and RTimeLong2 getters follow the
     * same synchronized pattern, each with true as the third argument.
     */
    public static synchronized boolean isEnCardUtV1Enabled() {
        if (cardUtV1Enabled == null) {
            cardUtV1Enabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "en_card_ut_v1_android", true, true);
        }
        return cardUtV1Enabled;

    }

    public static synchronized boolean isEnCardUtV2Enabled() {
        if (cardUtV2Enabled == null) {
            cardUtV2Enabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "en_card_ut_v2_android", true, true);
        }
        return cardUtV2Enabled;
    }

    public static synchronized boolean isEnRTimeLong2Enabled() {
        if (rTimeLong2Enabled == null) {
            rTimeLong2Enabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "en_r_time_long_2_android", true, true);
        }
        return rTimeLong2Enabled;
    }

    public static synchronized boolean isCardBlockDataBugfixEnabled() {
        if (cardBlockDataBugfixEnabled == null) {
            cardBlockDataBugfixEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "card_block_data_bugfix_1118_android", true, true);
        }
        return cardBlockDataBugfixEnabled;
    }

    public static synchronized double getCardRTimeLongConfig() {
        if (cardRTimeLongConfig == null) {
            // The default is stored before the read, so an empty string or a value that fails to
            // parse leaves 5000.0 cached. For example, "" and "abc" give 5000.0, while "3000"
            // gives 3000.0.
            cardRTimeLongConfig = 5000.0;
            String timeLong = GaeaConfigInterface.getInstance().getString(
                "im", "card_r_time_long_config_android", "");
            if (!TextUtils.isEmpty(timeLong)) {
                try {
                    cardRTimeLongConfig = Double.parseDouble(timeLong);
                } catch (Throwable ignore) {
                }
            }
        }
        // Once set, the field keeps its value on later calls, including the fallback. A config
        // change after the first call is not seen unless the field is reset to null.
        return cardRTimeLongConfig;
    }
    /**
     * Backed by cardDataPreloadUtEnabledFlag, not by cardDataPreloadUtEnabled, which
     * isCardIPHOptEnabled uses. The third argument comes from FeatureHelper.isDefaultEnabled() at
     * the time of the first call only.
     */
    public static boolean isCardDataPreloadUtEnabled() {
        if(cardDataPreloadUtEnabledFlag == null){
            cardDataPreloadUtEnabledFlag = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_data_preload_ut_0403_android", FeatureHelper.isDefaultEnabled(), true);
        }
        return cardDataPreloadUtEnabledFlag;
    }

    public static boolean isCardFoldOptEnabled() {
        if (cardFoldOptEnabled == null) {
            cardFoldOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                                           "card_fold_opt_0213_android", true, true);
        }
        return cardFoldOptEnabled;
    }

    /**
     * Caches the card_i_p_h_opt_2 switch in the cardDataPreloadUtEnabled field, as that field's
     * comment states. The two getters that use FeatureHelper.isDefaultEnabled() therefore keep
     * separate caches and can hold different values.
     */
    public static synchronized boolean isCardIPHOptEnabled() {
        if (cardDataPreloadUtEnabled == null) {
            cardDataPreloadUtEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_i_p_h_opt_2_android", FeatureHelper.isDefaultEnabled(), true);
        }
        return cardDataPreloadUtEnabled;
    }

    public static boolean isCardImageSizeOptEnabled() {
        if (cardImageSizeOptEnabled == null) {
            cardImageSizeOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "card_image_size_opt_1219_android", true, true);
        }
        return cardImageSizeOptEnabled;
    }
    public static synchronized boolean isCardLocalDataBugfixEnabled() {
        if (cardLocalDataBugfixEnabled == null) {
            cardLocalDataBugfixEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "card_local_data_bugfix_1118_android", true, true);
        }
        return cardLocalDataBugfixEnabled;
    }

    public static boolean isEntryNativeOptEnabled() {
        if (entryNativeOptEnabled == null) {
            entryNativeOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                                               "entry_native_opt_0213_android", true,
                                                               true);
        }
        return entryNativeOptEnabled;
    }

    /**
     * Same lazy, unlocked pattern as isCardFoldOptEnabled and isEntryNativeOptEnabled, but passes
     * false as the third argument.
     */
    public static boolean isAppearEventHandlerOptEnabled() {
        if (appearEventHandlerOptEnabled == null) {
            appearEventHandlerOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "appear_event_handler_opt_0213_android", false, true);
        }
        return appearEventHandlerOptEnabled;
    }

    /**
     * Lazy, unlocked and with true as the third argument. isGridLyHeightOptEnabled,
     * isGroupLyMaxHEnabled and isDurboHsOptEnabled below are built the same way.
     */
    public static boolean isDurboEventNotifyOptEnabled() {
        if (durboEventNotifyOptEnabled == null) {
            durboEventNotifyOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "durbo_event_notify_opt_0306_android", true, true);
        }
        return durboEventNotifyOptEnabled;
    }

    public static boolean isGridLyHeightOptEnabled() {
        if (gridLyHeightOptEnabled == null) {
            gridLyHeightOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "grid_ly_height_opt_0306_android", true, true);
        }
        return gridLyHeightOptEnabled;
    }

    public static boolean isGroupLyMaxHEnabled() {
        if (groupLyMaxHEnabled == null) {
            groupLyMaxHEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "group_ly_max_h_0306_android", true, true);
        }
        return groupLyMaxHEnabled;
    }

    public static boolean isDurboHsOptEnabled() {
        if (durboHsOptEnabled == null) {
            durboHsOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "durbo_hs_opt_0403_android", true, true);
        }
        return durboHsOptEnabled;
    }

    /**
     * The running mode is consulted only on the first call, inside the null check. Once cached,
     * the fallback stays fixed for the rest of the process even if the mode later differs.
     */
    public static boolean isDurboRtViewPoolOptEnabled() {
        if (durboRtViewPoolOptEnabled == null) {
            boolean isDebugMod = isDoraemonDebugMode();
            durboRtViewPoolOptEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch("im", "durbo_rt_view_pool_opt_0626_android", isDebugMod, true);
        }
        return durboRtViewPoolOptEnabled;
    }

    /**
     * Passes false as the third argument, so this switch starts from the off side, unlike most of
     * the cached getters above.
     */
    public static boolean isScrollViewGravityEnabled() {
        if (scrollViewGravityEnabled == null) {
            scrollViewGravityEnabled = GaeaConfigInterface.getInstance().getBooleanSwitch(
                "im", "scroll_view_gravity_0109_android", false, true);
        }
        return scrollViewGravityEnabled;
    }

    //-------------------------------------------------------------------------------------

    public static boolean isDurboWorkReportRealmInterceptEnabled() {
        // From here on, getters read the config on every call with no cached field, so each call
        // goes through GaeaConfigInterface again.
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                           "durbo_work_report_realm_intercept_android", false, false);
    }

    @Deprecated
    public static boolean isLegacyCardEnabled() {
        // Returns a constant true and reads no config.
        return true;
    }

    /**
     * 卡片内文文字可选择功能配置
     */
    public static boolean isCardTextSelectEnabled() {
        return GaeaConfigInterface.getInstance()
            .getBooleanSwitch("im", "enable_2950_card_text_select_android",
               false, true);
    }

    //ai 生成中表情开关
    public static boolean isDurboAiGeneratingEmotionEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch(
            "im", "enable_durbo_ai_generating_emotion_android", true, true);
    }

    //修复 DURBO 中 MatchParent 最大高度
    public static boolean isDurboFixMatchParentMaxHeightEnabled() {
        return GaeaConfigInterface.getInstance()
            .getBooleanSwitch("im", "durbo_fix_matchparent_maxheight_android", false, true);
    }

    //单行文字居中开关
    public static boolean isCardDurboSingleLineTextCenterEnabled() {
        // The running mode is read on every call here, so the fallback follows the current mode.
        // isDurboRtViewPoolOptEnabled, by contrast, fixes it at its first read.
        return GaeaConfigInterface.getInstance()
            .getBooleanSwitch("im", "card_durbo_single_line_text_center_android",
               isDoraemonDebugMode(), true);
    }

    //检测是否支持文字流动的闪光效果
    public static boolean isDurboTextShimmerEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch(
            "im", "enable_durbo_text_shimmer_android", true, true);
    }

    public static boolean isFixTranslateStatusTokenEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch(
            "im", "fix_translate_status_token_android", false, false);
    }

    public static boolean isFixAiCardCreateListenerLeakEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch(
            "im", "fix_ai_card_create_listener_leak_android", true, false);
    }

    /**
     * 修复复制卡片带样式内容
     */
    public static boolean isFixCardCopyWithStyleEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "fix_card_copy_with_style_android", true, false);
    }

    @Deprecated
    public static boolean isLegacyRenderEnabled() {
        return true;
    }

    /**
     * IM卡片动画
     * */
    public static boolean isCardAnimEnabled(){
        // Looks the switch up through the typed GaeaConfigKey with getBooleanByKey and true as the
        // second argument, instead of a namespace and key string.
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.IM_CARD_ANIM_ENABLE, true);
    }

    /**
     * 卡片数据更新同步优化
     * */
    public static boolean isCardUpdateSyncOptEnabled() {
        // Uses getBoolean rather than getBooleanSwitch: it passes the namespace, key and true,
        // with no fourth argument.
        return GaeaConfigInterface.getInstance().getBoolean("im", "card_update_sync_opt_android",
                                          true);
    }

    /**
     * Doraemon 运行模式为 1（debug）时返回 true
     */
    public static boolean isDoraemonDebugMode() {
        // Compares the running mode with 1, which the comment above maps to debug; any other mode
        // yields false.
        return Doraemon.getRunningMode() == 1;
    }

    /**
     * 获取卡片UI框架支持能力的开关
     */
    public static boolean isCardFeatureSupported() {
        // Reads no Gaea switch itself; the answer comes wholly from
        // AbTestFlags.isCardUiV8Enabled().
        return AbTestFlags.isCardUiV8Enabled();
    }

    public static boolean isEnDurboRender7Enabled() {
        // Not cached, with true as the third argument and false as the fourth.
        // isEnDurboSliderComponentRenderEnabled below reads its switch the same way.
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "en_durbo_render7_android",
                                           true, false);
    }

    public static boolean isEnDurboSliderComponentRenderEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "en_durbo_slider_component_render_android", true, false);
    }

    /**
     * 互动卡片 LWP decenter 开关
     */
    public static boolean isInteractiveCardLwpDecenterEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanByKey(GaeaConfigKey.INTERACTIVE_CARD_LWP_DECENTER_ENABLE, true);
    }

    public static boolean isCardHolderValid(CardHolder holder) {
        // The && short-circuits on null, so isValid() is never called on a null reference and a
        // null holder counts as invalid.
        return holder != null && holder.isValid();
    }

    @Deprecated
    public static boolean isLegacyTextEnabled() {
        return true;
    }

    public static boolean isMainModuleReady() {
        // Returns false when the main module reports not ready and true otherwise, which is the
        // same value as isReady().
        if (!MainModuleInterface.getInstance().isReady()) {
            return false;
        }
        return true;
    }

    public static boolean isActionTypeStrEnabled() {
        return GaeaConfigInterface.getInstance()
            .getBooleanSwitch("im", "action_type_str_opt_v2_android", false, true);
    }

    /**
     * Button Icon padding 优化
     */
    public static boolean isButtonIconPaddingEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                           "button_icon_padding_opt_android", false, true);
    }

    public static boolean isShowSuccessToastEnabled() {
        // Like isCardUpdateSyncOptEnabled, this uses getBoolean with true and no fourth argument.
        return GaeaConfigInterface.getInstance().getBoolean("im", "show_success_toast_android",true);
    }

    /**
     * 优化 card ut 统计
     */
    public static boolean isOptCardUtStatisticsEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "opt_card_ut_statistics_android", true, false);
    }

    /**
     * 支持卡片复制样式文本
     */
    public static boolean isCardCopyRichTextWithStyleEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_copy_rich_text_with_style_android", true, false);
    }

    /**
     *
     * 优化 时间、日期样式
     */
    public static boolean isOptCardTimeDateStyleEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "opt_card_time_date_style_android", true, false);
    }

    /**
     * sendRequest 参数优化
     */
    public static boolean isSendRequestParamEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "send_request_param_opt_0614_android", true, false);
    }

    @Deprecated
    public static boolean isLegacyFlowEnabled() {
        return true;
    }

    public static boolean isDurboFlowLayoutWidthOptEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                           "durbo_flow_layout_width_opt_android", false, true);
    }

    /**
     * The key is built from the argument: "x" reads durbo_page_async_render_x_android, and a null
     * argument becomes the text "null" through string concatenation. Nothing is cached, so each
     * distinct argument maps to its own switch on every call.
     */
    public static boolean isDurboPageAsyncRenderEnabled(String renderDurbo) {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                           "durbo_page_async_render_" + renderDurbo + "_android",
                                           false, false);
    }

    public static boolean isDurboIconNamePrefixCompatEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "durbo_icon_name_prefix_compat_android", false, true);
    }

    public static boolean isInputDialogMaxMinOptEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "input_dialog_max_min_opt_android", false, true);
    }

    /*
    二楼异步渲染
     */
    public static boolean isSecondFloorAsyncRenderEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "second_floor_async_render_0704_android",
                                           true, false);
    }
    /**
     *  打开链接时添加 mid
     */
    public static boolean isOpenLinkAddMidEnabled() {
        // Read on every call with true as the third argument and false as the fourth, as is
        // isWeChatAdEnabled below.
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "open_link_add_mid_0213_android", true, false);
    }

    /**
     * 微信广告开关
     */
    public static boolean isWeChatAdEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im",
                                           "we_chat_ad_0109_android", true, false);
    }
}
