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
 * Every method here builds one fresh values map and puts exactly one RawConfig into the caller's
 * map, under a key fixed in that method. No two methods use the same key, so calling them in any
 * order gives the same result. Calling one twice replaces its earlier entry with a new one of
 * equal content. The map must accept put, and a null configMap throws NullPointerException only at
 * the final put, after the values are built.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * Register dingtalk_home_extensions
     * @param configMap config map
     */
    public static void registerHomeExtensions(Map<String, RawConfig> configMap) {
        // The constructor argument is only a sizing hint, and HashMap grows as needed. Adding a
        // key to any values map here needs no change to this number.
        Map<String, Object> values = new HashMap<>(2);
        List<String> more_menus = new ArrayList<>();
        // Strings starting with "$" are stored here exactly as written. This method does not look
        // them up or check that they exist.
        more_menus.add("$home_more_create_conversation");
        more_menus.add("$home_more_create_topic_group");
        more_menus.add("$home_more_add_friend");
        more_menus.add("$home_more_scan");
        more_menus.add("$home_more_watermark_camera");
        more_menus.add("$home_more_create_conference");
        more_menus.add("$home_more_ai_flash_minutes");
        more_menus.add("$home_more_projection");
        more_menus.add("$home_more_join_conference");
        more_menus.add("$home_more_create_org");
        more_menus.add("$home_more_classroom");
        more_menus.add("$home_more_paycode");
        more_menus.add("$home_more_break_mode");
        more_menus.add("$home_more_plus_panel");
        more_menus.add("$home_more_mail_compose");
        more_menus.add("$home_more_create_schedule");
        more_menus.add("$home_more_create_document");
        // The list keeps insertion order, so more_menus holds its 17 references in the order they
        // were added above.
        values.put("more_menus", more_menus);

        List<String> toolbar_msg_menus = new ArrayList<>();
        toolbar_msg_menus.add("$home_toolbar_secret_chat");
        toolbar_msg_menus.add("$home_toolbar_ai_copilot");
        toolbar_msg_menus.add("$home_toolbar_conf");
        toolbar_msg_menus.add("$home_bar_contact");
        // toolbar_msg_menus holds four references in insertion order. The fourth uses the
        // "$home_bar_" prefix rather than "$home_toolbar_", and it is stored unchanged.
        values.put("toolbar_msg_menus", toolbar_msg_menus);

        // The key appears twice, as the first ConfigEntry argument and as the map key, and both
        // must stay identical. The second argument is passed separately, and it equals the key for
        // this entry but not for every entry in this class.
        RawConfig config = new ConfigEntry("dingtalk_home_extensions", "dingtalk_home_extensions", values);
        configMap.put("dingtalk_home_extensions", config);
    }

    /**
     * Register __uuid381
     * @param configMap config map
     */
    public static void registerConversationSettingGroupInfoMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // groupName is a plain string with no "$" prefix. In this entry it sits beside a menuList
        // of five references.
        values.put("groupName", "group_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid957");
        menuList.add("$__uuid958");
        menuList.add("$__uuid959");
        menuList.add("$__uuid960");
        menuList.add("$__uuid961");
        values.put("menuList", menuList);

        // The map key "__uuid381" differs from the second argument. Several entries share that
        // second argument while each keeps its own distinct key.
        RawConfig config = new ConfigEntry("__uuid381", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid381", config);
    }

    /**
     * Register __uuid412
     * @param configMap config map
     */
    public static void registerConversationSettingSingleMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // Under the type "im_conversationSetting_menu_list_v2_plugin", menuList is a single String
        // here. Other entries of the same type store a List<String> under it, so the value's
        // runtime type differs between entries of one type.
        values.put("menuList", "$__uuid1024");
        RawConfig config = new ConfigEntry("__uuid412", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid412", config);
    }

    /**
     * Register im_chat_photo_browser_high_frequency
     * @param configMap config map
     */
    public static void registerChatPhotoBrowserHighFrequency(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        List<String> menus = new ArrayList<>();
        menus.add("$__uuid1105");
        menus.add("$__uuid1106");
        menus.add("$__uuid1107");
        menus.add("$__uuid1108");
        menus.add("$__uuid1109");
        menus.add("$__uuid1110");
        menus.add("$__uuid1111");
        menus.add("$__uuid1112");
        menus.add("$__uuid1113");
        values.put("menus", menus);

        List<String> global_app_menus = new ArrayList<>();
        global_app_menus.add("$__uuid1114");
        global_app_menus.add("$__uuid1115");
        global_app_menus.add("$__uuid1116");
        global_app_menus.add("$__uuid1117");
        values.put("global_app_menus", global_app_menus);

        RawConfig config = new ConfigEntry("im_chat_photo_browser_high_frequency", "im_chat_photo_browser_high_frequency", values);
        configMap.put("im_chat_photo_browser_high_frequency", config);
    }

    /**
     * Register __uuid372
     * @param configMap config map
     */
    public static void registerConversationSettingShortMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // This shares groupName "group_info" with "__uuid381" but holds a different four-item
        // menuList under a different key, so both entries coexist in configMap.
        values.put("groupName", "group_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid929");
        menuList.add("$__uuid930");
        menuList.add("$__uuid931");
        menuList.add("$__uuid932");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid372", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid372", config);
    }

    /**
     * Register __uuid337
     * @param configMap config map
     */
    public static void registerConversationSettingTwoItemMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid884");
        menuList.add("$__uuid885");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid337", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid337", config);
    }

    /**
     * Register im_chat_input_app_model_container
     * @param configMap config map
     */
    public static void registerChatInputAppModelContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // The list is typed to ConditionConfigEntry, so every element here carries a condition.
        // Adding an unconditional "$..." string would need the list widened to List<Object>, as
        // the owner-setting slots below do.
        List<ConditionConfigEntry> im_chat_input_app_model_slot = new ArrayList<>();
        // Registration only stores the condition object; nothing runs commander.execute until a
        // caller evaluates the entry later. Each entry gets its own anonymous ConditionCode
        // instance, so changing one condition does not affect its neighbours.
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid242", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The condition name and its arguments travel as separate values. This one
                    // passes a single argument, "videoConf", in the String array.
                    return commander.execute("matchChatType",
                            new String[]{"videoConf"});
                } catch (Throwable e) {
                    // Any Throwable, Errors included, makes this entry count as not matching. A
                    // failing condition therefore hides only this entry and never escapes to
                    // whoever evaluates the slot list.
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid243", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",
                            new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid244", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // Conditions that take no arguments get an empty array, never null, so the
                    // commander always receives an array.
                    return commander.execute("isSingleChat",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid245", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_chat_input_app_model_slot.add(new ConditionConfigEntry("$__uuid246", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        values.put("im_chat_input_app_model_slot", im_chat_input_app_model_slot);

        RawConfig config = new ConfigEntry("im_chat_input_app_model_container", "im_chat_input_app_model_container", values);
        configMap.put("im_chat_input_app_model_container", config);
    }

    /**
     * Register __uuid1085
     * @param configMap config map
     */
    public static void registerSpaceBottomMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a single "$" reference under mailInterface, stored as a String.
        values.put("mailInterface", "$module_mail");

        RawConfig config = new ConfigEntry("__uuid1085", "space_openWithThird_bottomMenu", values);
        configMap.put("__uuid1085", config);
    }

    /**
     * Register im_chat_photo_page_v2
     * @param configMap config map
     */
    public static void registerChatPhotoPage(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // Both values are single "$" references under two distinct keys. The map ends up with
        // exactly two entries.
        values.put("emotionLike", "$im_chat_photo_like");
        values.put("pictureSave", "$im_chat_photo_save");

        RawConfig config = new ConfigEntry("im_chat_photo_page_v2", "im_chat_photo_page_v2", values);
        configMap.put("im_chat_photo_page_v2", config);
    }

    /**
     * Register container_tele_home_record
     * @param configMap config map
     */
    public static void registerTeleHomeRecordContainer(Map<String, RawConfig> configMap) {
        // The ten keys fit without a resize. HashMap(10) rounds up to a table of 16 with a
        // threshold of 16 × 0.75 = 12.
        Map<String, Object> values = new HashMap<>(10);
        values.put("confHomeAddressBook", "$teleConfHome_confHomeAddressBook");
        values.put("slot_tele_home_join_conf_entry", "$conf_home_codeConf");
        values.put("slot_tele_home_live_entry", "$conf_home_createConf");
        values.put("slot_tele_home_book_conf_entry", "$conf_home_bookconf");
        values.put("confHomeSetting", "$teleConfHome_confHomeSetting");
        values.put("slot_tele_home_record_call_setting_layout", "$teleConfHome_callSetting");
        values.put("slot_tele_home_record_detail", "$tele_conf_record_detail_plugin");
        values.put("slot_tele_home_online_class_entry", "$conf_home_classroom");
        values.put("slot_tele_home_flash_minutes_entry", "$conf_home_flashminutes");
        values.put("slot_tele_home_projection_entry", "$conf_home_projection");

        RawConfig config = new ConfigEntry("container_tele_home_record", "container_tele_home_record", values);
        configMap.put("container_tele_home_record", config);
    }

    /**
     * Register im_conversation_owner_setting_container
     * @param configMap config map
     */
    public static void registerConversationOwnerSettingContainer(Map<String, RawConfig> configMap) {
        // This map holds three keys: the v3 slot, the v2 slot and the personal slot. A hint of 4
        // gives a threshold of 4 × 0.75 = 3, so all three fit before any growth.
        Map<String, Object> values = new HashMap<>(4);
        // Conditional entries followed by a plain reference
        List<Object> im_conversation_owner_setting_slot_v3 = new ArrayList<>();
        // All eight isNotTopicGroup entries in these two slot lists are independent objects with
        // identical logic. Each one is evaluated separately, and a failure in one does not change
        // the others.
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid527", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid528", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid529", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v3.add(new ConditionConfigEntry("$__uuid530", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This is the only element of the v3 slot with no condition attached. It stays present
        // whatever isNotTopicGroup returns, and it sits last because the list keeps insertion
        // order.
        im_conversation_owner_setting_slot_v3.add("$__uuid531");
        values.put("im_conversation_owner_setting_slot_v3", im_conversation_owner_setting_slot_v3);

        // This list is List<Object> for the same reason as v3: condition entries and a plain
        // string share it. Its trailing "$__uuid526" is likewise unconditional.
        List<Object> im_conversation_owner_setting_slot_v2 = new ArrayList<>();
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid519", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid520", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid521", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid522", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid523", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid524", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add(new ConditionConfigEntry("$__uuid525", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isNotTopicGroup",
                            new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        im_conversation_owner_setting_slot_v2.add("$__uuid526");
        values.put("im_conversation_owner_setting_slot_v2", im_conversation_owner_setting_slot_v2);

        List<String> im_conversation_owner_setting_slot_personal = new ArrayList<>();
        im_conversation_owner_setting_slot_personal.add("$__uuid532");
        im_conversation_owner_setting_slot_personal.add("$__uuid533");
        im_conversation_owner_setting_slot_personal.add("$__uuid534");
        values.put("im_conversation_owner_setting_slot_personal", im_conversation_owner_setting_slot_personal);

        RawConfig config = new ConfigEntry("im_conversation_owner_setting_container", "im_conversation_owner_setting_container", values);
        configMap.put("im_conversation_owner_setting_container", config);
    }

    /**
     * Register discovery_circle
     * @param configMap config map
     */
    public static void registerDiscoveryCircle(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This entry holds a single Boolean true under "visible". discovery_scan, me_alipay,
        // teleConfHome_confRecordItemFunction and tekePstnConf_bigShow use the same shape.
        values.put("visible", true);

        RawConfig config = new ConfigEntry("discovery_circle", "", values);
        configMap.put("discovery_circle", config);
    }

    /**
     * Register __uuid401
     * @param configMap config map
     */
    public static void registerConversationSettingManagerMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // groupName "group_manager" pairs with a three-item menuList. Entries of this type differ
        // only in key, groupName and list contents.
        values.put("groupName", "group_manager");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid991");
        menuList.add("$__uuid992");
        menuList.add("$__uuid993");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid401", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid401", config);
    }

    /**
     * Register me_alipay
     * @param configMap config map
     */
    public static void registerMeAlipay(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);

        RawConfig config = new ConfigEntry("me_alipay", "", values);
        configMap.put("me_alipay", config);
    }

    /**
     * Register tele_impl_av_schedule_list_viewholder_manager
     * @param configMap config map
     */
    public static void registerAvScheduleListViewHolderManager(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        List<String> view_holder_creator_list = new ArrayList<>();
        view_holder_creator_list.add("$__uuid1360");
        view_holder_creator_list.add("$__uuid1361");
        view_holder_creator_list.add("$__uuid1362");
        view_holder_creator_list.add("$__uuid1363");
        view_holder_creator_list.add("$__uuid1364");
        // The stored key is the literal "viewHolderCreatorList", not the local variable's name.
        // Renaming the variable changes nothing stored.
        values.put("viewHolderCreatorList", view_holder_creator_list);
        // viewHolderBinder holds one String, while viewHolderCreatorList holds a list. The two
        // keys differ in value type within the same map.
        values.put("viewHolderBinder", "$__uuid1365");

        RawConfig config = new ConfigEntry("tele_impl_av_schedule_list_viewholder_manager", "tele_impl_av_schedule_list_viewholder_manager", values);
        configMap.put("tele_impl_av_schedule_list_viewholder_manager", config);
    }

    /**
     * Register moban_lifecycle_service
     * @param configMap config map
     */
    public static void registerMobanLifecycleService(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // lifecycle keeps its two references in the order added.
        List<String> lifecycle = new ArrayList<>();
        lifecycle.add("$__uuid1351");
        lifecycle.add("$__uuid1352");
        values.put("lifecycle", lifecycle);

        RawConfig config = new ConfigEntry("moban_lifecycle_service", "moban_lifecycle_service", values);
        configMap.put("moban_lifecycle_service", config);
    }

    /**
     * Register __uuid329
     * @param configMap config map
     */
    public static void registerConversationSettingSlotMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid873");
        RawConfig config = new ConfigEntry("__uuid329", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid329", config);
    }

    /**
     * Register im_chat_msg_content_container
     * @param configMap config map
     */
    public static void registerChatMsgContentContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // The two slot lists stay separate keys in one map. The quote-content slot has three
        // references and the text-style slot has two.
        List<String> im_message_reply_quote_content_slot = new ArrayList<>();
        im_message_reply_quote_content_slot.add("$__uuid416");
        im_message_reply_quote_content_slot.add("$__uuid417");
        im_message_reply_quote_content_slot.add("$__uuid418");
        values.put("im_message_reply_quote_content_slot", im_message_reply_quote_content_slot);

        List<String> im_chat_msg_content_text_style_slot = new ArrayList<>();
        im_chat_msg_content_text_style_slot.add("$__uuid414");
        im_chat_msg_content_text_style_slot.add("$__uuid415");
        values.put("im_chat_msg_content_text_style_slot", im_chat_msg_content_text_style_slot);

        RawConfig config = new ConfigEntry("im_chat_msg_content_container", "im_chat_msg_content_container", values);
        configMap.put("im_chat_msg_content_container", config);
    }

    /**
     * Register im_create_group_plugin_container
     * @param configMap config map
     */
    public static void registerCreateGroupPluginContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a single "$" reference, not a list, under im_create_group_plugin_list.
        values.put("im_create_group_plugin_list", "$__uuid579");

        RawConfig config = new ConfigEntry("im_create_group_plugin_container", "im_create_group_plugin_container", values);
        configMap.put("im_create_group_plugin_container", config);
    }

    /**
     * Register im_chat_user_msg_container
     * @param configMap config map
     */
    public static void registerChatUserMsgContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        // Here a single ConditionConfigEntry is the map value itself, not an element of a list. A
        // reader of im_chat_msg_user_tag sees one conditional entry, while im_message_tag_slot
        // below is a plain string.
        values.put("im_chat_msg_user_tag", new ConditionConfigEntry("$__uuid238", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType",
                            new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        values.put("im_message_tag_slot", "$__uuid239");
        RawConfig config = new ConfigEntry("im_chat_user_msg_container", "im_chat_user_msg_container", values);
        configMap.put("im_chat_user_msg_container", config);
    }

    /**
     * Register discovery_scan
     * @param configMap config map
     */
    public static void registerDiscoveryScan(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);

        RawConfig config = new ConfigEntry("discovery_scan", "", values);
        configMap.put("discovery_scan", config);
    }

    /**
     * Register teleConfHome_confRecordItemFunction
     * @param configMap config map
     */
    public static void registerTeleConfRecordItemFunction(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);
        RawConfig config = new ConfigEntry("teleConfHome_confRecordItemFunction", "", values);
        configMap.put("teleConfHome_confRecordItemFunction", config);
    }

    /**
     * Register __uuid315
     * @param configMap config map
     */
    public static void registerConversationSettingValueMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This entry uses the key "value" and the type "im_conversationSetting_menu_list_plugin",
        // without "_v2". Its shape differs from the menuList-based v2 entries above.
        values.put("value", "$__uuid851");
        RawConfig config = new ConfigEntry("__uuid315", "im_conversationSetting_menu_list_plugin", values);
        configMap.put("__uuid315", config);
    }

    /**
     * Register notification_inspect_container
     * @param configMap config map
     */
    public static void registerNotificationInspectContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This slot holds 13 references, "$__uuid566" through "$__uuid578", added in ascending
        // order.
        List<String> notification_inspect_items_slot = new ArrayList<>();
        notification_inspect_items_slot.add("$__uuid566");
        notification_inspect_items_slot.add("$__uuid567");
        notification_inspect_items_slot.add("$__uuid568");
        notification_inspect_items_slot.add("$__uuid569");
        notification_inspect_items_slot.add("$__uuid570");
        notification_inspect_items_slot.add("$__uuid571");
        notification_inspect_items_slot.add("$__uuid572");
        notification_inspect_items_slot.add("$__uuid573");
        notification_inspect_items_slot.add("$__uuid574");
        notification_inspect_items_slot.add("$__uuid575");
        notification_inspect_items_slot.add("$__uuid576");
        notification_inspect_items_slot.add("$__uuid577");
        notification_inspect_items_slot.add("$__uuid578");
        values.put("notification_inspect_items_slot", notification_inspect_items_slot);

        RawConfig config = new ConfigEntry("notification_inspect_container", "notification_inspect_container", values);
        configMap.put("notification_inspect_container", config);
    }

    /**
     * Register __uuid413
     * @param configMap config map
     */
    public static void registerConversationSettingPlainMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid1025");

        RawConfig config = new ConfigEntry("__uuid413", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid413", config);
    }

    /**
     * Register __uuid402
     * @param configMap config map
     */
    public static void registerConversationSettingOtherInfoMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(2);
        values.put("groupName", "other_info");

        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid994");
        menuList.add("$__uuid995");
        menuList.add("$__uuid996");
        values.put("menuList", menuList);

        RawConfig config = new ConfigEntry("__uuid402", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid402", config);
    }

    /**
     * Register tekePstnConf_bigShow
     * @param configMap config map
     */
    public static void registerTekePstnConfBigShow(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("visible", true);
        RawConfig config = new ConfigEntry("tekePstnConf_bigShow", "", values);
        configMap.put("tekePstnConf_bigShow", config);
    }

    /**
     * Register __uuid341
     * @param configMap config map
     */
    public static void registerConversationSettingSecondMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("menuList", "$__uuid890");
        RawConfig config = new ConfigEntry("__uuid341", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid341", config);
    }

    /**
     * Register ding_voice_message_check_container
     * @param configMap config map
     */
    public static void registerVoiceMessageCheckContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("common_voice_message_check_slot", "$__uuid1353");
        RawConfig config = new ConfigEntry("ding_voice_message_check_container", "ding_voice_message_check_container", values);
        configMap.put("ding_voice_message_check_container", config);
    }

    /**
     * Register home_tabApp_contact_contact
     * @param configMap config map
     */
    public static void registerHomeContactTabApp(Map<String, RawConfig> configMap) {
        // This single boxed Integer is reused for every element of order, so all four positions
        // carry the value 4.
        Integer orderInt = 4;
        Map<String, Object> values = new HashMap<>(4);
        // seatType, editable, appId and order are four parallel lists, each built with exactly 4
        // elements in matching positions. Index 0 is ("tab", true, "contact_contact", 4), and
        // index 2 is ("more", true, "contact_contact", 4). Adding or removing a position means
        // changing all four lists at the same index.
        List<String> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("more");
        seatType.add("more");
        values.put("seatType", seatType);

        List<Boolean> editable = new ArrayList<>();
        editable.add(true);
        editable.add(true);
        editable.add(true);
        editable.add(true);
        values.put("editable", editable);

        List<String> appId = new ArrayList<>();
        appId.add("contact_contact");
        appId.add("contact_contact");
        appId.add("contact_contact");
        appId.add("contact_contact");
        values.put("appId", appId);

        List<Integer> order = new ArrayList<>();
        // The Integer was autoboxed once at its declaration, and each add stores that same object
        // reference.
        order.add(orderInt);
        order.add(orderInt);
        order.add(orderInt);
        order.add(orderInt);
        values.put("order", order);

        RawConfig config = new ConfigEntry("home_tabApp_contact_contact", "home_contact_tabApp", values);
        configMap.put("home_tabApp_contact_contact", config);
    }

    /**
     * Register tele_impl_av_schedule_list_data_source
     * @param configMap config map
     */
    public static void registerAvScheduleListDataSource(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // dataSources keeps its two references in the order added, under one key.
        List<String> dataSources = new ArrayList<>();
        dataSources.add("$__uuid1358");
        dataSources.add("$__uuid1359");
        values.put("dataSources", dataSources);
        RawConfig config = new ConfigEntry("tele_impl_av_schedule_list_data_source", "tele_impl_av_schedule_list_data_source", values);
        configMap.put("tele_impl_av_schedule_list_data_source", config);
    }

    /**
     * Register __uuid410
     * @param configMap config map
     */
    public static void registerConversationSettingSevenItemMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // This is a seven-item menuList under a v2-plugin type, alongside entries of that type
        // that store a single string instead.
        List<String> menuList = new ArrayList<>();
        menuList.add("$__uuid1016");
        menuList.add("$__uuid1017");
        menuList.add("$__uuid1018");
        menuList.add("$__uuid1019");
        menuList.add("$__uuid1020");
        menuList.add("$__uuid1021");
        menuList.add("$__uuid1022");
        values.put("menuList", menuList);
        RawConfig config = new ConfigEntry("__uuid410", "im_conversationSetting_menu_list_v2_plugin", values);
        configMap.put("__uuid410", config);
    }

    /**
     * Register about
     * @param configMap config map
     */
    public static void registerAboutEntries(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // aboutEntryList is a single "$" reference, not a list, despite the "List" in its key.
        values.put("aboutEntryList", "$__uuid1179");
        RawConfig config = new ConfigEntry("about", "about", values);
        configMap.put("about", config);
    }

    /**
     * Register __uuid321
     * @param configMap config map
     */
    public static void registerConversationSettingValueMenuB(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        values.put("value", "$__uuid861");
        RawConfig config = new ConfigEntry("__uuid321", "im_conversationSetting_menu_list_plugin", values);
        configMap.put("__uuid321", config);
    }

    /**
     * Register __uuid867
     * @param configMap config map
     */
    public static void registerSingleConversationFuncMenu(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // Under the key "value", this entry stores a list of six references. The non-v2 menu
        // entries above store a single string under the same key name.
        List<String> value = new ArrayList<>();
        value.add("$__uuid1033");
        value.add("$__uuid1034");
        value.add("$__uuid1035");
        value.add("$__uuid1036");
        value.add("$__uuid1037");
        value.add("$__uuid1038");
        values.put("value", value);
        RawConfig config = new ConfigEntry("__uuid867", "im_single_conversationSetting_menu_func_plugin", values);
        configMap.put("__uuid867", config);
    }

    /**
     * Register __uuid245
     * @param configMap config map
     */
    public static void registerChatDefaultAddAppList(Map<String, RawConfig> configMap) {
        Map<String, Object> values = new HashMap<>(1);
        // The list holds two references in insertion order, stored under "value".
        List<String> value = new ArrayList<>();
        value.add("$__uuid757");
        value.add("$__uuid758");
        values.put("value", value);
        RawConfig config = new ConfigEntry("__uuid245", "im_chat_default_chat_add_app_list", values);
        configMap.put("__uuid245", config);
    }

}
