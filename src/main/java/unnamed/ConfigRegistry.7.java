package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.condition.ConditionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds configuration entries into a map the caller supplies. Each register method creates one
 * ConfigEntry and stores it under the same string it passes as the entry's first argument. Every
 * method adds to or replaces one entry in that map, so the map must accept puts.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * HashMap rounds the initial capacity up to a power of two. 1055 gives a table of 2048 that
     * resizes only after 1536 entries at the default load factor of 0.75.
     */
    public Map<String, ConfigGroup> plugins = new HashMap<>(1055);
    /**
     * 1691 also rounds to 2048 slots, so the 1537th entry would double the table.
     */
    public Map<String, RawConfig> rawConfigs = new HashMap<>(1691);
    public static void registerTeleConfHomePage(Map<String, RawConfig> registry) {
        // The capacity equals the number of puts below. 4 gives a table of 4 with a threshold of
        // 3, so the fourth put still resizes it to 8.
        Map<String, Object> sources = new HashMap<>(4);
        sources.put("showDialTab", "$showDialTab");
        sources.put("confRecordItemFunction", "$teleConfHome_confRecordItemFunction");
        // The text after "$" equals the key that registerConfHomeVisitRecord puts, so renaming
        // either side breaks the match.
        sources.put("writeVisitRecordLayout", "$conf_home_visitRecord");
        sources.put("confHomeSetting", "$teleConfHome_confHomeSetting");
        // Map.put replaces any entry already under this key. Running a register method twice, or
        // two methods using one key, leaves only the last entry.
        registry.put("tele_confHome_page", new ConfigEntry("tele_confHome_page", "tele_confHome_page", sources));
    }

    public static void registerImChatPhotoPage(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(2);
        sources.put("emotionLike", "$im_chat_photo_like");
        sources.put("pictureSave", "$im_chat_photo_save");
        registry.put("im_chat_photo_page", new ConfigEntry("im_chat_photo_page", "im_chat_photo_page", sources));
    }

    public static void registerConversationMenuWithCondition(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        // Only this first menu item is wrapped in a condition. The two plain references after it
        // are always added, and the ArrayList keeps them in the order written.
        inputs1.add( new ConditionConfigEntry("$__uuid998", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                // Any Throwable from the commander returns false, so a check that fails with an
                // exception counts the same as a condition that is not met, and nothing reaches
                // the caller.
                try {
                    // The function is found by the name isNotTopicGroup and receives an empty
                    // array as its arguments, not null.
                    return commander.execute("isNotTopicGroup", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        inputs1.add("$__uuid999");
        inputs1.add("$__uuid1000");
        sources.put("menuList", inputs1);
        // Several entries share im_conversationSetting_menu_list_v2_plugin as their second
        // argument. They stay separate because each has its own key, here __uuid404.
        registry.put("__uuid404", new ConfigEntry("__uuid404", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerConversationSettingMenuV2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid939");
        inputs1.add("$__uuid940");
        inputs1.add("$__uuid941");
        sources.put("menuList", inputs1);
        registry.put("__uuid375", new ConfigEntry("__uuid375", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid593");
        inputs1.add("$__uuid594");
        inputs1.add("$__uuid595");
        inputs1.add("$__uuid596");
        inputs1.add("$__uuid597");
        inputs1.add("$__uuid598");
        inputs1.add("$__uuid599");
        sources.put("value", inputs1);
        // Several entries share im_session_long_click_menu_list as their second argument. Each is
        // kept under its own key, and its items keep the order added.
        registry.put("__uuid136", new ConfigEntry("__uuid136", "im_session_long_click_menu_list", sources));
    }

    public static void registerConversationMenuRef(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        // menuList is a single String here, while other entries with the same second argument give
        // a List. Code reading this slot must accept both shapes.
        sources.put("menuList", "$__uuid953");
        registry.put("__uuid379", new ConfigEntry("__uuid379", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid678");
        inputs1.add("$__uuid679");
        inputs1.add("$__uuid680");
        inputs1.add("$__uuid681");
        inputs1.add("$__uuid682");
        sources.put("value", inputs1);
        registry.put("__uuid150", new ConfigEntry("__uuid150", "im_session_long_click_menu_list", sources));
    }

    public static void registerDiscoveryStudyCenter(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        // Stored as a Boolean, not the String "true".
        sources.put("visible", true);
        // Entries holding only a visible flag pass an empty second argument, unlike the container
        // entries that repeat their key there.
        registry.put("discovery_studyCenter", new ConfigEntry("discovery_studyCenter", "", sources));
    }

    public static void registerSchemeHandlerContainer(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1099");
        inputs1.add("$__uuid1100");
        inputs1.add("$__uuid1101");
        inputs1.add("$__uuid1102");
        inputs1.add("$__uuid1103");
        inputs1.add("$__uuid1104");
        // The six handlers are stored in the order added.
        sources.put("slot_scheme_handlers", inputs1);
        registry.put("dt_scheme_handler_container", new ConfigEntry("dt_scheme_handler_container", "dt_scheme_handler_container", sources));
    }

    public static void registerHomeTabAppCircle(Map<String, RawConfig> registry) {
        // The five lists below each hold four values. Keep their lengths equal when an item is
        // added or removed.
        Map<String, Object> sources = new HashMap<>(5);
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("more");
        inputs2.add("more");
        inputs2.add("more");
        inputs2.add("more");
        // seatType holds the same String four times. Each element is added separately, so the list
        // has four entries, not one.
        sources.put("seatType", inputs2);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add(true);
        inputs1.add(true);
        inputs1.add(true);
        inputs1.add(true);
        sources.put("editable", inputs1);
        List<Object> inputs0 = new ArrayList<>();
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        inputs0.add("circle_circle");
        sources.put("appId", inputs0);
        List<Object> inputs3 = new ArrayList<>();
        // Autoboxed to Integer, while the other lists in this entry hold Strings or Booleans.
        inputs3.add(11);
        inputs3.add(11);
        inputs3.add(11);
        inputs3.add(11);
        sources.put("order", inputs3);
        List<Object> inputs4 = new ArrayList<>();
        inputs4.add("outer");
        inputs4.add("outer");
        inputs4.add("outer");
        inputs4.add("outer");
        sources.put("openType", inputs4);
        registry.put("home_tabApp_circle_circle", new ConfigEntry("home_tabApp_circle_circle", "home_circle_tabApp", sources));
    }

    public static void registerConfHomeCodeConf(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_codeConf", new ConfigEntry("conf_home_codeConf", "", sources));
    }

    public static void registerSessionLongClickMenu3(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid612");
        inputs1.add("$__uuid613");
        inputs1.add("$__uuid614");
        inputs1.add("$__uuid615");
        inputs1.add("$__uuid616");
        inputs1.add("$__uuid617");
        sources.put("value", inputs1);
        registry.put("__uuid139", new ConfigEntry("__uuid139", "im_session_long_click_menu_list", sources));
    }

    public static void registerCustomSettingMenu(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(2);
        sources.put("groupName", "custom_setting");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid945");
        inputs1.add("$__uuid946");
        inputs1.add("$__uuid947");
        inputs1.add("$__uuid948");
        inputs1.add("$__uuid949");
        inputs1.add("$__uuid950");
        sources.put("menuList", inputs1);
        registry.put("__uuid377", new ConfigEntry("__uuid377", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerTeleMeetingHomeFragment(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("meetingListFragment", "$__uuid21");
        registry.put("tele_impl_meeting_home_fragment", new ConfigEntry("tele_impl_meeting_home_fragment", "tele_impl_meeting_home_fragment", sources));
    }

    public static void registerChatPlusPanelSetting(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("chat_plus_panel_item_availability_slot", "$__uuid458");
        registry.put("chat_plus_panel_setting_container", new ConfigEntry("chat_plus_panel_setting_container", "chat_plus_panel_setting_container", sources));
    }

    public static void registerSingleConversationMenuFunc(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1044");
        inputs1.add("$__uuid1045");
        inputs1.add("$__uuid1046");
        inputs1.add("$__uuid1047");
        sources.put("value", inputs1);
        registry.put("__uuid892", new ConfigEntry("__uuid892", "im_single_conversationSetting_menu_func_plugin", sources));
    }

    public static void registerTeleConfStatusBar(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add( new ConditionConfigEntry("$__uuid15", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                // As in the other condition, an exception during the check yields false instead of
                // escaping.
                try {
                    // The function enableVideoConfSignalLevel is found by name and called with no
                    // arguments. Only the first status item depends on it.
                    return commander.execute("enableVideoConfSignalLevel", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        inputs1.add("$__uuid16");
        inputs1.add("$__uuid17");
        inputs1.add("$__uuid18");
        sources.put("statusItemList", inputs1);
        registry.put("dt_tele_conf_common_status_bar", new ConfigEntry("dt_tele_conf_common_status_bar", "dt_tele_conf_common_status_bar", sources));
    }

    public static void registerConfHomeVisitRecord(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_visitRecord", new ConfigEntry("conf_home_visitRecord", "", sources));
    }

    public static void registerImFpConfig(Map<String, RawConfig> registry) {
        // 40 is the number of slots put below. It rounds to 64 with a threshold of 48, so all 40
        // fit without a resize. Keep the number in step when slots are added or removed.
        Map<String, Object> sources = new HashMap<>(40);
        // A slot holds either one String or a List of Strings, and both shapes appear in this map.
        sources.put("im_is_phone_sms_ding_enable_fp_config_slot", "$__uuid80");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid51");
        inputs1.add("$__uuid127");
        sources.put("im_is_audio_record_enable_fp_config_slot", inputs1);
        sources.put("im_is_encrypted_file_forward_enable_fp_config_slot", "$__uuid69");
        sources.put("im_is_favorite_forward_enable_fp_config_slot", "$__uuid72");
        sources.put("im_msg_edit_time_limit_fp_config_slot", "$__uuid118");
        List<Object> inputs0 = new ArrayList<>();
        inputs0.add("$__uuid12");
        inputs0.add("$__uuid89");
        sources.put("im_is_message_notify_enable_fp_config_slot", inputs0);
        sources.put("im_is_multi_select_screenshot_enable_fp_config_slot", "$__uuid56");
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("$__uuid11");
        inputs2.add("$__uuid90");
        sources.put("im_is_conversation_unread_notify_enable_fp_config_slot", inputs2);
        sources.put("im_voice_assistant_url_fp_config_slot", "$__uuid79");
        List<Object> inputs3 = new ArrayList<>();
        inputs3.add("$__uuid53");
        inputs3.add("$__uuid129");
        sources.put("im_is_notification_sound_enable_fp_config_slot", inputs3);
        sources.put("im_is_group_member_count_display_enable_fp_config_slot", "$__uuid117");
        sources.put("im_is_msg_forward_enable_fp_config_slot", "$__uuid73");
        sources.put("im_is_file_link_share_enable_fp_config_slot", "$__uuid96");
        List<Object> inputs4 = new ArrayList<>();
        inputs4.add("$__uuid3");
        inputs4.add("$__uuid88");
        sources.put("im_is_slash_command_enable_fp_config_slot", inputs4);
        sources.put("im_save_message_to_knowledge_enable_fp_config_slot", "$__uuid75");
        sources.put("im_message_recall_expire_limit_fp_config_slot", "$__uuid78");
        sources.put("im_realm_has_valid_top_group_entries_fp_config_slot", "$__uuid125");
        sources.put("im_is_conv_setting_func_enable_fp_config_slot", "$__uuid85");
        sources.put("im_is_chat_paste_enable_fp_config_slot", "$__uuid65");
        sources.put("im_is_text_emotion_enable_fp_config_slot", "$__uuid63");
        sources.put("im_is_msg_card_watermark_enable_fp_config_slot", "$__uuid67");
        List<Object> inputs5 = new ArrayList<>();
        inputs5.add("$__uuid10");
        inputs5.add("$__uuid91");
        sources.put("im_is_conversation_display_enable_fp_config_slot", inputs5);
        sources.put("im_is_voice_msg_check_enable_fp_config_slot", "$__uuid92");
        sources.put("im_is_show_realm_set_msg_history_enable_fp_config_slot", "$__uuid119");
        sources.put("im_copy_image_enable_fp_config_slot", "$__uuid76");
        List<Object> inputs6 = new ArrayList<>();
        inputs6.add("$__uuid14");
        inputs6.add("$__uuid130");
        sources.put("im_recreate_chat_on_ui_mode_changed_fp_config_slot", inputs6);
        sources.put("im_is_file_forward_realm_verify_enable_fp_config_slot", "$__uuid71");
        sources.put("im_is_file_forward_enable_fp_config_slot", "$__uuid70");
        sources.put("im_create_co_group_default_for_realm_fp_config_slot", "$__uuid66");
        sources.put("im_all_org_create_doc_enable_fp_config_slot", "$__uuid68");
        List<Object> inputs7 = new ArrayList<>();
        inputs7.add("$__uuid2");
        inputs7.add("$__uuid87");
        sources.put("im_is_shortcut_item_enable_fp_config_slot", inputs7);
        List<Object> inputs8 = new ArrayList<>();
        inputs8.add("$__uuid13");
        inputs8.add("$__uuid86");
        sources.put("im_is_burn_chat_enable_fp_config_slot", inputs8);
        sources.put("im_save_image_enable_fp_config_slot", "$__uuid77");
        sources.put("im_is_group_history_record_enable_for_newcomer_fp_config_slot", "$__uuid95");
        sources.put("im_is_show_recent_mini_app_fp_config_slot", "$__uuid120");
        sources.put("im_save_message_to_space_enable_fp_config_slot", "$__uuid74");
        sources.put("im_is_work_status_guide_enable_fp_config_slot", "$__uuid81");
        sources.put("im_ai_assist_scenes_disable_fp_config_slot", "$__uuid123");
        sources.put("im_is_work_report_enable_fp_config_slot", "$__uuid82");
        List<Object> inputs9 = new ArrayList<>();
        inputs9.add("$__uuid52");
        inputs9.add("$__uuid128");
        sources.put("im_is_video_record_enable_fp_config_slot", inputs9);
        registry.put("im_fp_config_container", new ConfigEntry("im_fp_config_container", "im_fp_config_container", sources));
    }

    public static void registerTeleHomeBizCallFragment(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("recordFragment", "$__uuid20");
        registry.put("and_tele_home_biz_call_fragment", new ConfigEntry("and_tele_home_biz_call_fragment", "and_tele_home_biz_call_fragment", sources));
    }

    public static void registerUserFpConfig(Map<String, RawConfig> registry) {
        // 26 matches the slot count. It rounds to 32 with a threshold of 24, so the 25th put
        // doubles the table to 64.
        Map<String, Object> sources = new HashMap<>(26);
        sources.put("user_enable_show_user_item_entry_fp_config_slot", "$__uuid116");
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid5");
        inputs1.add("$__uuid105");
        sources.put("user_enable_to_show_discovery_in_mine_fp_config_slot", inputs1);
        sources.put("user_enable_ding_score_entry_fp_config_slot", "$__uuid99");
        sources.put("user_show_exit_org_switch_fp_config_slot", "$__uuid124");
        sources.put("user_is_home_page_enabled_fp_config_slot", "$__uuid100");
        sources.put("user_is_parental_control_mode_enable_fp_config_slot", "$__uuid58");
        sources.put("user_is_name_card_enabled_fp_config_slot", "$__uuid114");
        sources.put("user_label_banner_entrance_hide_fp_config_slot", "$__uuid108");
        sources.put("user_is_service_window_enabled_fp_config_slot", "$__uuid97");
        sources.put("user_org_struct_only_show_leaf_fp_config_slot", "$__uuid106");
        List<Object> inputs2 = new ArrayList<>();
        inputs2.add("$__uuid4");
        inputs2.add("$__uuid113");
        sources.put("user_show_feedback_entry_fp_config_slot", inputs2);
        sources.put("user_enable_to_show_certification_tag_fp_config_slot", "$__uuid111");
        sources.put("user_profile_content_url_by_org_fp_config_slot", "$__uuid110");
        sources.put("user_is_external_contact_enabled_fp_config_slot", "$__uuid102");
        sources.put("user_show_tab_more_setting_entry_fp_config_slot", "$__uuid112");
        sources.put("user_personal_space_show_status_fp_config_slot", "$__uuid103");
        sources.put("user_is_smart_device_enabled_fp_config_slot", "$__uuid101");
        sources.put("user_is_recommend_friend_enabled_fp_config_slot", "$__uuid98");
        sources.put("user_enable_switch_account_fp_config_slot", "$__uuid115");
        sources.put("user_is_ecological_org_enable_fp_config_slot", "$__uuid57");
        sources.put("user_profile_content_url_fp_config_slot", "$__uuid109");
        sources.put("user_enable_mini_profile_pop_fp_config_slot", "$__uuid122");
        sources.put("user_org_struct_entrance_hide_fp_config_slot", "$__uuid107");
        List<Object> inputs3 = new ArrayList<>();
        inputs3.add("$__uuid6");
        inputs3.add("$__uuid126");
        inputs3.add("$__uuid131");
        // This slot has three values where the other list slots in this file have two.
        sources.put("user_account_verify_is_bound_fp_config_slot", inputs3);
        sources.put("user_forbid_change_skin_switch_fp_config_slot", "$__uuid121");
        sources.put("user_show_moments_in_mine_fp_config_slot", "$__uuid104");
        registry.put("user_fp_config_container", new ConfigEntry("user_fp_config_container", "user_fp_config_container", sources));
    }

    public static void registerSpaceOnlineEditStatistic(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("optionMenus", "$__uuid1050");
        registry.put("space_onlineEditStatistic_page", new ConfigEntry("space_onlineEditStatistic_page", "space_onlineEditStatistic_page", sources));
    }

    public static void registerConversationSettingMenuPlugin(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("value", "$__uuid850");
        registry.put("__uuid314", new ConfigEntry("__uuid314", "im_conversationSetting_menu_list_plugin", sources));
    }

    public static void registerConfHomeBookConf(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("conf_home_bookconf", new ConfigEntry("conf_home_bookconf", "", sources));
    }

    public static void registerConfigExtension(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid50");
        // This list mixes generated keys with the named $debugConfigExtension, and they stay in
        // the order written.
        inputs1.add("$debugConfigExtension");
        inputs1.add("$__uuid1349");
        inputs1.add("$__uuid1350");
        sources.put("value", inputs1);
        registry.put("configExtension", new ConfigEntry("configExtension", "configExtension", sources));
    }

    public static void registerHome(Map<String, RawConfig> registry) {
        // 13 rounds to 16 with a threshold of 12, so the thirteenth put causes one resize.
        Map<String, Object> sources = new HashMap<>(13);
        sources.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        sources.put("discoveryWorkCircle", "$discovery_workCircle");
        sources.put("me_alipay", "$me_alipay");
        sources.put("discoverySquare", "$discovery_square");
        sources.put("discoverySmartDevice", "$discovery_smartDevice");
        sources.put("discoveryCircle", "$discovery_circle");
        sources.put("homePlus_addContacts", "$homePlus_addContacts");
        sources.put("defaultOpenAppIdProvider", "$__uuid1184");
        sources.put("work_square", "$work_square");
        sources.put("discoveryRealm", "$discovery_realm");
        // The text after "$" equals the key put by registerDiscoveryStudyCenter, so the two names
        // must change together.
        sources.put("discoveryStudyCenter", "$discovery_studyCenter");
        sources.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        sources.put("discoveryScan", "$discovery_scan");
        registry.put("home", new ConfigEntry("home", "home", sources));
    }

    public static void registerSessionLongClickMenu4(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid693");
        inputs1.add("$__uuid694");
        inputs1.add("$__uuid695");
        inputs1.add("$__uuid696");
        inputs1.add("$__uuid697");
        inputs1.add("$__uuid698");
        sources.put("value", inputs1);
        registry.put("__uuid153", new ConfigEntry("__uuid153", "im_session_long_click_menu_list", sources));
    }

    public static void registerSingleConversationMenuFunc2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid1039");
        inputs1.add("$__uuid1040");
        inputs1.add("$__uuid1041");
        inputs1.add("$__uuid1042");
        inputs1.add("$__uuid1043");
        sources.put("value", inputs1);
        registry.put("__uuid882", new ConfigEntry("__uuid882", "im_single_conversationSetting_menu_func_plugin", sources));
    }

    public static void registerTeleConfRetryTips(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("visible", true);
        registry.put("teleConfRetry_retryTips", new ConfigEntry("teleConfRetry_retryTips", "", sources));
    }

    public static void registerConversationMenuRef2(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        sources.put("menuList", "$__uuid879");
        registry.put("__uuid333", new ConfigEntry("__uuid333", "im_conversationSetting_menu_list_v2_plugin", sources));
    }

    public static void registerSessionLongClickMenu5(Map<String, RawConfig> registry) {
        Map<String, Object> sources = new HashMap<>(1);
        List<Object> inputs1 = new ArrayList<>();
        inputs1.add("$__uuid580");
        inputs1.add("$__uuid581");
        inputs1.add("$__uuid582");
        inputs1.add("$__uuid583");
        inputs1.add("$__uuid584");
        inputs1.add("$__uuid585");
        inputs1.add("$__uuid586");
        inputs1.add("$__uuid587");
        sources.put("value", inputs1);
        registry.put("__uuid134", new ConfigEntry("__uuid134", "im_session_long_click_menu_list", sources));
    }

}
