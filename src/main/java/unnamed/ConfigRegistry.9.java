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
 * Each static method adds exactly one entry to the caller's map. The entry's key is the same
 * string passed as the entry's first argument. No two methods here use the same key, so the order
 * in which they are called does not change the result. Calling one method twice just replaces its
 * own entry. The map must be non-null and writable, since every method ends in a put.
 */
public class ConfigRegistry implements GeneratedCode {

    public static void addSessionLongClickMenuVariantA(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid665");
        ref.add("$__uuid666");
        ref.add("$__uuid667");
        ref.add("$__uuid668");
        ref.add("$__uuid669");
        ref.add("$__uuid670");
        v.put("value", ref);
        // Six methods in this class file entries under the same second argument,
        // im_session_long_click_menu_list, and each uses its own key. Only the distinct keys keep
        // these lists from overwriting one another in the map. Reusing a key would silently drop
        // the earlier list, because Map.put replaces the existing value.
        m.put("__uuid148", new ConfigEntry("__uuid148", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuV2Plugin(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        // menuList is a single string in this entry, not a list.
        v.put("menuList", "$__uuid868");
        m.put("__uuid327", new ConfigEntry("__uuid327", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addContactTagConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        // Flag-only entries like this one pass an empty second argument. Container and proxy
        // entries repeat their key there instead.
        m.put("addContact_externalContactsTag", new ConfigEntry("addContact_externalContactsTag", "", v));
    }

    public static void addTeleLogCollectHelper(Map<String, RawConfig> m) {
        // A map created with 2 has a threshold of 1 under the default load factor, so its second
        // put already triggers a resize. The count passed in only needs to be roughly right.
        Map<String, Object> v = new HashMap<>(2);
        v.put("getLgCollectingFragment", "$and_tele_log_collecting");
        v.put("getLogCollectEntrance", "$and_tele_log_collect_entrance");
        m.put("and_tele_log_collect_helper", new ConfigEntry("and_tele_log_collect_helper", "and_tele_log_collect_helper", v));
    }

    public static void addChatPhotoLikeConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add(true);
        ref.add(true);
        // This list has two elements, both true. addChatPhotoSaveConfig uses the same shape.
        v.put("visible", ref);
        m.put("im_chat_photo_like", new ConfigEntry("im_chat_photo_like", "", v));
    }

    public static void addConfCreateContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("slot_tele_conf_create_online_class_entry", "$conf_video_classroom");
        m.put("container_conf_create", new ConfigEntry("container_conf_create", "container_conf_create", v));
    }

    public static void addConversationSettingMenuPlugin2(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        // The "value" key likewise holds a single string here but a list in the long-click menu
        // entries.
        v.put("value", "$__uuid852");
        m.put("__uuid316", new ConfigEntry("__uuid316", "im_conversationSetting_menu_list_plugin", v));
    }

    public static void addSessionLongClickMenuVariantB(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid671");
        ref.add("$__uuid672");
        ref.add("$__uuid673");
        ref.add("$__uuid674");
        ref.add("$__uuid675");
        ref.add("$__uuid676");
        ref.add("$__uuid677");
        v.put("value", ref);
        m.put("__uuid149", new ConfigEntry("__uuid149", "im_session_long_click_menu_list", v));
    }

    public static void addSystemMsgContentSpanContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid512");
        ref.add("$__uuid513");
        ref.add("$__uuid514");
        ref.add("$__uuid515");
        ref.add("$__uuid516");
        ref.add("$__uuid517");
        ref.add("$__uuid518");
        v.put("system_msg_content_span_plugin_slot", ref);
        m.put("system_msg_content_span_plugin_container", new ConfigEntry("system_msg_content_span_plugin_container", "system_msg_content_span_plugin_container", v));
    }

    public static void addDiscoveryRealmConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("discovery_realm", new ConfigEntry("discovery_realm", "", v));
    }

    public static void addChatCollectPaymentConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("chat_collectPayment", new ConfigEntry("chat_collectPayment", "", v));
    }

    public static void addTeleNotificationProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_notification_plugin");
        m.put("and_tele_notification_listener_proxy", new ConfigEntry("and_tele_notification_listener_proxy", "and_tele_notification_listener_proxy", v));
    }

    public static void addSessionLongClickMenuVariantC(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid656");
        ref.add("$__uuid657");
        ref.add("$__uuid658");
        ref.add("$__uuid659");
        v.put("value", ref);
        m.put("__uuid146", new ConfigEntry("__uuid146", "im_session_long_click_menu_list", v));
    }

    public static void addTeleMainInterfaceProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_main_interface_impl");
        m.put("and_tele_main_interface_proxy", new ConfigEntry("and_tele_main_interface_proxy", "and_tele_main_interface_proxy", v));
    }

    public static void addFloatWindowViewHolderContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid505");
        ref.add("$__uuid506");
        ref.add("$__uuid507");
        v.put("float_window_viewholder_slot", ref);
        m.put("float_window_viewholder_container", new ConfigEntry("float_window_viewholder_container", "float_window_viewholder_container", v));
    }

    public static void addImUrlDispatchContainer(Map<String, RawConfig> m) {
        // This entry carries two slot lists: nineteen items under im_md_url_dispatch_plugin_slot
        // and five under im_url_dispatch_plugin_slot. They are stored under separate keys, so
        // changing one list leaves the other unaffected.
        Map<String, Object> v = new HashMap<>(2);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid537");
        ref.add("$__uuid538");
        ref.add("$__uuid539");
        ref.add("$__uuid540");
        ref.add("$__uuid541");
        ref.add("$__uuid542");
        ref.add("$__uuid543");
        ref.add("$__uuid544");
        ref.add("$__uuid545");
        ref.add("$__uuid546");
        ref.add("$__uuid547");
        ref.add("$__uuid548");
        ref.add("$__uuid549");
        ref.add("$__uuid550");
        ref.add("$__uuid551");
        ref.add("$__uuid552");
        ref.add("$__uuid553");
        ref.add("$__uuid554");
        ref.add("$__uuid555");
        v.put("im_md_url_dispatch_plugin_slot", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("$__uuid556");
        ref1.add("$__uuid557");
        ref1.add("$__uuid558");
        ref1.add("$__uuid559");
        ref1.add("$__uuid560");
        v.put("im_url_dispatch_plugin_slot", ref1);
        m.put("im_url_dispatch_plugin_container", new ConfigEntry("im_url_dispatch_plugin_container", "im_url_dispatch_plugin_container", v));
    }

    public static void addChatVoiceMessageCheckContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("common_voice_message_check_slot", "$__uuid273");
        m.put("chat_voice_message_check_container", new ConfigEntry("chat_voice_message_check_container", "chat_voice_message_check_container", v));
    }

    public static void addConversationSettingMenuWithGroup(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "other_info");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid973");
        ref.add("$__uuid974");
        // Under the im_conversationSetting_menu_list_v2_plugin type, menuList is a list here. In
        // other methods, for example under __uuid327 and __uuid344, it is a single string, so the
        // value's shape is not fixed for this key.
        v.put("menuList", ref);
        m.put("__uuid384", new ConfigEntry("__uuid384", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addHomeTodoTabAppConfig(Map<String, RawConfig> m) {
        // The size argument is a hint, not a limit. With the default 0.75 load factor a map
        // created with 4 gets a threshold of 3, so the fourth put below already resizes the table
        // to 8. Adding a fifth key needs no change here.
        Map<String, Object> v = new HashMap<>(4);
        // All four lists have four elements, and each list repeats a single value. An edit that
        // adds or removes a position in one list but not the others leaves the lists at unequal
        // lengths.
        List<Object> ref = new ArrayList<>();
        ref.add("more");
        ref.add("more");
        ref.add("more");
        ref.add("more");
        v.put("seatType", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        ref1.add("todo_todo");
        v.put("appId", ref1);
        List<Object> ref2 = new ArrayList<>();
        ref2.add(7);
        ref2.add(7);
        ref2.add(7);
        ref2.add(7);
        v.put("order", ref2);
        List<Object> ref3 = new ArrayList<>();
        ref3.add("outer");
        ref3.add("outer");
        ref3.add("outer");
        ref3.add("outer");
        v.put("openType", ref3);
        m.put("home_tabApp_todo_todo", new ConfigEntry("home_tabApp_todo_todo", "home_todo_tabApp", v));
    }

    public static void addImChatMenuContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        // The check catches Throwable and returns false. Any failure while evaluating it counts as
        // the condition not being met and never propagates out of execute.
        ref.add(new ConditionConfigEntry("$__uuid275", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // matchChatType is given a one-element array naming the chat type to compare
                    // against.
                    return commander.execute("matchChatType",new String[]{"videoConf"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid276", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // isBurnChat is called with an empty argument array rather than null, so the
                    // commander always receives an array.
                    return commander.execute("isBurnChat",new String[]{});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This last element is a plain string with no condition, placed after the two conditional
        // entries. The ArrayList keeps elements in the order they are added here.
        ref.add("$__uuid277");
        v.put("im_chat_menu_slot_list", ref);
        m.put("im_chat_menu_container", new ConfigEntry("im_chat_menu_container", "im_chat_menu_container", v));
    }

    public static void addTeleRunningMenuHelperProxy(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("getProxy", "$and_tele_running_menu_helper_impl");
        m.put("and_tele_running_menu_helper_proxy", new ConfigEntry("and_tele_running_menu_helper_proxy", "and_tele_running_menu_helper_proxy", v));
    }

    public static void addCustomConversationSettingMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        // custom_setting is also the groupName of the entry under __uuid382. The two stay separate
        // only because their map keys differ.
        v.put("groupName", "custom_setting");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid933");
        ref.add("$__uuid934");
        ref.add("$__uuid935");
        ref.add("$__uuid936");
        v.put("menuList", ref);
        m.put("__uuid373", new ConfigEntry("__uuid373", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addSessionLongClickMenuVariantD(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid660");
        ref.add("$__uuid661");
        ref.add("$__uuid662");
        ref.add("$__uuid663");
        ref.add("$__uuid664");
        v.put("value", ref);
        m.put("__uuid147", new ConfigEntry("__uuid147", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuPluginB(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("value", "$__uuid864");
        m.put("__uuid324", new ConfigEntry("__uuid324", "im_conversationSetting_menu_list_plugin", v));
    }

    public static void addOneKeyTurboActivity(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("one_key_cache_clean_plugins", "$__uuid1181");
        m.put("one_key_turbo_activity", new ConfigEntry("one_key_turbo_activity", "one_key_turbo_activity", v));
    }

    public static void addChatPhotoSaveConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add(true);
        ref.add(true);
        v.put("visible", ref);
        m.put("im_chat_photo_save", new ConfigEntry("im_chat_photo_save", "", v));
    }

    public static void addSafeCheckFactorContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid29");
        ref.add("$__uuid30");
        ref.add("$__uuid31");
        ref.add("$__uuid32");
        v.put("safe_check_factor_view_plugin_slot", ref);
        m.put("safe_check_factor_view_plugin_container", new ConfigEntry("safe_check_factor_view_plugin_container", "safe_check_factor_view_plugin_container", v));
    }

    public static void addCommonWatermarkContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("common_watermark_slot", "$__uuid274");
        m.put("common_watermark_container", new ConfigEntry("common_watermark_container", "common_watermark_container", v));
    }

    public static void addTeleConfUserSelector(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("chooseContactPlugin", "$__uuid1366");
        m.put("tele_conf_user_selector", new ConfigEntry("tele_conf_user_selector", "tele_conf_user_selector", v));
    }

    public static void addTinyVideoPreviewContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid309");
        ref.add("$__uuid310");
        ref.add("$__uuid311");
        ref.add("$__uuid312");
        ref.add("$__uuid313");
        v.put("tinyVideoPreview", ref);
        m.put("tiny_video_preview_container", new ConfigEntry("tiny_video_preview_container", "tiny_video_preview_container", v));
    }

    public static void addConversationSettingMenuSingle(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("menuList", "$__uuid895");
        m.put("__uuid344", new ConfigEntry("__uuid344", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addConfHomeClassroomConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("conf_home_classroom", new ConfigEntry("conf_home_classroom", "", v));
    }

    public static void addGroupAppConversationMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "group_app");
        v.put("menuList", "$__uuid901");
        m.put("__uuid366", new ConfigEntry("__uuid366", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addConversationSettingMenuPluginC(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("menuList", "$__uuid880");
        m.put("__uuid334", new ConfigEntry("__uuid334", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addWorkSquareConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("work_square", new ConfigEntry("work_square", "", v));
    }

    public static void addAddContactTitleConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("visible", true);
        m.put("addContact_addTitle", new ConfigEntry("addContact_addTitle", "", v));
    }

    public static void addAccountSafeHeaderGroup(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("value", "$__uuid33");
        m.put("__uuid22", new ConfigEntry("__uuid22", "account_safe_header_plugin_group", v));
    }

    public static void addSessionLongClickMenuVariantE(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid618");
        ref.add("$__uuid619");
        ref.add("$__uuid620");
        ref.add("$__uuid621");
        ref.add("$__uuid622");
        ref.add("$__uuid623");
        ref.add("$__uuid624");
        ref.add("$__uuid625");
        ref.add("$__uuid626");
        ref.add("$__uuid627");
        v.put("value", ref);
        m.put("__uuid140", new ConfigEntry("__uuid140", "im_session_long_click_menu_list", v));
    }

    public static void addUserProfileConfig(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(4);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid1167");
        ref.add("$__uuid1168");
        ref.add("$__uuid1169");
        v.put("nameCardBottomMenuListV2", ref);
        List<Object> ref1 = new ArrayList<>();
        ref1.add("$__uuid1165");
        ref1.add("$__uuid1166");
        v.put("nameCardBottomMenuList", ref1);
        List<Object> ref2 = new ArrayList<>();
        ref2.add("$__uuid1170");
        ref2.add("$__uuid1171");
        ref2.add("$__uuid1172");
        v.put("headerMenuList", ref2);
        List<Object> ref3 = new ArrayList<>();
        ref3.add("$__uuid1173");
        ref3.add("$__uuid1174");
        ref3.add("$__uuid1175");
        ref3.add("$__uuid1176");
        ref3.add("$__uuid1177");
        v.put("bottomFunctionEntryList", ref3);
        m.put("user_profile", new ConfigEntry("user_profile", "user_profile", v));
    }

    public static void addCustomSettingConversationMenu(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        v.put("groupName", "custom_setting");
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid962");
        ref.add("$__uuid963");
        ref.add("$__uuid964");
        ref.add("$__uuid965");
        ref.add("$__uuid966");
        ref.add("$__uuid967");
        ref.add("$__uuid968");
        ref.add("$__uuid969");
        ref.add("$__uuid970");
        v.put("menuList", ref);
        m.put("__uuid382", new ConfigEntry("__uuid382", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addSessionLongClickMenuVariantF(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid628");
        ref.add("$__uuid629");
        ref.add("$__uuid630");
        ref.add("$__uuid631");
        ref.add("$__uuid632");
        ref.add("$__uuid633");
        ref.add("$__uuid634");
        ref.add("$__uuid635");
        ref.add("$__uuid636");
        ref.add("$__uuid637");
        ref.add("$__uuid638");
        v.put("value", ref);
        m.put("__uuid141", new ConfigEntry("__uuid141", "im_session_long_click_menu_list", v));
    }

    public static void addConversationSettingMenuFour(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid869");
        ref.add("$__uuid870");
        ref.add("$__uuid871");
        ref.add("$__uuid872");
        v.put("menuList", ref);
        m.put("__uuid328", new ConfigEntry("__uuid328", "im_conversationSetting_menu_list_v2_plugin", v));
    }

    public static void addMarkdownReplyInfoContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        v.put("markdown_reply_info_generator_slot", "$__uuid501");
        m.put("markdown_reply_info_generator_container", new ConfigEntry("markdown_reply_info_generator_container", "markdown_reply_info_generator_container", v));
    }

    public static void addImChatSubtitleContainer(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(2);
        List<Object> ref = new ArrayList<>();
        // There are five conditional entries, each testing one chat type through matchChatType
        // with a single-element argument array. As in the chat menu container, an error thrown
        // inside a check yields false instead of escaping.
        ref.add(new ConditionConfigEntry("$__uuid257", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"client"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid258", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"cooperative"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid259", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"education"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid260", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"meeting"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        ref.add(new ConditionConfigEntry("$__uuid261", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",new String[]{"recruitment"});
                }catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The trailing plain string follows all conditional entries and carries no condition of
        // its own.
        ref.add("$__uuid262");
        v.put("subTitleSlot", ref);
        m.put("im_chat_subtitle_container", new ConfigEntry("im_chat_subtitle_container", "im_chat_subtitle_container", v));
    }

    public static void addSingleConversationMenuFuncPlugin(Map<String, RawConfig> m) {
        Map<String, Object> v = new HashMap<>(1);
        List<Object> ref = new ArrayList<>();
        ref.add("$__uuid1027");
        ref.add("$__uuid1028");
        ref.add("$__uuid1029");
        ref.add("$__uuid1030");
        ref.add("$__uuid1031");
        ref.add("$__uuid1032");
        v.put("value", ref);
        m.put("__uuid851", new ConfigEntry("__uuid851", "im_single_conversationSetting_menu_func_plugin", v));
    }

}
