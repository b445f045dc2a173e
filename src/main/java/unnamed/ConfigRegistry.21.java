package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds the class-name table, the plugin-group table, the raw-config table and the list
 * of disabled groups behind the GeneratedCode interface. All four collections are public and
 * mutable. The getters hand out the same instances, so anything written through a getter or
 * straight into a field is seen by every later reader. None of them is synchronized, and HashMap
 * and ArrayList give no guarantee under concurrent writes.
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * HashMap also rounds 1055 up to 2048 slots, which gives room for 1536 mappings before the
     * first resize. Raising the number to 1691 would not change the table size.
     */
    public Map<Class<?>, String> classNames = new HashMap<>(1055);
    /**
     * This map has the same 2048-slot sizing as classNames. A put under an existing name replaces
     * the earlier ConfigGroup.
     */
    public Map<String, ConfigGroup> plugins = new HashMap<>(1055);
    /**
     * HashMap rounds 1691 up to a table of 2048 slots. With the default load factor of 0.75 it
     * resizes only after more than 1536 entries are stored, so adding entries past that count
     * costs one rehash into 4096 slots. Nothing fails when that limit is passed.
     */
    public Map<String, RawConfig> rawConfigs = new HashMap<>(1691);
    /**
     * This list starts empty, and nothing in this class adds to it. getDisableGroups therefore
     * returns an empty list until some caller fills this same instance. A List allows duplicates,
     * so one group name can appear twice.
     */
    public List<String> disableGroups = new ArrayList<>();

    /**
     * Each registerConfig method adds one entry to the map passed in, never to rawConfigs
     * directly, so the caller chooses the target map. The map key and the first ConfigEntry
     * argument are the same string; renaming one without the other makes the key and the entry
     * disagree. Map.put replaces any entry already under that key, so registering the same key
     * twice keeps only the last entry. A null map throws NullPointerException before anything is
     * stored.
     */
    public static void registerConfigUuid1222(Map<String, RawConfig> configs) {
        configs.put("__uuid1222", new ConfigEntry("__uuid1222", "home_otherOrgTabLoad_lifecycle", null));
    }
    public static void registerConfigUuid545(Map<String, RawConfig> configs) {
        configs.put("__uuid545", new ConfigEntry("__uuid545", "markdown_event_url_handler", null));
    }
    public static void registerConfigUuid525(Map<String, RawConfig> configs) {
        configs.put("__uuid525", new ConfigEntry("__uuid525", "im_conv_owner_setting_menu_mail_plugin_v2", null));
    }
    public static void registerConfigUuid1155(Map<String, RawConfig> configs) {
        configs.put("__uuid1155", new ConfigEntry("__uuid1155", "im_chat_photo_browser_qrScan", null));
    }
    public static void registerConfigUuid1116(Map<String, RawConfig> configs) {
        configs.put("__uuid1116", new ConfigEntry("__uuid1116", "im_chat_photo_browser_toMyself", null));
    }
    public static void registerConfigUuid869(Map<String, RawConfig> configs) {
        configs.put("__uuid869", new ConfigEntry("__uuid869", "im_conversationSetting_menu_sticky_plugin", null));
    }
    public static void registerConfigUuid857(Map<String, RawConfig> configs) {
        configs.put("__uuid857", new ConfigEntry("__uuid857", "im_conversationSetting_menu_pin_plugin", null));
    }
    public static void registerConfigUuid832(Map<String, RawConfig> configs) {
        configs.put("__uuid832", new ConfigEntry("__uuid832", "im_chat_menu_top", null));
    }
    public static void registerConfigUuid265(Map<String, RawConfig> configs) {
        configs.put("__uuid265", new ConfigEntry("__uuid265", "im_chat_title_menu_agent_audio_play", null));
    }
    public static void registerConfigUuid211(Map<String, RawConfig> configs) {
        configs.put("__uuid211", new ConfigEntry("__uuid211", "chat_sessionTeleConf_header", null));
    }
    public static void registerConfigUuid680(Map<String, RawConfig> configs) {
        configs.put("__uuid680", new ConfigEntry("__uuid680", "im_session_menu_remove", null));
    }
    public static void registerConfigUuid273(Map<String, RawConfig> configs) {
        configs.put("__uuid273", new ConfigEntry("__uuid273", "realm_voice_message_check_plugin", null));
    }
    public static void registerConfigUuid703(Map<String, RawConfig> configs) {
        configs.put("__uuid703", new ConfigEntry("__uuid703", "im_chat_add_app_edu_classroom", null));
    }
    public static void registerConfigUuid14(Map<String, RawConfig> configs) {
        configs.put("__uuid14", new ConfigEntry("__uuid14", "im_recreate_chat_when_ui_mode_changed", null));
    }
    public static void registerConfigUuid49(Map<String, RawConfig> configs) {
        configs.put("__uuid49", new ConfigEntry("__uuid49", "dingtalk_openapi_native_bridge", null));
    }
    public static void registerConfigUuid758(Map<String, RawConfig> configs) {
        configs.put("__uuid758", new ConfigEntry("__uuid758", "im_chat_add_app_camera", null));
    }
    public static void registerConfigUuid1059(Map<String, RawConfig> configs) {
        configs.put("__uuid1059", new ConfigEntry("__uuid1059", "space_picture_favoriteType", null));
    }
    public static void registerConfigUuid93(Map<String, RawConfig> configs) {
        configs.put("__uuid93", new ConfigEntry("__uuid93", "realm_is_wallet_enable", null));
    }
    public static void registerConfigUuid77(Map<String, RawConfig> configs) {
        configs.put("__uuid77", new ConfigEntry("__uuid77", "realm_is_save_image_enable", null));
    }
    public static void registerConfigUuid570(Map<String, RawConfig> configs) {
        configs.put("__uuid570", new ConfigEntry("__uuid570", "harmony_app_notification_ring", null));
    }
    public static void registerConfigUuid585(Map<String, RawConfig> configs) {
        configs.put("__uuid585", new ConfigEntry("__uuid585", "im_session_menu_move_new_category", null));
    }
    public static void registerConfigUuid1306(Map<String, RawConfig> configs) {
        configs.put("__uuid1306", new ConfigEntry("__uuid1306", "home_wukong_lifecycle", null));
    }
    public static void registerConfigMessagePluginUtils(Map<String, RawConfig> configs) {
        // Keys without the "__uuid" prefix go into the same map as the prefixed ones. A new key
        // must not match any key put by another method, or the later put overwrites the earlier
        // entry.
        configs.put("MessagePluginUtils", new ConfigEntry("MessagePluginUtils", "MessagePluginUtilsImpl", null));
    }
    public static void registerConfigModuleDinger(Map<String, RawConfig> configs) {
        configs.put("module_dinger", new ConfigEntry("module_dinger", "module_dinger_impl", null));
    }
    public static void registerConfigUuid1350(Map<String, RawConfig> configs) {
        configs.put("__uuid1350", new ConfigEntry("__uuid1350", "mobanConfigExtension", null));
    }
    public static void registerConfigUuid628(Map<String, RawConfig> configs) {
        configs.put("__uuid628", new ConfigEntry("__uuid628", "im_session_menu_finish_do_later", null));
    }
    public static void registerConfigUuid480(Map<String, RawConfig> configs) {
        configs.put("__uuid480", new ConfigEntry("__uuid480", "ding_event_handler", null));
    }
    public static void registerConfigUuid441(Map<String, RawConfig> configs) {
        configs.put("__uuid441", new ConfigEntry("__uuid441", "realm_msg_click_event_interceptor_plugin", null));
    }
    public static void registerConfigUuid938(Map<String, RawConfig> configs) {
        configs.put("__uuid938", new ConfigEntry("__uuid938", "im_conversationSetting_menu_encrypt_plugin", null));
    }
    public static void registerConfigUuid915(Map<String, RawConfig> configs) {
        configs.put("__uuid915", new ConfigEntry("__uuid915", "im_conversationSetting_menu_ownerManage_plugin", null));
    }
    public static void registerConfigUuid1225(Map<String, RawConfig> configs) {
        // This uses the same second argument as __uuid1306, "home_wukong_lifecycle", under a
        // different key. Keys must be unique, but the second value need not be, so both entries
        // stay in the map side by side.
        configs.put("__uuid1225", new ConfigEntry("__uuid1225", "home_wukong_lifecycle", null));
    }
    public static void registerConfigOpenThreadService(Map<String, RawConfig> configs) {
        configs.put("open_threadService", new ConfigEntry("open_threadService", "dtThreadServiceImpl", null));
    }
    public static void registerConfigUuid951(Map<String, RawConfig> configs) {
        // This shares "im_conversationSetting_menu_ownerManage_plugin" with __uuid915. Removing
        // either method leaves the other entry in place.
        configs.put("__uuid951", new ConfigEntry("__uuid951", "im_conversationSetting_menu_ownerManage_plugin", null));
    }
    public static void registerConfigUuid1154(Map<String, RawConfig> configs) {
        configs.put("__uuid1154", new ConfigEntry("__uuid1154", "im_chat_photo_browser_like", null));
    }
    public static void registerConfigHomeMoreJoinConference(Map<String, RawConfig> configs) {
        // Here the key and the second argument are the same string. They are still separate
        // literals, so changing one leaves the other untouched.
        configs.put("home_more_join_conference", new ConfigEntry("home_more_join_conference", "home_more_join_conference", null));
    }
    public static void registerConfigUuid874(Map<String, RawConfig> configs) {
        configs.put("__uuid874", new ConfigEntry("__uuid874", "im_conversationSetting_menu_bg_plugin", null));
    }
    public static void registerConfigUuid1174(Map<String, RawConfig> configs) {
        configs.put("__uuid1174", new ConfigEntry("__uuid1174", "user_profile_entry_ding_phone", null));
    }
    public static void registerConfigUuid1199(Map<String, RawConfig> configs) {
        configs.put("__uuid1199", new ConfigEntry("__uuid1199", "home_pwdCheck_lifecycle", null));
    }
    public static void registerConfigUuid266(Map<String, RawConfig> configs) {
        configs.put("__uuid266", new ConfigEntry("__uuid266", "im_chat_title_menu_url", null));
    }
    public static void registerConfigImChatAddAppGroupBill(Map<String, RawConfig> configs) {
        configs.put("im_chat_add_app_group_bill", new ConfigEntry("im_chat_add_app_group_bill", "im_chat_add_app_group_bill", null));
    }
    public static void registerConfigUuid683(Map<String, RawConfig> configs) {
        configs.put("__uuid683", new ConfigEntry("__uuid683", "im_session_menu_stick_on_top", null));
    }
    public static void registerConfigUuid270(Map<String, RawConfig> configs) {
        configs.put("__uuid270", new ConfigEntry("__uuid270", "im_chat_water_mark_parent_group", null));
    }
    public static void registerConfigUuid1020(Map<String, RawConfig> configs) {
        configs.put("__uuid1020", new ConfigEntry("__uuid1020", "im_conversationSetting_menu_bg_plugin", null));
    }
    public static void registerConfigUuid15(Map<String, RawConfig> configs) {
        configs.put("__uuid15", new ConfigEntry("__uuid15", "dt_tele_conf_common_status_signal", null));
    }
    public static void registerConfigUuid52(Map<String, RawConfig> configs) {
        configs.put("__uuid52", new ConfigEntry("__uuid52", "tele_conf_im_video_record_enable", null));
    }
    public static void registerConfigUuid309(Map<String, RawConfig> configs) {
        configs.put("__uuid309", new ConfigEntry("__uuid309", "video_preview_menu_forward", null));
    }
    public static void registerConfigUuid89(Map<String, RawConfig> configs) {
        configs.put("__uuid89", new ConfigEntry("__uuid89", "realm_msg_notify_config", null));
    }
    public static void registerConfigUuid94(Map<String, RawConfig> configs) {
        configs.put("__uuid94", new ConfigEntry("__uuid94", "realm_is_wallet_entrance_show_enable", null));
    }
    public static void registerConfigHomeToolbarConf(Map<String, RawConfig> configs) {
        configs.put("home_toolbar_conf", new ConfigEntry("home_toolbar_conf", "home_bar_tele", null));
    }
    public static void registerConfigUuid573(Map<String, RawConfig> configs) {
        configs.put("__uuid573", new ConfigEntry("__uuid573", "pc_online_enable_mobile_notification_switch", null));
    }
    public static void registerConfigUuid582(Map<String, RawConfig> configs) {
        configs.put("__uuid582", new ConfigEntry("__uuid582", "im_session_menu_pin", null));
    }
    public static void registerConfigModuleSpace(Map<String, RawConfig> configs) {
        configs.put("module_space", new ConfigEntry("module_space", "module_space_impl", null));
    }
    public static void registerConfigModuleDing(Map<String, RawConfig> configs) {
        configs.put("module_ding", new ConfigEntry("module_ding", "module_ding_impl", null));
    }
    public static void registerConfigUuid1353(Map<String, RawConfig> configs) {
        // This shares "realm_voice_message_check_plugin" with __uuid273. The two keys are
        // independent entries.
        configs.put("__uuid1353", new ConfigEntry("__uuid1353", "realm_voice_message_check_plugin", null));
    }
    public static void registerConfigModuleLightapp(Map<String, RawConfig> configs) {
        configs.put("module_lightapp", new ConfigEntry("module_lightapp", "module_lightapp_impl", null));
    }
    public static void registerConfigUuid485(Map<String, RawConfig> configs) {
        configs.put("__uuid485", new ConfigEntry("__uuid485", "meeting_event_handler", null));
    }
    public static void registerConfigUuid442(Map<String, RawConfig> configs) {
        configs.put("__uuid442", new ConfigEntry("__uuid442", "realm_chat_bubble_bg_plugin", null));
    }
    public static void registerConfigUuid935(Map<String, RawConfig> configs) {
        configs.put("__uuid935", new ConfigEntry("__uuid935", "im_conversationSetting_menu_mute_plugin", null));
    }
    public static void registerConfigUuid1224(Map<String, RawConfig> configs) {
        configs.put("__uuid1224", new ConfigEntry("__uuid1224", "home_i18n_lifecycle", null));
    }
    public static void registerConfigUuid1130(Map<String, RawConfig> configs) {
        configs.put("__uuid1130", new ConfigEntry("__uuid1130", "im_chat_photo_browser_email", null));
    }
    public static void registerConfigUuid968(Map<String, RawConfig> configs) {
        configs.put("__uuid968", new ConfigEntry("__uuid968", "im_conversationSetting_menu_atAllMute_plugin", null));
    }
    public static void registerConfigUuid952(Map<String, RawConfig> configs) {
        configs.put("__uuid952", new ConfigEntry("__uuid952", "im_conversationSetting_menu_encrypt_plugin", null));
    }
    public static void registerConfigUuid1151(Map<String, RawConfig> configs) {
        configs.put("__uuid1151", new ConfigEntry("__uuid1151", "im_chat_photo_browser_spaceFileOperation", null));
    }
    public static void registerConfigUuid1119(Map<String, RawConfig> configs) {
        configs.put("__uuid1119", new ConfigEntry("__uuid1119", "im_chat_photo_browser_avatarDecoration", null));
    }
    public static void registerConfigUuid875(Map<String, RawConfig> configs) {
        configs.put("__uuid875", new ConfigEntry("__uuid875", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }
    public static void registerConfigUuid854(Map<String, RawConfig> configs) {
        configs.put("__uuid854", new ConfigEntry("__uuid854", "im_conversationSetting_menu_sticky_plugin", null));
    }
    public static void registerConfigUuid833(Map<String, RawConfig> configs) {
        configs.put("__uuid833", new ConfigEntry("__uuid833", "im_chat_menu_global_tag", null));
    }
    public static void registerConfigUuid263(Map<String, RawConfig> configs) {
        configs.put("__uuid263", new ConfigEntry("__uuid263", "im_chat_title_menu_multi_task", null));
    }
    public static void registerConfigImService(Map<String, RawConfig> configs) {
        configs.put("im_service", new ConfigEntry("im_service", "im_service_impl", null));
    }
    public static void registerConfigUuid200(Map<String, RawConfig> configs) {
        configs.put("__uuid200", new ConfigEntry("__uuid200", "chat_bluetoothPermission_header", null));
    }
    public static void registerConfigUuid271(Map<String, RawConfig> configs) {
        configs.put("__uuid271", new ConfigEntry("__uuid271", "im_chat_water_mark_safe_group", null));
    }
    public static void registerConfigModuleIm(Map<String, RawConfig> configs) {
        configs.put("module_im", new ConfigEntry("module_im", "module_im_impl", null));
    }
    public static void registerConfigUuid302(Map<String, RawConfig> configs) {
        configs.put("__uuid302", new ConfigEntry("__uuid302", "im_chat_bottom_menu_cloud_print", null));
    }
    public static void registerConfigUuid735(Map<String, RawConfig> configs) {
        configs.put("__uuid735", new ConfigEntry("__uuid735", "im_chat_add_app_burn_chat", null));
    }
    public static void registerConfigUuid95(Map<String, RawConfig> configs) {
        configs.put("__uuid95", new ConfigEntry("__uuid95", "realm_is_group_history_record_enable", null));
    }
    public static void registerConfigHomeMoreBreakMode(Map<String, RawConfig> configs) {
        configs.put("home_more_break_mode", new ConfigEntry("home_more_break_mode", "home_more_break_mode", null));
    }
    public static void registerConfigUuid115(Map<String, RawConfig> configs) {
        configs.put("__uuid115", new ConfigEntry("__uuid115", "realm_switch_account", null));
    }
    public static void registerConfigUuid574(Map<String, RawConfig> configs) {
        configs.put("__uuid574", new ConfigEntry("__uuid574", "current_device_msg_notification_switch", null));
    }
    public static void registerConfigUuid583(Map<String, RawConfig> configs) {
        configs.put("__uuid583", new ConfigEntry("__uuid583", "im_session_menu_remove", null));
    }
    public static void registerConfigUuid1305(Map<String, RawConfig> configs) {
        configs.put("__uuid1305", new ConfigEntry("__uuid1305", "home_i18n_lifecycle", null));
    }
    public static void registerConfigUuid184(Map<String, RawConfig> configs) {
        configs.put("__uuid184", new ConfigEntry("__uuid184", "chat_sessionAutoLaunchGuide_header", null));
    }
    public static void registerConfigUuid1352(Map<String, RawConfig> configs) {
        configs.put("__uuid1352", new ConfigEntry("__uuid1352", "enter_bg_tips_lifecycle", null));
    }
    public static void registerConfigUuid632(Map<String, RawConfig> configs) {
        configs.put("__uuid632", new ConfigEntry("__uuid632", "im_session_menu_mark_unread", null));
    }
    public static void registerConfigUuid486(Map<String, RawConfig> configs) {
        configs.put("__uuid486", new ConfigEntry("__uuid486", "member_event_handler", null));
    }
    public static void registerConfigUuid440(Map<String, RawConfig> configs) {
        configs.put("__uuid440", new ConfigEntry("__uuid440", "realm_dx_event_handle_interceptor", null));
    }
    public static void registerConfigUuid804(Map<String, RawConfig> configs) {
        configs.put("__uuid804", new ConfigEntry("__uuid804", "im_chat_menu_ding", null));
    }
    public static void registerConfigUuid916(Map<String, RawConfig> configs) {
        configs.put("__uuid916", new ConfigEntry("__uuid916", "im_conversationSetting_menu_assistant_plugin", null));
    }
    public static void registerConfigUuid900(Map<String, RawConfig> configs) {
        configs.put("__uuid900", new ConfigEntry("__uuid900", "im_conversationSetting_menu_openConvId_plugin", null));
    }
    public static void registerConfigUuid542(Map<String, RawConfig> configs) {
        configs.put("__uuid542", new ConfigEntry("__uuid542", "create_todo_url_handler", null));
    }
    public static void registerConfigUuid969(Map<String, RawConfig> configs) {
        configs.put("__uuid969", new ConfigEntry("__uuid969", "im_conversationSetting_menu_group_plugin", null));
    }
    public static void registerConfigUuid950(Map<String, RawConfig> configs) {
        configs.put("__uuid950", new ConfigEntry("__uuid950", "im_conversationSetting_menu_aiTranslator_plugin", null));
    }
    public static void registerConfigUuid1118(Map<String, RawConfig> configs) {
        configs.put("__uuid1118", new ConfigEntry("__uuid1118", "im_chat_photo_browser_save", null));
    }
    public static void registerConfigUuid872(Map<String, RawConfig> configs) {
        // This shares "im_conversationSetting_menu_group_plugin" with __uuid969 under a separate
        // key.
        configs.put("__uuid872", new ConfigEntry("__uuid872", "im_conversationSetting_menu_group_plugin", null));
    }
    public static void registerConfigUuid352(Map<String, RawConfig> configs) {
        configs.put("__uuid352", new ConfigEntry("__uuid352", "im_conversationSetting_groupToDo_plugin_v2", null));
    }
    public static void registerConfigUuid1198(Map<String, RawConfig> configs) {
        configs.put("__uuid1198", new ConfigEntry("__uuid1198", "home_projection_lifecycle", null));
    }
    public static void registerConfigUuid264(Map<String, RawConfig> configs) {
        configs.put("__uuid264", new ConfigEntry("__uuid264", "im_chat_title_menu_ai_new_session", null));
    }
    public static void registerConfigUuid695(Map<String, RawConfig> configs) {
        configs.put("__uuid695", new ConfigEntry("__uuid695", "im_session_menu_conv_mute", null));
    }
    public static void registerConfigUuid684(Map<String, RawConfig> configs) {
        // This shares "im_session_menu_conv_mute" with __uuid695. Editing one value does not
        // affect the other.
        configs.put("__uuid684", new ConfigEntry("__uuid684", "im_session_menu_conv_mute", null));
    }
    public static void registerConfigUuid700(Map<String, RawConfig> configs) {
        configs.put("__uuid700", new ConfigEntry("__uuid700", "im_chat_add_app_album", null));
    }
    public static void registerConfigUuid786(Map<String, RawConfig> configs) {
        configs.put("__uuid786", new ConfigEntry("__uuid786", "im_chat_add_app_enterprise_home", null));
    }
    public static void registerConfigUuid755(Map<String, RawConfig> configs) {
        configs.put("__uuid755", new ConfigEntry("__uuid755", "im_chat_add_app_set_mute", null));
    }
    public static void registerConfigUuid1054(Map<String, RawConfig> configs) {
        configs.put("__uuid1054", new ConfigEntry("__uuid1054", "space_gis_favoriteType", null));
    }
    public static void registerConfigUuid78(Map<String, RawConfig> configs) {
        configs.put("__uuid78", new ConfigEntry("__uuid78", "realm_message_recall_expire_limit", null));
    }
    public static void registerConfigUuid599(Map<String, RawConfig> configs) {
        configs.put("__uuid599", new ConfigEntry("__uuid599", "im_session_menu_dd_debug", null));
    }
    public static void registerConfigUuid571(Map<String, RawConfig> configs) {
        configs.put("__uuid571", new ConfigEntry("__uuid571", "app_voip_notification_switch", null));
    }
    public static void registerConfigUuid555(Map<String, RawConfig> configs) {
        configs.put("__uuid555", new ConfigEntry("__uuid555", "robot_skill_uri_handler", null));
    }
    public static void registerConfigUuid1311(Map<String, RawConfig> configs) {
        configs.put("__uuid1311", new ConfigEntry("__uuid1311", "home_darkMode_lifecycle", null));
    }
    public static void registerConfigUuid185(Map<String, RawConfig> configs) {
        configs.put("__uuid185", new ConfigEntry("__uuid185", "chat_sessionPLGImageBanner_header", null));
    }
    public static void registerConfigModuleUserLogin(Map<String, RawConfig> configs) {
        configs.put("module_userLogin", new ConfigEntry("module_userLogin", "module_userLogin_impl", null));
    }
    public static void registerConfigModuleUserRealm(Map<String, RawConfig> configs) {
        configs.put("module_userRealm", new ConfigEntry("module_userRealm", "module_userRealmImpl", null));
    }
    public static void registerConfigUuid633(Map<String, RawConfig> configs) {
        configs.put("__uuid633", new ConfigEntry("__uuid633", "im_session_menu_pin", null));
    }
    public static void registerConfigUuid393(Map<String, RawConfig> configs) {
        configs.put("__uuid393", new ConfigEntry("__uuid393", "im_conversationSetting_menu_disband_plugin", null));
    }
    public static void registerConfigUuid483(Map<String, RawConfig> configs) {
        configs.put("__uuid483", new ConfigEntry("__uuid483", "geo_event_handler", null));
    }
    public static void registerConfigImChatAddAppVideoConf(Map<String, RawConfig> configs) {
        configs.put("im_chat_add_app_video_conf", new ConfigEntry("im_chat_add_app_video_conf", "im_chat_add_app_video_conf", null));
    }
    public static void registerConfigUuid913(Map<String, RawConfig> configs) {
        configs.put("__uuid913", new ConfigEntry("__uuid913", "im_conversationSetting_menu_bg_plugin", null));
    }
    public static void registerConfigUuid901(Map<String, RawConfig> configs) {
        configs.put("__uuid901", new ConfigEntry("__uuid901", "im_conversationSetting_menu_groupApp_plugin", null));
    }
    public static void registerConfigUuid543(Map<String, RawConfig> configs) {
        configs.put("__uuid543", new ConfigEntry("__uuid543", "delete_add_member_url_handler", null));
    }
    public static void registerConfigUuid973(Map<String, RawConfig> configs) {
        configs.put("__uuid973", new ConfigEntry("__uuid973", "im_conversationSetting_menu_global_tag_plugin", null));
    }
    public static void registerConfigUuid955(Map<String, RawConfig> configs) {
        configs.put("__uuid955", new ConfigEntry("__uuid955", "im_conversationSetting_menu_quit_plugin", null));
    }
    public static void registerConfigUuid1124(Map<String, RawConfig> configs) {
        configs.put("__uuid1124", new ConfigEntry("__uuid1124", "im_chat_photo_browser_taobao_imageIdentify", null));
    }
    public static void registerConfigUuid873(Map<String, RawConfig> configs) {
        configs.put("__uuid873", new ConfigEntry("__uuid873", "im_conversationSetting_menu_toolbarSetting_plugin", null));
    }
    public static void registerConfigUuid1177(Map<String, RawConfig> configs) {
        configs.put("__uuid1177", new ConfigEntry("__uuid1177", "user_profile_entry_add_friend", null));
    }
    public static void registerConfigUuid1193(Map<String, RawConfig> configs) {
        configs.put("__uuid1193", new ConfigEntry("__uuid1193", "home_live_lifecycle", null));
    }
    public static void registerConfigUuid692(Map<String, RawConfig> configs) {
        configs.put("__uuid692", new ConfigEntry("__uuid692", "im_session_menu_dd_debug", null));
    }
    public static void registerConfigUuid681(Map<String, RawConfig> configs) {
        configs.put("__uuid681", new ConfigEntry("__uuid681", "im_session_menu_fold_func_account", null));
    }
    public static void registerConfigUuid1023(Map<String, RawConfig> configs) {
        configs.put("__uuid1023", new ConfigEntry("__uuid1023", "im_conversationSetting_menu_toolbarSetting_plugin", null));
    }
    public static void registerConfigUuid53(Map<String, RawConfig> configs) {
        configs.put("__uuid53", new ConfigEntry("__uuid53", "tele_conf_im_notification_sound_enable", null));
    }
    public static void registerConfigUuid736(Map<String, RawConfig> configs) {
        configs.put("__uuid736", new ConfigEntry("__uuid736", "im_chat_add_app_journal", null));
    }
    public static void registerConfigUuid706(Map<String, RawConfig> configs) {
        configs.put("__uuid706", new ConfigEntry("__uuid706", "im_chat_add_app_edu_clock_in", null));
    }
    public static void registerConfigUuid724(Map<String, RawConfig> configs) {
        configs.put("__uuid724", new ConfigEntry("__uuid724", "im_chat_add_app_small_gift", null));
    }
    public static void registerConfigUuid116(Map<String, RawConfig> configs) {
        configs.put("__uuid116", new ConfigEntry("__uuid116", "realm_show_user_item_entry", null));
    }
    public static void registerConfigUuid572(Map<String, RawConfig> configs) {
        configs.put("__uuid572", new ConfigEntry("__uuid572", "person_status", null));
    }

    /**
     * Every call throws ConditionFunctionNotFoundException, whatever name and args hold, including
     * null or empty values. The method never returns normally, so no condition function can be
     * resolved through this registry. A caller that evaluates conditions here must handle the
     * exception; it will never receive a boolean.
     */
    @Override
    public boolean execute(String name, String[] args) throws ConditionFunctionNotFoundException {
        throw new ConditionFunctionNotFoundException();
    }

    /**
     * This returns the classNames field itself, not a copy. A caller's put, remove or clear
     * changes this registry for everyone.
     */
    @Override
    public Map<Class<?>, String> getClassInfoMap() {
        return classNames;
    }

    /**
     * This returns the rawConfigs field itself. Entries added through the returned map are what
     * later calls see.
     */
    @Override
    public Map<String, RawConfig> getConfigData() {
        return rawConfigs;
    }

    /**
     * This returns the live disableGroups list. Adding to or removing from it changes the result
     * of every later call.
     */
    @Override
    public List<String> getDisableGroups() {
        return disableGroups;
    }

    /**
     * This returns the plugins field itself, so changes made through it are shared with every
     * other holder of this registry.
     */
    @Override
    public Map<String, ConfigGroup> getPluginInfoMap() {
        return plugins;
    }
}
