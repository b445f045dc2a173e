package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Feature switches. Each method first offers its call to the surgeon hook, which can answer in its
 * place; otherwise it reads a remote switch or returns a fixed value. Nothing is cached here, so
 * every call reads the config again. A hook answer is cast to Boolean and unboxed, so the handler
 * must return a non-null Boolean or the call throws.
 */
public class FeatureSwitches {
  /**
   * Every method copies this field into a local first, so the support check and the dispatch use
   * the same reference even if the field is reassigned between them.
   */
  private static transient ISurgeon $surgeonFlag;
  public static Boolean cachedFlagB2;
  public static Boolean cachedFlagD2;
  public static Boolean cachedFlagE;

  /**
   * True when isRunningModeOne() or isRunningModeTwo() is true. Several switches below use this
   * result as their third argument.
   */
  public static boolean isSpecialRunningMode() {
    ISurgeon surgeon = $surgeonFlag;
    // The || short-circuits, so isRunningModeTwo() is only called when running mode one is false.
    return InstrumentAPI.support(surgeon, "1815091957")
        ? ((Boolean)surgeon.surgeon$dispatch("1815091957", new Object[0])).booleanValue()
        : isRunningModeOne() || isRunningModeTwo();
  }

  /**
   * True only when Doraemon reports running mode 1. Switches that call this method also pass
   * through its hook; switches that compare getRunningMode() themselves do not.
   */
  public static boolean isRunningModeOne() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-1772807415")
        ? ((Boolean)surgeon.surgeon$dispatch("-1772807415", new Object[0])).booleanValue()
        : Doraemon.getRunningMode() == 1;
  }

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

  public static boolean isCommentInputDynamicEmotionSupported() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-1879056843")
        ? ((Boolean)surgeon.surgeon$dispatch("-1879056843", new Object[0])).booleanValue()
        : GaeaConfigInterface.getInstance()
            .isKeyEnabled(GaeaConfigKey.COMMENT_INPUT_SUPPORT_DYNAMIC_EMOTION, false);
  }

  public static boolean isVoiceTranscribeWeakNetOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1840814527")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1840814527", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      // This passes the literal "im" instead of Module.IM.getValue(), so a change to Module.IM's
      // value does not reach this key.
      return configInterface.isSwitchEnabled("im", "opt_voice_transcribe_weak_net_android", false, true);
    }
  }

  public static boolean isOneBoxViewWidthOptEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-2121925486")) {
      return ((Boolean)surgeon.surgeon$dispatch("-2121925486", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      // The third argument is computed on every call: true in every running mode except 4. It
      // compares getRunningMode() directly, so no running-mode hook applies here.
      return configInterface.isSwitchEnabled(module.getValue(), "opt_one_box_view_width_0626_android", Doraemon.getRunningMode() != 4, false);
    }
  }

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

  public static boolean isSearchBackgroundFixEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1510253159")) {
      return ((Boolean)surgeon.surgeon$dispatch("1510253159", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      // isSpecialRunningMode() is evaluated before the config call on every invocation, whatever
      // the stored switch holds. Its own hook dispatch runs each time too.
      return configInterface.isSwitchEnabled(module.getValue(), "fix_search_background_android", isSpecialRunningMode(), true);
    }
  }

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
   * This key and the 0922 key below are read separately. A caller that needs both behaviours must
   * check both methods.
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

  public static boolean isRichInputWukongIconEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1856073939")) {
      return ((Boolean)surgeon.surgeon$dispatch("1856073939", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      // The third argument goes through isRunningModeOne(), so that method's hook also changes
      // what is passed here.
      return configInterface.isSwitchEnabled(module.getValue(), "enable_rich_input_wukong_icon_android", isRunningModeOne(), true);
    }
  }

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

  public static boolean isVideoCompressionEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1903769540")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1903769540", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      // This uses the three-argument isConfigEnabled form with a fixed true, not isSwitchEnabled.
      return configInterface.isConfigEnabled(module.getValue(), "enable_video_compression", true);
    }
  }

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

  public static boolean isVoiceMixListeningKeepOnTranscribingEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-160380690")) {
      return ((Boolean)surgeon.surgeon$dispatch("-160380690", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.IM;
      // The third argument depends on the running mode. It is evaluated before the lookup, even
      // when the remote switch is set.
      return configInterface.isSwitchEnabled(module.getValue(), "enable_voice_mix_listening_keep_on_transcribing_android", isSpecialRunningMode(), false);
    }
  }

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

  public static boolean isVoiceTranscribeTidyPerformanceTrackEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2039815241")) {
      return ((Boolean)surgeon.surgeon$dispatch("2039815241", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      // As above, this uses the literal "im" rather than Module.IM.getValue().
      return configInterface.isSwitchEnabled("im", "enable_voice_transcribe_tidy_performance_track_android", isSpecialRunningMode(), true);
    }
  }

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

  public static boolean isHeaderSearchTextEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1028558259")) {
      return ((Boolean)surgeon.surgeon$dispatch("-1028558259", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.TELE_CONF;
      // This is the only switch here read under TELE_CONF. It uses isConfigEnabled with a
      // running-mode-dependent third argument.
      return configInterface.isConfigEnabled(module.getValue(), "opt_header_search_text_impl_26_0305", isRunningModeOne());
    }
  }

  public static boolean isImageChooserSendWebpEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1707061529")) {
      return ((Boolean)surgeon.surgeon$dispatch("1707061529", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      // This compares getRunningMode() == 1 inline instead of calling isRunningModeOne(), so a
      // hook on that method does not change this argument.
      return configInterface.isSwitchEnabled(module.getValue(), "image_chooser_send_webp_enable_android", Doraemon.getRunningMode() == 1, true);
    }
  }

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
   * Enabled only when the device runs API 34 or higher and the app also targets 34 or higher; only
   * then is the remote switch read. For example, a device on 34 with an app targeting 33 returns
   * false without reading the switch.
   */
  public static boolean isTargetSdk34AdapterEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "726724688")) {
      return ((Boolean)surgeon.surgeon$dispatch("726724688", new Object[0])).booleanValue();
    } else if (android.os.Build.VERSION.SDK_INT < 34) {
      return false; // 系统版本小于 34，无需适配
    } else if (CommonUtils.getTargetSdkVersion(ResourceUtils.getAppContext()) < 34) {
      return false;
    } else {
      // This switch is read through DoraemonSwitch.isFeatureOpen rather than GaeaConfigInterface,
      // with false as its last argument.
      return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(),
          "adapter_send_service_target_34_v2_android", false);
    }
  }

  public static boolean isNvwaStatisticsEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-530924676")) {
      return ((Boolean)surgeon.surgeon$dispatch("-530924676", new Object[0])).booleanValue();
    } else {
      GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
      Module module = Module.GENERAL;
      // The third argument is true in every running mode except 4. It uses the isConfigEnabled
      // form, not isSwitchEnabled.
      return configInterface.isConfigEnabled(module.getValue(), "add_nvwa_statistics_android", Doraemon.getRunningMode() != 4);
    }
  }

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
   * No config is read. Without a hook answer this is always true.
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
   * No config is read. Without a hook answer this is always true.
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
   * No config is read. Only a hook answer can make this true.
   */
  public static boolean isDisabledFeature() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-580418255")
        ? ((Boolean)surgeon.surgeon$dispatch("-580418255", new Object[0])).booleanValue()
        : false;
  }

  /**
   * No config is read. Only a hook answer can make this false.
   */
  public static boolean isDefaultOnFlagA() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "324597798")
        ? ((Boolean)surgeon.surgeon$dispatch("324597798", new Object[0])).booleanValue()
        : true;
  }

  /**
   * No config is read. Only a hook answer can make this false.
   */
  public static boolean isDefaultOnFlagB() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "-917739471")
        ? ((Boolean)surgeon.surgeon$dispatch("-917739471", new Object[0])).booleanValue()
        : true;
  }

  /**
   * No config is read. Only a hook answer can make this false.
   */
  public static boolean isDefaultOnFlagC() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "2050913803")
        ? ((Boolean)surgeon.surgeon$dispatch("2050913803", new Object[0])).booleanValue()
        : true;
  }

}
