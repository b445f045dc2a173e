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
 * Each static method builds one entry and puts it into the caller's pool under the same string it
 * passes as the entry's first argument. No two methods here share a key, so they can run in any
 * order. Calling one twice only replaces its own entry, as Map.put does. A null pool throws
 * NullPointerException before anything is stored.
 */
public class ConfigRegistry implements GeneratedCode {

    public static void registerImSessionHomeEntrance(Map<String, RawConfig> instancePool) {
        // The HashMap sizes used throughout are only capacity hints; putting more keys than the
        // hint still works.
        Map<String, Object> props0 = new HashMap<>(1);
        List<Object> menus = new ArrayList<>();
        // Strings starting with "$" have the form of a pool key with "$" in front, as
        // "$home_tabApp_discovery_discovery" matches the key put by registerHomeDiscoveryTabApp.
        // ArrayList keeps insertion order, so entries stay in the order written.
        menus.add("$home_top_entry_calendar");
        menus.add("$home_top_entry_todo");
        menus.add("$home_top_entry_ding");
        menus.add("$home_top_entry_doc");
        menus.add("$home_top_entry_attendence");
        props0.put("top_entry_menus", menus);
        instancePool.put("im_session_homeEntrance", new ConfigEntry("im_session_homeEntrance", "im_session_homeEntrance", props0));
    }

    public static void registerConfHomeCreateConf(Map<String, RawConfig> instancePool) {
        Map<String, Object> props2 = new HashMap<>(1);
        props2.put("visible", true);
        // The second argument is empty here, unlike entries whose second argument repeats the key.
        instancePool.put("conf_home_createConf", new ConfigEntry("conf_home_createConf", "", props2));
    }

    public static void registerDingkitMorePluginContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        props0.put("dingkit_more_plugin", "$dingkit_more_realm_plugin");
        instancePool.put("dingkit_more_plugin_container", new ConfigEntry("dingkit_more_plugin_container", "dingkit_more_plugin_container", props0));
    }

    public static void registerConversationMenuListWithTwoItems(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        List<Object> p1 = new ArrayList<>();
        p1.add("$__uuid976");
        p1.add("$__uuid977");
        props0.put("menuList", p1);
        // The key is a generated id, while the second argument is shared with several other
        // entries. Keys must stay distinct across methods, or a later put overwrites an earlier
        // entry.
        instancePool.put("__uuid386", new ConfigEntry("__uuid386", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerConversationMenuListSingleItem(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        // Here menuList holds a single string rather than a list, so entries sharing this second
        // argument use both shapes.
        props0.put("menuList", "$__uuid1023");
        instancePool.put("__uuid411", new ConfigEntry("__uuid411", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerCustomSettingMenuList(Map<String, RawConfig> instancePool) {
        // Two keys go into this map, the group name and its menu list, which holds thirteen
        // references (978 to 990).
        Map<String, Object> props0 = new HashMap<>(2);
        props0.put("groupName", "custom_setting");
        List<Object> p1 = new ArrayList<>();
        p1.add("$__uuid978");
        p1.add("$__uuid979");
        p1.add("$__uuid980");
        p1.add("$__uuid981");
        p1.add("$__uuid982");
        p1.add("$__uuid983");
        p1.add("$__uuid984");
        p1.add("$__uuid985");
        p1.add("$__uuid986");
        p1.add("$__uuid987");
        p1.add("$__uuid988");
        p1.add("$__uuid989");
        p1.add("$__uuid990");
        props0.put("menuList", p1);
        instancePool.put("__uuid400", new ConfigEntry("__uuid400", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerChatDefaultAddAppList2(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        List<Object> values = new ArrayList<>();
        values.add("$__uuid759");
        values.add("$__uuid760");
        values.add("$__uuid761");
        values.add("$__uuid762");
        // A named reference sits at index 4 among the generated ids, and list order keeps it
        // there.
        values.add("$im_chat_add_app_red_packet_group");
        values.add("$__uuid763");
        values.add("$__uuid764");
        values.add("$__uuid765");
        values.add("$__uuid766");
        values.add("$__uuid767");
        values.add("$__uuid768");
        values.add("$__uuid769");
        values.add("$__uuid770");
        values.add("$__uuid771");
        values.add("$__uuid772");
        values.add("$__uuid773");
        values.add("$__uuid774");
        values.add("$__uuid775");
        values.add("$__uuid776");
        values.add("$__uuid777");
        values.add("$__uuid778");
        values.add("$__uuid779");
        values.add("$__uuid780");
        values.add("$__uuid781");
        values.add("$__uuid782");
        values.add("$__uuid783");
        values.add("$__uuid784");
        values.add("$__uuid785");
        values.add("$__uuid786");
        values.add("$__uuid787");
        values.add("$__uuid788");
        values.add("$__uuid789");
        values.add("$__uuid790");
        values.add("$__uuid791");
        values.add("$__uuid792");
        props0.put("value", values);
        instancePool.put("__uuid246", new ConfigEntry("__uuid246", "im_chat_default_chat_add_app_list", props0));
    }

    public static void registerConversationMenuListPluginSimple(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        props0.put("menuList", "$__uuid925");
        instancePool.put("__uuid370", new ConfigEntry("__uuid370", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerLightappImplEpMgr(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        props0.put("webpage_lifecycle", "$__uuid9");
        instancePool.put("lightapp_impl_ep_mgr", new ConfigEntry("lightapp_impl_ep_mgr", "lightapp_impl_ep_mgr", props0));
    }

    public static void registerTeleConfHomeAddressBook(Map<String, RawConfig> instancePool) {
        Map<String, Object> props2 = new HashMap<>(1);
        props2.put("visible", true);
        instancePool.put("teleConfHome_confHomeAddressBook", new ConfigEntry("teleConfHome_confHomeAddressBook", "", props2));
    }

    public static void registerTeleAvHomeFragment(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        props0.put("recordFragment", "$__uuid1357");
        instancePool.put("tele_impl_av_home_fragment", new ConfigEntry("tele_impl_av_home_fragment", "tele_impl_av_home_fragment", props0));
    }

    public static void registerTeleConfSettingFeedback(Map<String, RawConfig> instancePool) {
        Map<String, Object> props2 = new HashMap<>(1);
        props2.put("visible", "true");
        instancePool.put("teleConfSetting_feedback", new ConfigEntry("teleConfSetting_feedback", "", props2));
    }

    public static void registerSpaceFavoriteTypesService(Map<String, RawConfig> instancePool) {
        // Twelve type references follow, ids 1051 through 1062 in sequence.
        Map<String, Object> props0 = new HashMap<>(1);
        List<Object> types = new ArrayList<>();
        types.add("$__uuid1051");
        types.add("$__uuid1052");
        types.add("$__uuid1053");
        types.add("$__uuid1054");
        types.add("$__uuid1055");
        types.add("$__uuid1056");
        types.add("$__uuid1057");
        types.add("$__uuid1058");
        types.add("$__uuid1059");
        types.add("$__uuid1060");
        types.add("$__uuid1061");
        types.add("$__uuid1062");
        props0.put("types", types);
        instancePool.put("space_favoriteTypes_service", new ConfigEntry("space_favoriteTypes_service", "space_favoriteTypes_service", props0));
    }

    public static void registerOtherInfoMenuList(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(2);
        // This group lists three references, 922 to 924.
        props0.put("groupName", "other_info");
        List<Object> p1 = new ArrayList<>();
        p1.add("$__uuid922");
        p1.add("$__uuid923");
        p1.add("$__uuid924");
        props0.put("menuList", p1);
        instancePool.put("__uuid369", new ConfigEntry("__uuid369", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerConversationMenuListSimpleV2(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        props0.put("menuList", "$__uuid883");
        instancePool.put("__uuid336", new ConfigEntry("__uuid336", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerChatSessionHomePage(Map<String, RawConfig> instancePool) {
        // Six keys go into this map: two stick headers, three long-click menu lists and the filter
        // slot.
        Map<String, Object> props0 = new HashMap<>(6);
        props0.put("topStickHeader", "$__uuid132");
        List<Object> menus = new ArrayList<>();
        // Each item pairs a "$" reference with a condition the commander evaluates by name. The
        // second list repeats these eight names in the same order, and the third uses four of
        // them.
        menus.add(new ConditionConfigEntry("$__uuid134", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The empty array passes no arguments to the named condition function.
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    // Any Throwable from the commander, Errors included, is swallowed here, so a
                    // failing or unknown condition evaluates to false instead of propagating out
                    // of execute.
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid135", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid136", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid137", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isAggregationChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid138", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSubConversation", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid139", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid140", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus.add(new ConditionConfigEntry("$__uuid141", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // The item ids differ across the three lists (134 to 141, 142 to 149, 150 to 153), so each
        // list points at its own entries even where the conditions match.
        props0.put("session_item_long_click_menus", menus);
        List<Object> menus2 = new ArrayList<>();
        menus2.add(new ConditionConfigEntry("$__uuid142", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid143", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid144", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid145", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isAggregationChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid146", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSubConversation", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid147", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isThreadGroup", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid148", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus2.add(new ConditionConfigEntry("$__uuid149", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        props0.put("global_app_session_item_long_click_menus", menus2);
        props0.put("bottomStickHeader", "$__uuid133");
        List<Object> menus3 = new ArrayList<>();
        menus3.add(new ConditionConfigEntry("$__uuid150", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid151", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid152", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        menus3.add(new ConditionConfigEntry("$__uuid153", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[]{});
                } catch (Throwable e) {
                    return false;
                }
            }
        }));
        // This third list carries only four items, each gated on one of the same names used
        // earlier.
        props0.put("personal_edition_session_item_long_click_menus", menus3);
        props0.put("session_filter_slot", "$__uuid154");
        instancePool.put("chat_sessionHome_page", new ConfigEntry("chat_sessionHome_page", "chat_sessionHome_page", props0));
    }

    public static void registerHomeDiscoveryTabApp(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(4);
        // The four lists below each hold four elements and line up by position. For example,
        // positions 0 and 1 are fixed with order 3, and positions 2 and 3 are not fixed with order
        // 4. Changing the length of one list without the others breaks that pairing.
        List<Object> seatType = new ArrayList<>();
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("tab");
        seatType.add("tab");
        props0.put("seatType", seatType);
        List<Object> seatTypeFixed = new ArrayList<>();
        seatTypeFixed.add(true);
        seatTypeFixed.add(true);
        seatTypeFixed.add(false);
        seatTypeFixed.add(false);
        props0.put("seatTypeFixed", seatTypeFixed);
        List<Object> appId = new ArrayList<>();
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        appId.add("discovery_discovery");
        props0.put("appId", appId);
        List<Object> order = new ArrayList<>();
        order.add(3);
        order.add(3);
        order.add(4);
        order.add(4);
        props0.put("order", order);
        // This key, with "$" in front, is the one listed among the tab references in
        // registerHomeDataV8.
        instancePool.put("home_tabApp_discovery_discovery", new ConfigEntry("home_tabApp_discovery_discovery", "home_discovery_tabApp", props0));
    }

    public static void registerDiscoverySmartDevice(Map<String, RawConfig> instancePool) {
        Map<String, Object> props2 = new HashMap<>(1);
        props2.put("visible", true);
        instancePool.put("discovery_smartDevice", new ConfigEntry("discovery_smartDevice", "", props2));
    }

    public static void registerAddContactMobileFriend(Map<String, RawConfig> instancePool) {
        Map<String, Object> props2 = new HashMap<>(1);
        props2.put("visible", true);
        instancePool.put("addContact_mobileFriend", new ConfigEntry("addContact_mobileFriend", "", props2));
    }

    public static void registerConversationMenuListCustomSetting(Map<String, RawConfig> instancePool) {
        // The group name matches the one in registerCustomSettingMenuList, but these nine ids
        // (1001 to 1009) and the key differ, so both entries stay in the pool.
        Map<String, Object> props0 = new HashMap<>(2);
        props0.put("groupName", "custom_setting");
        List<Object> p1 = new ArrayList<>();
        p1.add("$__uuid1001");
        p1.add("$__uuid1002");
        p1.add("$__uuid1003");
        p1.add("$__uuid1004");
        p1.add("$__uuid1005");
        p1.add("$__uuid1006");
        p1.add("$__uuid1007");
        p1.add("$__uuid1008");
        p1.add("$__uuid1009");
        props0.put("menuList", p1);
        instancePool.put("__uuid405", new ConfigEntry("__uuid405", "im_conversationSetting_menu_list_v2_plugin", props0));
    }

    public static void registerLightappSystemInfoContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props1 = new HashMap<>(1);
        // This is a plain literal, not a "$" reference.
        props1.put("app", "DingTalk");
        instancePool.put("lightapp_systemInfo_container", new ConfigEntry("lightapp_systemInfo_container", "lightapp_systemInfo_container", props1));
    }

    public static void registerConversationSettingMenuListPlugin(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        // This entry uses the "value" key and the menu_list_plugin second argument without v2,
        // unlike the menuList entries.
        props0.put("value", "$__uuid863");
        instancePool.put("__uuid323", new ConfigEntry("__uuid323", "im_conversationSetting_menu_list_plugin", props0));
    }

    public static void registerImForwardPageHeaderContainer(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(2);
        // The main slot list holds eight references (424 to 431) and the global-app list four (432
        // to 435), with no id shared between them.
        List<Object> imForwardPageHeaderSlot = new ArrayList<>();
        imForwardPageHeaderSlot.add("$__uuid424");
        imForwardPageHeaderSlot.add("$__uuid425");
        imForwardPageHeaderSlot.add("$__uuid426");
        imForwardPageHeaderSlot.add("$__uuid427");
        imForwardPageHeaderSlot.add("$__uuid428");
        imForwardPageHeaderSlot.add("$__uuid429");
        imForwardPageHeaderSlot.add("$__uuid430");
        imForwardPageHeaderSlot.add("$__uuid431");
        props0.put("im_forward_page_header_slot", imForwardPageHeaderSlot);
        List<Object> imForwardPageHeaderSlot2 = new ArrayList<>();
        imForwardPageHeaderSlot2.add("$__uuid432");
        imForwardPageHeaderSlot2.add("$__uuid433");
        imForwardPageHeaderSlot2.add("$__uuid434");
        imForwardPageHeaderSlot2.add("$__uuid435");
        props0.put("im_forward_page_header_slot_global_app", imForwardPageHeaderSlot2);
        instancePool.put("im_forward_page_header_container", new ConfigEntry("im_forward_page_header_container", "im_forward_page_header_container", props0));
    }

    public static void registerImChatBottomMenuContainer(Map<String, RawConfig> instancePool) {
        // bottomMenuV2 holds thirteen ids (290 to 302) and bottomMenu twelve (278 to 289), and the
        // two lists share none.
        Map<String, Object> props0 = new HashMap<>(2);
        List<Object> p1 = new ArrayList<>();
        p1.add("$__uuid290");
        p1.add("$__uuid291");
        p1.add("$__uuid292");
        p1.add("$__uuid293");
        p1.add("$__uuid294");
        p1.add("$__uuid295");
        p1.add("$__uuid296");
        p1.add("$__uuid297");
        p1.add("$__uuid298");
        p1.add("$__uuid299");
        p1.add("$__uuid300");
        p1.add("$__uuid301");
        p1.add("$__uuid302");
        props0.put("bottomMenuV2", p1);
        List<Object> p2 = new ArrayList<>();
        p2.add("$__uuid278");
        p2.add("$__uuid279");
        p2.add("$__uuid280");
        p2.add("$__uuid281");
        p2.add("$__uuid282");
        p2.add("$__uuid283");
        p2.add("$__uuid284");
        p2.add("$__uuid285");
        p2.add("$__uuid286");
        p2.add("$__uuid287");
        p2.add("$__uuid288");
        p2.add("$__uuid289");
        props0.put("bottomMenu", p2);
        instancePool.put("im_chat_bottom_menu_container", new ConfigEntry("im_chat_bottom_menu_container", "im_chat_bottom_menu_container", props0));
    }

    public static void registerHomeDataV8(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(3);
        // Forty lifecycle references follow, ids 1226 through 1265 in sequence.
        List<Object> lifecycles = new ArrayList<>();
        lifecycles.add("$__uuid1226");
        lifecycles.add("$__uuid1227");
        lifecycles.add("$__uuid1228");
        lifecycles.add("$__uuid1229");
        lifecycles.add("$__uuid1230");
        lifecycles.add("$__uuid1231");
        lifecycles.add("$__uuid1232");
        lifecycles.add("$__uuid1233");
        lifecycles.add("$__uuid1234");
        lifecycles.add("$__uuid1235");
        lifecycles.add("$__uuid1236");
        lifecycles.add("$__uuid1237");
        lifecycles.add("$__uuid1238");
        lifecycles.add("$__uuid1239");
        lifecycles.add("$__uuid1240");
        lifecycles.add("$__uuid1241");
        lifecycles.add("$__uuid1242");
        lifecycles.add("$__uuid1243");
        lifecycles.add("$__uuid1244");
        lifecycles.add("$__uuid1245");
        lifecycles.add("$__uuid1246");
        lifecycles.add("$__uuid1247");
        lifecycles.add("$__uuid1248");
        lifecycles.add("$__uuid1249");
        lifecycles.add("$__uuid1250");
        lifecycles.add("$__uuid1251");
        lifecycles.add("$__uuid1252");
        lifecycles.add("$__uuid1253");
        lifecycles.add("$__uuid1254");
        lifecycles.add("$__uuid1255");
        lifecycles.add("$__uuid1256");
        lifecycles.add("$__uuid1257");
        lifecycles.add("$__uuid1258");
        lifecycles.add("$__uuid1259");
        lifecycles.add("$__uuid1260");
        lifecycles.add("$__uuid1261");
        lifecycles.add("$__uuid1262");
        lifecycles.add("$__uuid1263");
        lifecycles.add("$__uuid1264");
        lifecycles.add("$__uuid1265");
        props0.put("lifecycle", lifecycles);
        // "im_im" is the suffix of the first tab reference, "$home_tabApp_im_im".
        props0.put("defaultOpenAppId", "im_im");
        // Thirteen tab references follow, and their order is kept as written.
        List<Object> tab = new ArrayList<>();
        tab.add("$home_tabApp_im_im");
        tab.add("$home_tabApp_cooperate_cooperate");
        tab.add("$home_tabApp_work_work");
        tab.add("$home_tabApp_contact_contact");
        tab.add("$home_tabApp_mine_mine");
        tab.add("$home_tabApp_calendar_calendar");
        tab.add("$home_tabApp_todo_todo");
        tab.add("$home_tabApp_mail_mail");
        tab.add("$home_tabApp_discovery_discovery");
        tab.add("$home_tabApp_project_project");
        tab.add("$home_tabApp_circle_circle");
        tab.add("$home_tabApp_track_track");
        tab.add("$home_tabApp_h5_global_tag");
        props0.put("tabApps", tab);
        instancePool.put("home_data_v8", new ConfigEntry("home_data_v8", "home_data_v8", props0));
    }

    public static void registerImChatEduChatAddAppList(Map<String, RawConfig> instancePool) {
        Map<String, Object> props0 = new HashMap<>(1);
        List<Object> values = new ArrayList<>();
        values.add("$__uuid700");
        values.add("$__uuid701");
        values.add("$__uuid702");
        values.add("$__uuid703");
        values.add("$__uuid704");
        values.add("$__uuid705");
        values.add("$__uuid706");
        values.add("$__uuid707");
        values.add("$__uuid708");
        values.add("$__uuid709");
        values.add("$__uuid710");
        values.add("$__uuid711");
        // Two named references sit at indexes 12 and 20 among the generated ids, and list order
        // keeps them in those positions.
        values.add("$im_chat_add_app_edu_class_bill_group");
        values.add("$__uuid712");
        values.add("$__uuid713");
        values.add("$__uuid714");
        values.add("$__uuid715");
        values.add("$__uuid716");
        values.add("$__uuid717");
        values.add("$__uuid718");
        values.add("$im_chat_add_app_red_packet_group");
        values.add("$__uuid719");
        values.add("$__uuid720");
        values.add("$__uuid721");
        values.add("$__uuid722");
        values.add("$__uuid723");
        values.add("$__uuid724");
        props0.put("value", values);
        instancePool.put("__uuid243", new ConfigEntry("__uuid243", "im_chat_edu_chat_add_app_list", props0));
    }

}
