package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Each static method here builds one set of UI and behaviour settings and puts it into the
// shared map as a config entry.
public class ConfigRegistry implements GeneratedCode {

    /**
     * Map.put replaces any earlier value under the same key, so if this runs twice, or another
     * method uses "home_tabApp_meeting_meeting", only the last entry stays. configEntities is
     * touched only at the final statement, so a null map throws NullPointerException there and
     * nothing is inserted.
     */
    public static void addHomeMeetingTabApp(Map<String, RawConfig> configEntities) {
        // The capacity argument is only a sizing hint, not a limit. HashMap keeps 4 as the table
        // size, and at load factor 0.75 the threshold is 3, so the fourth key grows the table to
        // 8. A HashMap also gives no fixed key order when iterated; only the lists inside keep
        // their order.
        Map<String, Object> content = new HashMap<>(4);
        // All four lists in this entry hold exactly two elements, and the two are identical.
        // Editing one position in one list without the same edit in seatTypeFixed, appId and order
        // leaves the lists with different lengths or contents.
        List<Object> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        content.put("seatType", seatType);
        List<Object> seatTypeFixed = new ArrayList<>();
        // The false literal is autoboxed to Boolean, so this list holds Boolean objects.
        seatTypeFixed.add(false);
        seatTypeFixed.add(false);
        content.put("seatTypeFixed", seatTypeFixed);
        List<Object> appId = new ArrayList<>();
        appId.add("meeting_meeting");
        appId.add("meeting_meeting");
        content.put("appId", appId);
        List<Object> order = new ArrayList<>();
        // The 3 literal is autoboxed to Integer, so "order" holds Integer objects. Casting an
        // element to Long or String throws ClassCastException.
        order.add(3);
        order.add(3);
        content.put("order", order);
        configEntities.put("home_tabApp_meeting_meeting", new ConfigEntry("home_tabApp_meeting_meeting", "home_meeting_tabApp", content));
    }

    /**
     * ArrayList keeps insertion order, so the three references are stored in the order written.
     * The leading "$" is just part of each String, and nothing in this class looks these strings
     * up.
     */
    public static void addAccountSafeInfoGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid34");
        value.add("$__uuid35");
        value.add("$__uuid36");
        content.put("value", value);
        configEntities.put("__uuid23", new ConfigEntry("__uuid23", "account_safe_account_info_group", content));
    }

    /**
     * The type "im_conversationSetting_menu_list_plugin" is also used by the __uuid319 entry,
     * where "value" is a single String rather than a List. Code reading "value" for this type
     * meets both shapes.
     */
    public static void addConversationSettingMenuFive(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid853");
        value.add("$__uuid854");
        value.add("$__uuid855");
        value.add("$__uuid856");
        value.add("$__uuid857");
        content.put("value", value);
        configEntities.put("__uuid317", new ConfigEntry("__uuid317", "im_conversationSetting_menu_list_plugin", content));
    }

    /**
     * Four entries share the type "im_session_long_click_menu_list", under keys __uuid142 to
     * __uuid145. Their map keys differ, so all four stay in the map. This one has five items and
     * the other three have four each.
     */
    public static void addSessionLongClickMenuFive(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid647");
        value.add("$__uuid648");
        value.add("$__uuid649");
        value.add("$__uuid650");
        value.add("$__uuid651");
        content.put("value", value);
        configEntities.put("__uuid144", new ConfigEntry("__uuid144", "im_session_long_click_menu_list", content));
    }

    /**
     * "value" is a bare String here, not a one-element List.
     */
    public static void addConversationSettingMenuSingle2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("value", "$__uuid859");
        configEntities.put("__uuid319", new ConfigEntry("__uuid319", "im_conversationSetting_menu_list_plugin", content));
    }

    /**
     * App targets and system targets are kept in two separate lists. Each list keeps the order
     * written.
     */
    public static void addTeleSharePanel(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        List<Object> appShareItems = new ArrayList<>();
        appShareItems.add("$and_lite_tele_share_item_dingding_card");
        appShareItems.add("$and_lite_tele_share_item_weixin");
        appShareItems.add("$and_lite_tele_share_item_whatsapp");
        appShareItems.add("$and_lite_tele_share_item_messenger");
        appShareItems.add("$and_lite_tele_share_item_line");
        content.put("appShareItems", appShareItems);
        List<Object> systemShareItems = new ArrayList<>();
        systemShareItems.add("$and_lite_tele_share_item_copy");
        systemShareItems.add("$and_lite_tele_share_item_sms");
        content.put("systemShareItems", systemShareItems);
        configEntities.put("and_lite_tele_share_panel", new ConfigEntry("and_lite_tele_share_panel", "and_lite_tele_share_panel", content));
    }

    public static void addChatMessageProcessorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> messageProcessors = new ArrayList<>();
        messageProcessors.add("$__uuid459");
        messageProcessors.add("$__uuid460");
        messageProcessors.add("$__uuid461");
        messageProcessors.add("$__uuid462");
        messageProcessors.add("$__uuid463");
        messageProcessors.add("$__uuid464");
        messageProcessors.add("$__uuid465");
        messageProcessors.add("$__uuid466");
        messageProcessors.add("$__uuid467");
        messageProcessors.add("$__uuid468");
        messageProcessors.add("$__uuid469");
        messageProcessors.add("$__uuid470");
        messageProcessors.add("$__uuid471");
        content.put("messageProcessors", messageProcessors);
        configEntities.put("chat_messageProcessor_manager", new ConfigEntry("chat_messageProcessor_manager", "chat_messageProcessor_manager", content));
    }

    /**
     * Each of the eight lists holds four identical elements. A change to one position has to be
     * repeated at that position in the other seven to keep them the same length and content.
     */
    public static void addHomeCooperateTabApp(Map<String, RawConfig> configEntities) {
        // Eight keys go into a table sized 8 with threshold 6, so the seventh put grows it to 16.
        Map<String, Object> content = new HashMap<>(8);
        List<Object> openUrl = new ArrayList<>();
        // The %2F escapes keep the slashes inside the page parameter value instead of letting them
        // split the URL path.
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002726222&page=pages%2Fhome%2Fhome?");
        content.put("openUrl", openUrl);
        List<Object> seatType = new ArrayList<>();
        seatType.add("subTab");
        seatType.add("subTab");
        seatType.add("subTab");
        seatType.add("subTab");
        content.put("seatType", seatType);
        List<Object> iconText = new ArrayList<>();
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        iconText.add("$dt_home_tab_cooperation");
        content.put("iconText", iconText);
        List<Object> iconFont = new ArrayList<>();
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        iconFont.add("icon_XDS_cooperation_line");
        content.put("iconFont", iconFont);
        List<Object> appType = new ArrayList<>();
        appType.add("cooperate");
        appType.add("cooperate");
        appType.add("cooperate");
        appType.add("cooperate");
        content.put("appType", appType);
        List<Object> appId = new ArrayList<>();
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        appId.add("cooperate_cooperate");
        content.put("appId", appId);
        List<Object> activeIconFont = new ArrayList<>();
        // This list differs from iconFont, unlike the project entry, where both hold the same
        // value.
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        activeIconFont.add("icon_DTXX_cooperation_filled");
        content.put("activeIconFont", activeIconFont);
        List<Object> order = new ArrayList<>();
        order.add(38);
        order.add(38);
        order.add(38);
        order.add(38);
        content.put("order", order);
        configEntities.put("home_tabApp_cooperate_cooperate", new ConfigEntry("home_tabApp_cooperate_cooperate", "home_cooperate_tabApp", content));
    }

    /**
     * "menuList" is a single String here, but a List in the __uuid343 entry that shares this type.
     */
    public static void addConversationSettingMenuV2Single(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("menuList", "$__uuid878");
        configEntities.put("__uuid332", new ConfigEntry("__uuid332", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    /**
     * Same type as __uuid332, but here "menuList" is a two-element List.
     */
    public static void addConversationSettingMenuV2Pair(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid893");
        menuList.add("$__uuid894");
        content.put("menuList", menuList);
        configEntities.put("__uuid343", new ConfigEntry("__uuid343", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addSessionLongClickMenuFour(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid652");
        value.add("$__uuid653");
        value.add("$__uuid654");
        value.add("$__uuid655");
        content.put("value", value);
        configEntities.put("__uuid145", new ConfigEntry("__uuid145", "im_session_long_click_menu_list", content));
    }

    public static void addChatSystemMessageActionHandlers(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> chat_system_message_action_handlers_slot = new ArrayList<>();
        chat_system_message_action_handlers_slot.add("$__uuid472");
        chat_system_message_action_handlers_slot.add("$__uuid473");
        chat_system_message_action_handlers_slot.add("$__uuid474");
        content.put("chat_system_message_action_handlers_slot", chat_system_message_action_handlers_slot);
        configEntities.put("chat_system_message_action_handlers_container", new ConfigEntry("chat_system_message_action_handlers_container", "chat_system_message_action_handlers_container", content));
    }

    public static void addImMessageLifeCycleEvents(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        List<Object> im_message_life_cycle_event_slot = new ArrayList<>();
        im_message_life_cycle_event_slot.add("$__uuid419");
        im_message_life_cycle_event_slot.add("$__uuid420");
        content.put("im_message_life_cycle_event_slot", im_message_life_cycle_event_slot);
        List<Object> im_message_life_cycle_event_slot_v2 = new ArrayList<>();
        im_message_life_cycle_event_slot_v2.add("$__uuid421");
        im_message_life_cycle_event_slot_v2.add("$__uuid422");
        im_message_life_cycle_event_slot_v2.add("$__uuid423");
        content.put("im_message_life_cycle_event_slot_v2", im_message_life_cycle_event_slot_v2);
        configEntities.put("im_message_life_cycle_event_container", new ConfigEntry("im_message_life_cycle_event_container", "im_message_life_cycle_event_container", content));
    }

    /**
     * Each slot holds one String rather than a List, unlike the list-valued slots in the other
     * container entries.
     */
    public static void addWalletFpConfigContainer(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("wallet_is_wallet_enable_fp_config_slot", "$__uuid93");
        content.put("wallet_is_entrance_show_enable_fp_config_slot", "$__uuid94");
        configEntities.put("wallet_fp_config_container", new ConfigEntry("wallet_fp_config_container", "wallet_fp_config_container", content));
    }

    /**
     * "groupName" is a plain String with no "$" prefix. "menuList" keeps its five references in
     * the order written.
     */
    public static void addGroupInfoMenuListV2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_info");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid896");
        menuList.add("$__uuid897");
        menuList.add("$__uuid898");
        menuList.add("$__uuid899");
        menuList.add("$__uuid900");
        content.put("menuList", menuList);
        configEntities.put("__uuid365", new ConfigEntry("__uuid365", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addAccountSafeLoginTypeGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid37");
        value.add("$__uuid38");
        content.put("value", value);
        configEntities.put("__uuid24", new ConfigEntry("__uuid24", "account_safe_login_type_group", content));
    }

    public static void addSessionLongClickMenuFourAlt(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid639");
        value.add("$__uuid640");
        value.add("$__uuid641");
        value.add("$__uuid642");
        content.put("value", value);
        configEntities.put("__uuid142", new ConfigEntry("__uuid142", "im_session_long_click_menu_list", content));
    }

    public static void addCreateNewGroupPluginList(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("value", "$__uuid1026");
        configEntities.put("__uuid579", new ConfigEntry("__uuid579", "im_create_new_group_plugin_list", content));
    }

    /**
     * Each of the nine lists holds four identical elements, and all nine must change together to
     * stay the same length and content.
     */
    public static void addHomeEappTabAppProject(Map<String, RawConfig> configEntities) {
        // HashMap rounds 9 up to a 16-slot table, giving a threshold of 12, so the nine keys fit
        // without the table growing.
        Map<String, Object> content = new HashMap<>(9);
        List<Object> openUrl = new ArrayList<>();
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        openUrl.add("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2019082066349016&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        content.put("openUrl", openUrl);
        List<Object> seatType = new ArrayList<>();
        seatType.add("more");
        seatType.add("more");
        seatType.add("more");
        seatType.add("more");
        content.put("seatType", seatType);
        List<Object> iconText = new ArrayList<>();
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        iconText.add("$dt_home_app_project");
        content.put("iconText", iconText);
        List<Object> iconFont = new ArrayList<>();
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        iconFont.add("icon_XDS_NewProject");
        content.put("iconFont", iconFont);
        List<Object> editable = new ArrayList<>();
        // The true literal is autoboxed to Boolean.
        editable.add(true);
        editable.add(true);
        editable.add(true);
        editable.add(true);
        content.put("editable", editable);
        List<Object> appId = new ArrayList<>();
        appId.add("project_project");
        appId.add("project_project");
        appId.add("project_project");
        appId.add("project_project");
        content.put("appId", appId);
        List<Object> activeIconFont = new ArrayList<>();
        // This holds the same value as iconFont.
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        activeIconFont.add("icon_XDS_NewProject");
        content.put("activeIconFont", activeIconFont);
        List<Object> order = new ArrayList<>();
        order.add(10);
        order.add(10);
        order.add(10);
        order.add(10);
        content.put("order", order);
        List<Object> openType = new ArrayList<>();
        openType.add("outer");
        openType.add("outer");
        openType.add("outer");
        openType.add("outer");
        content.put("openType", openType);
        configEntities.put("home_tabApp_project_project", new ConfigEntry("home_tabApp_project_project", "home_eapp_tabApp", content));
    }

    public static void addSessionLongClickMenuFourOther(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid643");
        value.add("$__uuid644");
        value.add("$__uuid645");
        value.add("$__uuid646");
        content.put("value", value);
        configEntities.put("__uuid143", new ConfigEntry("__uuid143", "im_session_long_click_menu_list", content));
    }

    /**
     * The 36 references are stored in the order written, from __uuid1063 to __uuid1098. Inserting
     * one in the middle shifts the index of every later one.
     */
    public static void addSpaceBottomMenusSlot(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> menus = new ArrayList<>();
        menus.add("$__uuid1063");
        menus.add("$__uuid1064");
        menus.add("$__uuid1065");
        menus.add("$__uuid1066");
        menus.add("$__uuid1067");
        menus.add("$__uuid1068");
        menus.add("$__uuid1069");
        menus.add("$__uuid1070");
        menus.add("$__uuid1071");
        menus.add("$__uuid1072");
        menus.add("$__uuid1073");
        menus.add("$__uuid1074");
        menus.add("$__uuid1075");
        menus.add("$__uuid1076");
        menus.add("$__uuid1077");
        menus.add("$__uuid1078");
        menus.add("$__uuid1079");
        menus.add("$__uuid1080");
        menus.add("$__uuid1081");
        menus.add("$__uuid1082");
        menus.add("$__uuid1083");
        menus.add("$__uuid1084");
        menus.add("$__uuid1085");
        menus.add("$__uuid1086");
        menus.add("$__uuid1087");
        menus.add("$__uuid1088");
        menus.add("$__uuid1089");
        menus.add("$__uuid1090");
        menus.add("$__uuid1091");
        menus.add("$__uuid1092");
        menus.add("$__uuid1093");
        menus.add("$__uuid1094");
        menus.add("$__uuid1095");
        menus.add("$__uuid1096");
        menus.add("$__uuid1097");
        menus.add("$__uuid1098");
        content.put("menus", menus);
        configEntities.put("space_bottomMenus_slot", new ConfigEntry("space_bottomMenus_slot", "space_bottomMenus_slot", content));
    }

    /**
     * A capacity of 3 rounds up to a 4-slot table with threshold 3, so these three keys fit
     * without growing. "menus_old" and "menus" hold 20 references each, all distinct.
     * "global_app_menus" holds 7.
     */
    public static void addImChatPhotoBrowserLowFrequency(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(3);
        List<Object> menus_old = new ArrayList<>();
        menus_old.add("$__uuid1118");
        menus_old.add("$__uuid1119");
        menus_old.add("$__uuid1120");
        menus_old.add("$__uuid1121");
        menus_old.add("$__uuid1122");
        menus_old.add("$__uuid1123");
        menus_old.add("$__uuid1124");
        menus_old.add("$__uuid1125");
        menus_old.add("$__uuid1126");
        menus_old.add("$__uuid1127");
        menus_old.add("$__uuid1128");
        menus_old.add("$__uuid1129");
        menus_old.add("$__uuid1130");
        menus_old.add("$__uuid1131");
        menus_old.add("$__uuid1132");
        menus_old.add("$__uuid1133");
        menus_old.add("$__uuid1134");
        menus_old.add("$__uuid1135");
        menus_old.add("$__uuid1136");
        menus_old.add("$__uuid1137");
        content.put("menus_old", menus_old);
        List<Object> menus = new ArrayList<>();
        menus.add("$__uuid1138");
        menus.add("$__uuid1139");
        menus.add("$__uuid1140");
        menus.add("$__uuid1141");
        menus.add("$__uuid1142");
        menus.add("$__uuid1143");
        menus.add("$__uuid1144");
        menus.add("$__uuid1145");
        menus.add("$__uuid1146");
        menus.add("$__uuid1147");
        menus.add("$__uuid1148");
        menus.add("$__uuid1149");
        menus.add("$__uuid1150");
        menus.add("$__uuid1151");
        menus.add("$__uuid1152");
        menus.add("$__uuid1153");
        menus.add("$__uuid1154");
        menus.add("$__uuid1155");
        menus.add("$__uuid1156");
        menus.add("$__uuid1157");
        content.put("menus", menus);
        List<Object> global_app_menus = new ArrayList<>();
        global_app_menus.add("$__uuid1158");
        global_app_menus.add("$__uuid1159");
        global_app_menus.add("$__uuid1160");
        global_app_menus.add("$__uuid1161");
        global_app_menus.add("$__uuid1162");
        global_app_menus.add("$__uuid1163");
        global_app_menus.add("$__uuid1164");
        content.put("global_app_menus", global_app_menus);
        configEntities.put("im_chat_photo_browser_low_frequency", new ConfigEntry("im_chat_photo_browser_low_frequency", "im_chat_photo_browser_low_frequency", content));
    }

    /**
     * Three entries carry groupName "group_manager" with this same type, under keys __uuid374,
     * __uuid378 and __uuid383. Their map keys differ, so all three coexist, and only their
     * menuList references differ.
     */
    public static void addGroupManagerMenuListV2(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid937");
        menuList.add("$__uuid938");
        content.put("menuList", menuList);
        configEntities.put("__uuid374", new ConfigEntry("__uuid374", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    /**
     * "getProxy" maps to a String value. It is stored as data, not as a method.
     */
    public static void addCommonNavigationProxy(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("getProxy", "$and_tele_common_navigation");
        configEntities.put("and_tele_common_navigation_proxy", new ConfigEntry("and_tele_common_navigation_proxy", "and_tele_common_navigation_proxy", content));
    }

    /**
     * The type argument is the empty string here, as in the conf_home_flashminutes entry. The
     * content holds only a Boolean under "visible".
     */
    public static void addHomePlusAddContacts(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("visible", true);
        configEntities.put("homePlus_addContacts", new ConfigEntry("homePlus_addContacts", "", content));
    }

    public static void addAlertStatisticProvider(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("getTeleAlertStatistic", "$and_tele_alert_statistic");
        configEntities.put("and_tele_alert_statistic_provider", new ConfigEntry("and_tele_alert_statistic_provider", "and_tele_alert_statistic_provider", content));
    }

    public static void addHomeFlashMinutes(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("visible", true);
        configEntities.put("conf_home_flashminutes", new ConfigEntry("conf_home_flashminutes", "", content));
    }

    public static void addAccountSafeAccountVerifyGroup(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid39");
        value.add("$__uuid40");
        value.add("$__uuid41");
        value.add("$__uuid42");
        value.add("$__uuid43");
        value.add("$__uuid44");
        content.put("value", value);
        configEntities.put("__uuid25", new ConfigEntry("__uuid25", "account_safe_account_verify_group", content));
    }

    public static void addVideoPreviewContainer(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> video_preview_menu_slot = new ArrayList<>();
        video_preview_menu_slot.add("$__uuid561");
        video_preview_menu_slot.add("$__uuid562");
        video_preview_menu_slot.add("$__uuid563");
        video_preview_menu_slot.add("$__uuid564");
        video_preview_menu_slot.add("$__uuid565");
        content.put("video_preview_menu_slot", video_preview_menu_slot);
        configEntities.put("video_preview_container", new ConfigEntry("video_preview_container", "video_preview_container", content));
    }

    public static void addGroupManagerMenuListV2Alt(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid971");
        menuList.add("$__uuid972");
        content.put("menuList", menuList);
        configEntities.put("__uuid383", new ConfigEntry("__uuid383", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addGroupManagerMenuListV2Pair(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(2);
        content.put("groupName", "group_manager");
        List<Object> menuList = new ArrayList<>();
        menuList.add("$__uuid951");
        menuList.add("$__uuid952");
        content.put("menuList", menuList);
        configEntities.put("__uuid378", new ConfigEntry("__uuid378", "im_conversationSetting_menu_list_v2_plugin", content));
    }

    public static void addImChatMenuList(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        List<Object> value = new ArrayList<>();
        value.add("$__uuid797");
        value.add("$__uuid798");
        value.add("$__uuid799");
        value.add("$__uuid800");
        content.put("value", value);
        configEntities.put("__uuid276", new ConfigEntry("__uuid276", "im_chat_menu_list", content));
    }

    /**
     * "contributors" holds one String, not a List.
     */
    public static void addMcsBehaviorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("contributors", "$__uuid19");
        configEntities.put("dt_mcs_behavior_manager", new ConfigEntry("dt_mcs_behavior_manager", "dt_mcs_behavior_manager", content));
    }

    public static void addMonitorManager(Map<String, RawConfig> configEntities) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("monitor", "$__uuid8");
        configEntities.put("monitor_manager", new ConfigEntry("monitor_manager", "monitor_manager", content));
    }

}
