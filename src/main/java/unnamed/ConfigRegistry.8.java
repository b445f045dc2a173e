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
 * 生成的配置注册代码。
 * 每个方法构建一个配置项并以其名称写入传入的配置表。
 */
public class ConfigRegistry implements GeneratedCode {

    /**
     * Builds one entry and writes it into configMap under the key "home_tabApp_work_work". Map.put
     * replaces any value already stored under an equal key, so calling this again swaps in a fresh
     * entry. configMap must be non-null and must accept puts.
     */
    public static void registerWorkTabAppConfig(Map<String, RawConfig> configMap) {
        // The capacity argument only sizes the table. 5 rounds up to 8 buckets, and the default
        // load factor of 0.75 gives a threshold of 6, so the five keys fit without a resize.
        Map<String, Object> subConfigs = new HashMap<>(5);
        // Each of the five lists in this entry has four elements. Keep their lengths equal when
        // editing so the lists stay aligned by position.
        List<String> seatTypeList = new ArrayList<String>();
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        seatTypeList.add("tab");
        subConfigs.put("seatType", seatTypeList);

        List<Boolean> editableList = new ArrayList<Boolean>();
        editableList.add(true);
        editableList.add(true);
        editableList.add(true);
        editableList.add(true);
        subConfigs.put("editable", editableList);

        List<Boolean> seatTypeFixedList = new ArrayList<Boolean>();
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        seatTypeFixedList.add(true);
        subConfigs.put("seatTypeFixed", seatTypeFixedList);

        List<String> appIdList = new ArrayList<String>();
        appIdList.add("work_work");
        appIdList.add("work_work");
        appIdList.add("work_work");
        appIdList.add("work_work");
        subConfigs.put("appId", appIdList);

        // The values are boxed Integers, so readers of "order" get Integer rather than String.
        List<Integer> orderList = new ArrayList<Integer>();
        orderList.add(3);
        orderList.add(3);
        orderList.add(3);
        orderList.add(3);
        subConfigs.put("order", orderList);

        // The map key and the first ConfigEntry argument are the same string. Keep them in step
        // when renaming.
        configMap.put(
                "home_tabApp_work_work",
                new ConfigEntry("home_tabApp_work_work", "home_work_tabApp", subConfigs)
        );
    }

    /**
     * This entry holds two shapes of value: "im_chat_title_menu_personal_slot" maps to a single
     * String, and "im_chat_title_menu_slot" maps to a List.
     */
    public static void registerImChatTitleMenuConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("im_chat_title_menu_personal_slot", "$__uuid269");
        // ArrayList keeps insertion order, so the six slot references are read back in the order
        // they are added here.
        List<String> slotList = new ArrayList<>();
        slotList.add("$__uuid263");
        slotList.add("$__uuid264");
        slotList.add("$__uuid265");
        slotList.add("$__uuid266");
        slotList.add("$__uuid267");
        slotList.add("$__uuid268");
        subConfigs.put("im_chat_title_menu_slot", slotList);
        configMap.put(
                "im_chat_title_menu_container",
                new ConfigEntry("im_chat_title_menu_container", "im_chat_title_menu_container", subConfigs)
        );
    }

    /**
     * Uses the same four-element list layout as the work tab entry. Here "openType" takes the
     * place of "editable" and "seatTypeFixed", and the capacity of 4 matches the four keys.
     */
    public static void registerMailTabAppConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(4);
        List<String> seatTypeList = new ArrayList<>();
        seatTypeList.add("more");
        seatTypeList.add("more");
        seatTypeList.add("more");
        seatTypeList.add("more");
        subConfigs.put("seatType", seatTypeList);

        List<String> appIdList = new ArrayList<>();
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        appIdList.add("mail_mail");
        subConfigs.put("appId", appIdList);

        List<Integer> orderList = new ArrayList<>();
        orderList.add(8);
        orderList.add(8);
        orderList.add(8);
        orderList.add(8);
        subConfigs.put("order", orderList);

        List<String> openTypeList = new ArrayList<>();
        openTypeList.add("outer");
        openTypeList.add("outer");
        openTypeList.add("outer");
        openTypeList.add("outer");
        subConfigs.put("openType", openTypeList);

        configMap.put(
                "home_tabApp_mail_mail",
                new ConfigEntry("home_tabApp_mail_mail", "home_mail_tabApp", subConfigs)
        );
    }

    /**
     * Stores a plain Boolean under "visible". registerTeleConfWaitingPageConfig refers to this
     * entry's key, with a leading "$", as "$conf_voipWaiting_showDingDetail".
     */
    public static void registerVoipWaitingDetailConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("visible", true);
        configMap.put(
                "conf_voipWaiting_showDingDetail",
                new ConfigEntry("conf_voipWaiting_showDingDetail", "", subConfigs)
        );
    }

    public static void registerTeleSharePanelConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> shareItemList = new ArrayList<>();
        shareItemList.add("$and_tele_share_item_dingding_card");
        shareItemList.add("$and_tele_share_item_weixin");
        shareItemList.add("$and_tele_share_item_qq");
        shareItemList.add("$and_tele_share_item_copy");
        shareItemList.add("$and_tele_share_item_sms");
        subConfigs.put("shareItems", shareItemList);
        configMap.put(
                "and_tele_share_panel",
                new ConfigEntry("and_tele_share_panel", "and_tele_share_panel", subConfigs)
        );
    }

    /**
     * Every value in this entry is built from a value and a ConditionCode. Each ConditionCode
     * catches Throwable, so any failure in the commander call yields false and never propagates
     * out of the evaluation. This includes an Error or a RuntimeException.
     */
    public static void registerImChatConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(8);
        // Seven checks in this method call "matchChatType" with "videoConf". Only
        // show_add_app_tips and show_floating_button use other arguments.
        subConfigs.put("enable_title_click", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                // A new String[] is created on every evaluation, so the commander cannot alter an
                // array shared across calls.
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    // Falling back to false here means a failing check behaves the same as a check
                    // that does not match.
                    return false;
                }
            }
        }));
        subConfigs.put("show_quick_view", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_face_entry", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // show_add_app_tips holds a List of two conditional entries, not a single one. The first
        // entry matches "videoConf" and the second matches "education", in that order.
        List<ConditionConfigEntry> showAddAppTipsList = new ArrayList<>();
        showAddAppTipsList.add(new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        showAddAppTipsList.add(new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The capacity of 8 is below what eight keys need without growth. With a threshold of 6,
        // the table grows once while filling, and lookups are unaffected.
        subConfigs.put("show_add_app_tips", showAddAppTipsList);
        subConfigs.put("show_title_unread_count", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // Unlike the other entries in this method, the first argument here is a string reference
        // rather than false. Its check calls "isShowFloatingBtn" with "im_chat" instead of
        // "matchChatType".
        subConfigs.put("show_floating_button", new ConditionConfigEntry("$__uuid225", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("isShowFloatingBtn", new String[]{"im_chat"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_voice_record", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        subConfigs.put("show_full_screen_edit", new ConditionConfigEntry(false, new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        configMap.put(
                "im_chat_config",
                new ConfigEntry("im_chat_config", "im_chat_config", subConfigs)
        );
    }

    /**
     * Same shape as registerVoipWaitingDetailConfig. registerTeleConfWaitingPageConfig refers to
     * this key as "$conf_voipWaiting_leave_msg".
     */
    public static void registerVoipWaitingLeaveMsgConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("visible", true);
        configMap.put(
                "conf_voipWaiting_leave_msg",
                new ConfigEntry("conf_voipWaiting_leave_msg", "", subConfigs)
        );
    }

    public static void registerVideoPreJoinPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // The check passes an empty String[] rather than null, so the commander always receives a
        // non-null argument array.
        subConfigs.put("topRightIcon", new ConditionConfigEntry("$__uuid1354", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander conditionFunctionCommander) {
                try {
                    return conditionFunctionCommander.execute("showTopMoreIcon", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // These two values are plain Strings with no condition. Only "topRightIcon" depends on a
        // check.
        subConfigs.put("virtualBackgroundIcon", "$__uuid1355");
        subConfigs.put("faceBeautyIcon", "$__uuid1356");
        configMap.put(
                "tele_conf_video_pre_join_page",
                new ConfigEntry("tele_conf_video_pre_join_page", "tele_conf_video_pre_join_page", subConfigs)
        );
    }

    /**
     * "one_box_request_handler_plugin" maps to a List of three references kept in insertion order,
     * while "float_window_filter_plugin_slot" maps to a single String.
     */
    public static void registerOneBoxPluginConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        List<String> oneBoxRequestHandlerPluginList = new ArrayList<>();
        oneBoxRequestHandlerPluginList.add("$__uuid509");
        oneBoxRequestHandlerPluginList.add("$__uuid510");
        oneBoxRequestHandlerPluginList.add("$__uuid511");
        subConfigs.put("one_box_request_handler_plugin", oneBoxRequestHandlerPluginList);
        subConfigs.put("float_window_filter_plugin_slot", "$__uuid508");
        configMap.put(
                "one_box_plugin_container",
                new ConfigEntry("one_box_plugin_container", "one_box_plugin_container", subConfigs)
        );
    }

    public static void registerImShareDelegateConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_share_delegate_slot", "$__uuid1348");
        configMap.put(
                "im_share_delegate_container",
                new ConfigEntry("im_share_delegate_container", "im_share_delegate_container", subConfigs)
        );
    }

    public static void registerOpenApiManagerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("openapi_get_api_registers", "$__uuid7");
        subConfigs.put("openapi_get_openapi_bridges", "$__uuid49");
        configMap.put(
                "openapi_manager",
                new ConfigEntry("openapi_manager", "openapi_manager", subConfigs)
        );
    }

    /**
     * "voipOperationDingLayout" and "showDingDetail" hold, with a leading "$", the keys written by
     * registerVoipWaitingLeaveMsgConfig and registerVoipWaitingDetailConfig. Renaming either key
     * means updating the string here as well.
     */
    public static void registerTeleConfWaitingPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        subConfigs.put("voipOperationDingLayout", "$conf_voipWaiting_leave_msg");
        subConfigs.put("showDingDetail", "$conf_voipWaiting_showDingDetail");
        subConfigs.put("voipRemindLater", "$conf_voipWaiting_remind");
        configMap.put(
                "tele_confWaiting_page",
                new ConfigEntry("tele_confWaiting_page", "tele_confWaiting_page", subConfigs)
        );
    }

    /**
     * The three conversation-setting methods share the second ConfigEntry argument
     * "im_conversationSetting_menu_list_v2_plugin" but use distinct map keys, so all three coexist
     * in configMap. Reusing one key would make the later put replace the earlier entry.
     */
    public static void registerConversationSettingMenuWithGroupName(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(2);
        subConfigs.put("groupName", "group_info");
        // ArrayList keeps these three menu references in the order added.
        List<String> menuListMenuList = new ArrayList<>();
        menuListMenuList.add("$__uuid942");
        menuListMenuList.add("$__uuid943");
        menuListMenuList.add("$__uuid944");
        subConfigs.put("menuList", menuListMenuList);
        configMap.put(
                "__uuid376",
                new ConfigEntry("__uuid376", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerImMessageUploaderConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_message_uploader_create_plugins", "$__uuid1180");
        configMap.put(
                "im_message_uploader_create_container",
                new ConfigEntry("im_message_uploader_create_container", "im_message_uploader_create_container", subConfigs)
        );
    }

    public static void registerSessionItemClickInterceptConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("session_item_click_nav_interceptors_slot", "$__uuid502");
        configMap.put(
                "session_item_click_intercept_container",
                new ConfigEntry("session_item_click_intercept_container", "session_item_click_intercept_container", subConfigs)
        );
    }

    /**
     * Here "menuList" is a single String. The other two conversation-setting entries store a List
     * under the same name, so readers of this key must handle both types.
     */
    public static void registerConversationSettingMenuOnly(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("menuList", "$__uuid877");
        configMap.put(
                "__uuid331",
                new ConfigEntry("__uuid331", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerTeleConfHomePageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("functionListView", "$teleConfHome_functionListView");
        configMap.put(
                "tele_confHomeFragment_page",
                new ConfigEntry("tele_confHomeFragment_page", "tele_confHomeFragment_page", subConfigs)
        );
    }

    /**
     * Uses a two-element List for "menuList" and has no "groupName", unlike
     * registerConversationSettingMenuWithGroupName.
     */
    public static void registerConversationSettingMenuWithIds(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> menuListMenuList = new ArrayList<>();
        menuListMenuList.add("$__uuid891");
        menuListMenuList.add("$__uuid892");
        subConfigs.put("menuList", menuListMenuList);
        configMap.put(
                "__uuid342",
                new ConfigEntry("__uuid342", "im_conversationSetting_menu_list_v2_plugin", subConfigs)
        );
    }

    public static void registerConfRoomContainerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("slot_tele_conf_room_remind", "$tele_conf_room_remind_plugin");
        configMap.put(
                "container_conf_room",
                new ConfigEntry("container_conf_room", "container_conf_room", subConfigs)
        );
    }

    /**
     * The capacity of 3 matches the three keys: "lifecycle", "defaultOpenAppId" and "tabApps".
     */
    public static void registerHomeDataConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // Holds 41 references in insertion order.
        List<String> lifecycleList = new ArrayList<>();
        lifecycleList.add("$__uuid1185");
        lifecycleList.add("$__uuid1186");
        lifecycleList.add("$__uuid1187");
        lifecycleList.add("$__uuid1188");
        lifecycleList.add("$__uuid1189");
        lifecycleList.add("$__uuid1190");
        lifecycleList.add("$__uuid1191");
        lifecycleList.add("$__uuid1192");
        lifecycleList.add("$__uuid1193");
        lifecycleList.add("$__uuid1194");
        lifecycleList.add("$__uuid1195");
        lifecycleList.add("$__uuid1196");
        lifecycleList.add("$__uuid1197");
        lifecycleList.add("$__uuid1198");
        lifecycleList.add("$__uuid1199");
        lifecycleList.add("$__uuid1200");
        lifecycleList.add("$__uuid1201");
        lifecycleList.add("$__uuid1202");
        lifecycleList.add("$__uuid1203");
        lifecycleList.add("$__uuid1204");
        lifecycleList.add("$__uuid1205");
        lifecycleList.add("$__uuid1206");
        lifecycleList.add("$__uuid1207");
        lifecycleList.add("$__uuid1208");
        lifecycleList.add("$__uuid1209");
        lifecycleList.add("$__uuid1210");
        lifecycleList.add("$__uuid1211");
        lifecycleList.add("$__uuid1212");
        lifecycleList.add("$__uuid1213");
        lifecycleList.add("$__uuid1214");
        lifecycleList.add("$__uuid1215");
        lifecycleList.add("$__uuid1216");
        lifecycleList.add("$__uuid1217");
        lifecycleList.add("$__uuid1218");
        lifecycleList.add("$__uuid1219");
        lifecycleList.add("$__uuid1220");
        lifecycleList.add("$__uuid1221");
        lifecycleList.add("$__uuid1222");
        lifecycleList.add("$__uuid1223");
        lifecycleList.add("$__uuid1224");
        lifecycleList.add("$__uuid1225");
        subConfigs.put("lifecycle", lifecycleList);
        // Stored as a String here. registerHomeGlobalDataConfig stores "defaultOpenAppId" as a
        // List, so the value type under this name depends on the entry.
        subConfigs.put("defaultOpenAppId", "im_im");
        // Holds 14 tab references in this order. "$home_tabApp_work_work" and
        // "$home_tabApp_mail_mail" match, after the "$", the keys written by
        // registerWorkTabAppConfig and registerMailTabAppConfig.
        List<String> tabAppsList = new ArrayList<>();
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        subConfigs.put("tabApps", tabAppsList);
        configMap.put(
                "home_data",
                new ConfigEntry("home_data", "home_data", subConfigs)
        );
    }

    /**
     * The three reporter references are kept in insertion order by the ArrayList.
     */
    public static void registerCrashReporterConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> pluginReporterList = new ArrayList<>();
        pluginReporterList.add("$vip_crash_reporter");
        pluginReporterList.add("$realm_crash_reporter");
        pluginReporterList.add("$emas_crash_reporter");
        subConfigs.put("pluginReporter", pluginReporterList);
        configMap.put(
                "crash_reporter_container",
                new ConfigEntry("crash_reporter_container", "crash_reporter_container", subConfigs)
        );
    }

    /**
     * A capacity of 6 gives a table of 8 and a threshold of 6, so all six keys fit without a
     * resize. Four keys map to single Strings and two map to Lists.
     */
    public static void registerImChatPageContainerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(6);
        subConfigs.put("open_chat_interceptor_slot", "$__uuid439");
        subConfigs.put("msg_item_view_click_event_interceptor_slot", "$__uuid441");
        subConfigs.put("dx_card_event_handle_interceptor_slot", "$__uuid440");
        subConfigs.put("im_chat_bubble_bg_slot", "$__uuid442");
        // Holds ten builder references in insertion order.
        List<String> imChatMessageBuilderSlotList = new ArrayList<>();
        imChatMessageBuilderSlotList.add("$__uuid445");
        imChatMessageBuilderSlotList.add("$__uuid446");
        imChatMessageBuilderSlotList.add("$__uuid447");
        imChatMessageBuilderSlotList.add("$__uuid448");
        imChatMessageBuilderSlotList.add("$__uuid449");
        imChatMessageBuilderSlotList.add("$__uuid450");
        imChatMessageBuilderSlotList.add("$__uuid451");
        imChatMessageBuilderSlotList.add("$__uuid452");
        imChatMessageBuilderSlotList.add("$__uuid453");
        imChatMessageBuilderSlotList.add("$__uuid454");
        subConfigs.put("im_chat_message_builder_slot", imChatMessageBuilderSlotList);
        List<String> pluginProviderList = new ArrayList<>();
        pluginProviderList.add("$__uuid443");
        pluginProviderList.add("$__uuid444");
        subConfigs.put("im_chat_plugin_provider_slot", pluginProviderList);
        configMap.put(
                "im_chat_page_container",
                new ConfigEntry("im_chat_page_container", "im_chat_page_container", subConfigs)
        );
    }

    public static void registerChatMenuExtensionsConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("chat_menu_action_interceptor", "$__uuid436");
        configMap.put(
                "chat_menu_extensions",
                new ConfigEntry("chat_menu_extensions", "chat_menu_extensions", subConfigs)
        );
    }

    public static void registerTeleConfRetryPageConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("retryTips", "$teleConfRetry_retryTips");
        configMap.put(
                "tele_conf_retry_page",
                new ConfigEntry("tele_conf_retry_page", "tele_conf_retry_page", subConfigs)
        );
    }

    /**
     * Has the same three keys as registerHomeDataConfig, under the map key "home_global_data", so
     * neither entry replaces the other.
     */
    public static void registerHomeGlobalDataConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(3);
        // Holds 82 references in insertion order.
        List<String> lifecycleList = new ArrayList<>();
        lifecycleList.add("$__uuid1266");
        lifecycleList.add("$__uuid1267");
        lifecycleList.add("$__uuid1268");
        lifecycleList.add("$__uuid1269");
        lifecycleList.add("$__uuid1270");
        lifecycleList.add("$__uuid1271");
        lifecycleList.add("$__uuid1272");
        lifecycleList.add("$__uuid1273");
        lifecycleList.add("$__uuid1274");
        lifecycleList.add("$__uuid1275");
        lifecycleList.add("$__uuid1276");
        lifecycleList.add("$__uuid1277");
        lifecycleList.add("$__uuid1278");
        lifecycleList.add("$__uuid1279");
        lifecycleList.add("$__uuid1280");
        lifecycleList.add("$__uuid1281");
        lifecycleList.add("$__uuid1282");
        lifecycleList.add("$__uuid1283");
        lifecycleList.add("$__uuid1284");
        lifecycleList.add("$__uuid1285");
        lifecycleList.add("$__uuid1286");
        lifecycleList.add("$__uuid1287");
        lifecycleList.add("$__uuid1288");
        lifecycleList.add("$__uuid1289");
        lifecycleList.add("$__uuid1290");
        lifecycleList.add("$__uuid1291");
        lifecycleList.add("$__uuid1292");
        lifecycleList.add("$__uuid1293");
        lifecycleList.add("$__uuid1294");
        lifecycleList.add("$__uuid1295");
        lifecycleList.add("$__uuid1296");
        lifecycleList.add("$__uuid1297");
        lifecycleList.add("$__uuid1298");
        lifecycleList.add("$__uuid1299");
        lifecycleList.add("$__uuid1300");
        lifecycleList.add("$__uuid1301");
        lifecycleList.add("$__uuid1302");
        lifecycleList.add("$__uuid1303");
        lifecycleList.add("$__uuid1304");
        lifecycleList.add("$__uuid1305");
        lifecycleList.add("$__uuid1306");
        lifecycleList.add("$__uuid1307");
        lifecycleList.add("$__uuid1308");
        lifecycleList.add("$__uuid1309");
        lifecycleList.add("$__uuid1310");
        lifecycleList.add("$__uuid1311");
        lifecycleList.add("$__uuid1312");
        lifecycleList.add("$__uuid1313");
        lifecycleList.add("$__uuid1314");
        lifecycleList.add("$__uuid1315");
        lifecycleList.add("$__uuid1316");
        lifecycleList.add("$__uuid1317");
        lifecycleList.add("$__uuid1318");
        lifecycleList.add("$__uuid1319");
        lifecycleList.add("$__uuid1320");
        lifecycleList.add("$__uuid1321");
        lifecycleList.add("$__uuid1322");
        lifecycleList.add("$__uuid1323");
        lifecycleList.add("$__uuid1324");
        lifecycleList.add("$__uuid1325");
        lifecycleList.add("$__uuid1326");
        lifecycleList.add("$__uuid1327");
        lifecycleList.add("$__uuid1328");
        lifecycleList.add("$__uuid1329");
        lifecycleList.add("$__uuid1330");
        lifecycleList.add("$__uuid1331");
        lifecycleList.add("$__uuid1332");
        lifecycleList.add("$__uuid1333");
        lifecycleList.add("$__uuid1334");
        lifecycleList.add("$__uuid1335");
        lifecycleList.add("$__uuid1336");
        lifecycleList.add("$__uuid1337");
        lifecycleList.add("$__uuid1338");
        lifecycleList.add("$__uuid1339");
        lifecycleList.add("$__uuid1340");
        lifecycleList.add("$__uuid1341");
        lifecycleList.add("$__uuid1342");
        lifecycleList.add("$__uuid1343");
        lifecycleList.add("$__uuid1344");
        lifecycleList.add("$__uuid1345");
        lifecycleList.add("$__uuid1346");
        lifecycleList.add("$__uuid1347");
        subConfigs.put("lifecycle", lifecycleList);
        // Here "defaultOpenAppId" is a two-element List, not the String used in
        // registerHomeDataConfig.
        List<String> defaultOpenAppIdList = new ArrayList<>();
        defaultOpenAppIdList.add("im_im");
        defaultOpenAppIdList.add("im_im");
        subConfigs.put("defaultOpenAppId", defaultOpenAppIdList);
        // The order here differs from home_data: calendar, meeting and discovery follow im
        // directly.
        List<String> tabAppsList = new ArrayList<>();
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_meeting_meeting");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        tabAppsList.add("$home_tabApp_im_im");
        tabAppsList.add("$home_tabApp_calendar_calendar");
        tabAppsList.add("$home_tabApp_meeting_meeting");
        tabAppsList.add("$home_tabApp_discovery_discovery");
        tabAppsList.add("$home_tabApp_tab_container_cooperate");
        tabAppsList.add("$home_tabApp_cooperate_cooperate");
        tabAppsList.add("$home_tabApp_work_work");
        tabAppsList.add("$home_tabApp_contact_contact");
        tabAppsList.add("$home_tabApp_mine_mine");
        tabAppsList.add("$home_tabApp_todo_todo");
        tabAppsList.add("$home_tabApp_mail_mail");
        tabAppsList.add("$home_tabApp_project_project");
        tabAppsList.add("$home_tabApp_circle_circle");
        tabAppsList.add("$home_tabApp_track_track");
        tabAppsList.add("$home_tabApp_h5_global_tag");
        subConfigs.put("tabApps", tabAppsList);
        configMap.put(
                "home_global_data",
                new ConfigEntry("home_global_data", "home_global_data", subConfigs)
        );
    }

    /**
     * Holds two handler references, read back in the order added.
     */
    public static void registerLightAppOverrideUrlHandlerConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        List<String> overrideUrlHandlerList = new ArrayList<>();
        overrideUrlHandlerList.add("$__uuid1182");
        overrideUrlHandlerList.add("$__uuid1183");
        subConfigs.put("overrideUrlHandler", overrideUrlHandlerList);
        configMap.put(
                "lightApp_overrideUrlHandler_service",
                new ConfigEntry("lightApp_overrideUrlHandler_service", "lightApp_overrideUrlHandler_service", subConfigs)
        );
    }

    /**
     * Holds a single String slot reference, with the container name repeated as both the key and
     * the second ConfigEntry argument.
     */
    public static void registerImNotificationTextBuilderConfig(Map<String, RawConfig> configMap) {
        Map<String, Object> subConfigs = new HashMap<>(1);
        subConfigs.put("im_notification_text_builder_slot", "$__uuid500");
        configMap.put(
                "im_notification_text_builder_container",
                new ConfigEntry("im_notification_text_builder_container", "im_notification_text_builder_container", subConfigs)
        );
    }
}
