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
 * Generated configuration entries; each method puts one entry into the given config map.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * Register account_safe_plugin_container
     * @param configMap account_safe_plugin_container should store in this map
     */
    public static void addAccountSafePluginContainer(Map<String, RawConfig> configMap) {
        // Every method here builds new maps and lists and makes exactly one put into configMap. No
        // two methods use the same key, so they can run in any order. A key that is already
        // present is replaced, so calling the same method twice keeps only the later entry.
        // configMap must be non-null and must support put.
        Map<String, Object> valueMap__uuid21 = new HashMap<>(1);

        // Seven slot strings in add order. ArrayList keeps that order for whoever reads
        // account_safe_plugin_group_slot.
        List<Object> objectList__uuid30 = new ArrayList<>();
        objectList__uuid30.add("$__uuid22");
        objectList__uuid30.add("$__uuid23");
        objectList__uuid30.add("$__uuid24");
        objectList__uuid30.add("$__uuid25");
        objectList__uuid30.add("$__uuid26");
        objectList__uuid30.add("$__uuid27");
        objectList__uuid30.add("$__uuid28");
        valueMap__uuid21.put("account_safe_plugin_group_slot", objectList__uuid30);

        configMap.put("account_safe_plugin_container", new ConfigEntry("account_safe_plugin_container", "account_safe_plugin_container", valueMap__uuid21));
    }

    /**
     * Register home_oldHome_page
     * @param configMap home_oldHome_page should store in this map
     */
    public static void addHomeOldHomePage(Map<String, RawConfig> configMap) {
        // The capacity matches the twelve puts below. HashMap rounds 12 up to 16 buckets with a
        // threshold of 0.75 × 16 = 12, so all twelve fit without a rehash. The capacity is only a
        // hint, and a thirteenth key still works.
        Map<String, Object> valueMap__uuid136 = new HashMap<>(12);

        // Several values, such as $discovery_workCircle, $discovery_square and
        // $homePlus_exchangeCard, are $ followed by the key of another entry in this class.
        // Renaming one of those keys leaves the matching string here unchanged, so the two no
        // longer agree. HashMap keeps no record of this put order.
        valueMap__uuid136.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        valueMap__uuid136.put("work_square", "$work_square");
        valueMap__uuid136.put("discoveryWorkCircle", "$discovery_workCircle");
        valueMap__uuid136.put("me_alipay", "$me_alipay");
        valueMap__uuid136.put("discoveryRealm", "$discovery_realm");
        valueMap__uuid136.put("discoverySquare", "$discovery_square");
        valueMap__uuid136.put("discoverySmartDevice", "$discovery_smartDevice");
        valueMap__uuid136.put("discoveryStudyCenter", "$discovery_studyCenter");
        valueMap__uuid136.put("discoveryCircle", "$discovery_circle");
        valueMap__uuid136.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        valueMap__uuid136.put("homePlus_addContacts", "$homePlus_addContacts");
        valueMap__uuid136.put("discoveryScan", "$discovery_scan");

        configMap.put("home_oldHome_page", new ConfigEntry("home_oldHome_page", "home_oldHome_page", valueMap__uuid136));
    }

    /**
     * Register __uuid330
     * @param configMap __uuid330 should store in this map
     */
    public static void addConvSettingMenuListItems(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid875 = new HashMap<>(1);

        List<Object> objectList__uuid880 = new ArrayList<>();
        objectList__uuid880.add("$__uuid874");
        objectList__uuid880.add("$__uuid875");
        objectList__uuid880.add("$__uuid876");
        valueMap__uuid875.put("menuList", objectList__uuid880);

        // The map key is __uuid330, while the second argument is shared with several other entries
        // in this class. Those entries stay separate in configMap only because their keys differ.
        configMap.put("__uuid330", new ConfigEntry("__uuid330", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid875));
    }

    /**
     * Register __uuid340
     * @param configMap __uuid340 should store in this map
     */
    public static void addConvSettingMenuListRef(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid890 = new HashMap<>(1);

        // Here menuList is a single string, while other entries with the same second argument
        // store a List under menuList. Readers of this field receive either shape.
        valueMap__uuid890.put("menuList", "$__uuid889");

        configMap.put("__uuid340", new ConfigEntry("__uuid340", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid890));
    }

    /**
     * Register __uuid28
     * @param configMap __uuid28 should store in this map
     */
    public static void addAccountSafeUnregisterGroup(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid38 = new HashMap<>(1);

        // value holds a single string, not a list; addImConvSettingMenuListPlugin and
        // addImConvSettingMenuListValue use the same shape.
        valueMap__uuid38.put("value", "$__uuid48");

        configMap.put("__uuid28", new ConfigEntry("__uuid28", "account_safe_unregister_group", valueMap__uuid38));
    }

    /**
     * Register __uuid196
     * @param configMap __uuid196 should store in this map
     */
    public static void addChatSessionShortcutHeader(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid205 = new HashMap<>(1);

        // sort is a boxed Integer; addEfficientTipHeader stores 1000 under the same field name.
        valueMap__uuid205.put("sort", 999);

        configMap.put("__uuid196", new ConfigEntry("__uuid196", "chat_sessionShortcutEntryList_header", valueMap__uuid205));
    }

    /**
     * Register __uuid380
     * @param configMap __uuid380 should store in this map
     */
    public static void addConvSettingMenuListExtra(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid957 = new HashMap<>(1);

        List<Object> objectList__uuid962 = new ArrayList<>();
        objectList__uuid962.add("$__uuid954");
        objectList__uuid962.add("$__uuid955");
        objectList__uuid962.add("$__uuid956");
        valueMap__uuid957.put("menuList", objectList__uuid962);

        configMap.put("__uuid380", new ConfigEntry("__uuid380", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid957));
    }

    /**
     * Register __uuid371
     * @param configMap __uuid371 should store in this map
     */
    public static void addConvSettingMenuListOther(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid929 = new HashMap<>(1);

        List<Object> objectList__uuid934 = new ArrayList<>();
        objectList__uuid934.add("$__uuid926");
        objectList__uuid934.add("$__uuid927");
        objectList__uuid934.add("$__uuid928");
        valueMap__uuid929.put("menuList", objectList__uuid934);

        configMap.put("__uuid371", new ConfigEntry("__uuid371", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid929));
    }

    /**
     * Register chat_watermark_container
     * @param configMap chat_watermark_container should store in this map
     */
    public static void addChatWatermarkContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid268 = new HashMap<>(2);

        List<Object> objectList__uuid275 = new ArrayList<>();
        // Each slot item pairs its string with a ConditionCode instead of being a bare string, so
        // whoever reads this list gets the check along with the value. ArrayList keeps add order,
        // so parent stays first and safe_group second.
        objectList__uuid275.add(new ConditionConfigEntry("$__uuid270", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The function name and its argument are plain literals and are not checked
                    // here. If the commander throws for a misspelled name or argument, the catch
                    // below turns that into false.
                    return commander.execute("matchChatType", new String[] { "parent" });
                } catch (Throwable cause) {
                    // Any Throwable becomes false, Errors included. A condition that cannot be
                    // evaluated therefore looks the same as one that does not match, and nothing
                    // is logged or rethrown.
                    return false;
                }
            }
        }));
        objectList__uuid275.add(new ConditionConfigEntry("$__uuid271", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "safe_group" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        valueMap__uuid268.put("chat_watermark_slot", objectList__uuid275);
        // This slot is a single unconditioned string, while chat_watermark_slot above is a list of
        // conditional items. Readers of this map get both shapes under sibling keys.
        valueMap__uuid268.put("common_chat_watermark_slot", "$__uuid272");

        configMap.put("chat_watermark_container", new ConfigEntry("chat_watermark_container", "chat_watermark_container", valueMap__uuid268));
    }

    /**
     * Register im_chat_notify_filter_container
     * @param configMap im_chat_notify_filter_container should store in this map
     */
    public static void addImChatNotifyFilterContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid435 = new HashMap<>(2);

        // Both filter slots are single strings, not lists, so each slot holds exactly one value.
        valueMap__uuid435.put("im_message_notify_filter_slot", "$__uuid437");
        valueMap__uuid435.put("im_conv_unread_count_notify_filter_slot", "$__uuid438");

        configMap.put("im_chat_notify_filter_container", new ConfigEntry("im_chat_notify_filter_container", "im_chat_notify_filter_container", valueMap__uuid435));
    }

    /**
     * Register discovery_workCircle
     * @param configMap discovery_workCircle should store in this map
     */
    public static void addDiscoveryWorkCircleVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid263 = new HashMap<>(1);

        // visible is stored as a boxed Boolean, not the string "true".
        valueMap__uuid263.put("visible", true);

        // The second argument is an empty string, as in every entry here that sets only visible.
        // The container entries pass their own key or a plugin name instead.
        configMap.put("discovery_workCircle", new ConfigEntry("discovery_workCircle", "", valueMap__uuid263));
    }

    /**
     * Register __uuid1050
     * @param configMap __uuid1050 should store in this map
     */
    public static void addOnlineEditSendDingAction(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1052 = new HashMap<>(1);

        valueMap__uuid1052.put("dingInterface", "$module_ding");

        // The key and the second argument differ, and dingInterface holds one $ string.
        configMap.put("__uuid1050", new ConfigEntry("__uuid1050", "space_onlineEditStatisticSendDing_actionView", valueMap__uuid1052));
    }

    /**
     * Register circle_fp_config_container
     * @param configMap circle_fp_config_container should store in this map
     */
    public static void addCircleFpConfigContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid51 = new HashMap<>(4);

        // Four slot keys map to four different strings. HashMap iteration order is unrelated to
        // this put order.
        valueMap__uuid51.put("circle_kk_public_out_of_org_fp_config_slot", "$__uuid61");
        valueMap__uuid51.put("circle_is_kankan_enable_fp_config_slot", "$__uuid59");
        valueMap__uuid51.put("circle_is_quanzi_enable_fp_config_slot", "$__uuid60");
        valueMap__uuid51.put("circle_kk_media_downloadable_fp_config_slot", "$__uuid62");

        configMap.put("circle_fp_config_container", new ConfigEntry("circle_fp_config_container", "circle_fp_config_container", valueMap__uuid51));
    }

    /**
     * Register __uuid320
     * @param configMap __uuid320 should store in this map
     */
    public static void addImConvSettingMenuListPlugin(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid858 = new HashMap<>(1);

        valueMap__uuid858.put("value", "$__uuid860");

        configMap.put("__uuid320", new ConfigEntry("__uuid320", "im_conversationSetting_menu_list_plugin", valueMap__uuid858));
    }

    /**
     * Register space_linkShareList_page
     * @param configMap space_linkShareList_page should store in this map
     */
    public static void addSpaceLinkShareListPage(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1045 = new HashMap<>(1);

        // uploadMenus holds two strings in add order.
        List<Object> objectList__uuid1050 = new ArrayList<>();
        objectList__uuid1050.add("$__uuid1048");
        objectList__uuid1050.add("$__uuid1049");
        valueMap__uuid1045.put("uploadMenus", objectList__uuid1050);

        configMap.put("space_linkShareList_page", new ConfigEntry("space_linkShareList_page", "space_linkShareList_page", valueMap__uuid1045));
    }

    /**
     * Register __uuid409
     * @param configMap __uuid409 should store in this map
     */
    public static void addConvSettingMenuListTwo(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1007 = new HashMap<>(1);

        List<Object> objectList__uuid1012 = new ArrayList<>();
        objectList__uuid1012.add("$__uuid1014");
        objectList__uuid1012.add("$__uuid1015");
        valueMap__uuid1007.put("menuList", objectList__uuid1012);

        configMap.put("__uuid409", new ConfigEntry("__uuid409", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid1007));
    }

    /**
     * Register discovery_square
     * @param configMap discovery_square should store in this map
     */
    public static void addDiscoverySquareVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid161 = new HashMap<>(1);

        valueMap__uuid161.put("visible", true);

        configMap.put("discovery_square", new ConfigEntry("discovery_square", "", valueMap__uuid161));
    }

    /**
     * Register im_chat_container
     * @param configMap im_chat_container should store in this map
     */
    public static void addImChatContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid224 = new HashMap<>(3);

        // Twelve event strings. ArrayList keeps them in this add order, and the two keys put after
        // the list are single strings.
        List<Object> objectList__uuid239 = new ArrayList<>();
        objectList__uuid239.add("$__uuid226");
        objectList__uuid239.add("$__uuid227");
        objectList__uuid239.add("$__uuid228");
        objectList__uuid239.add("$__uuid229");
        objectList__uuid239.add("$__uuid230");
        objectList__uuid239.add("$__uuid231");
        objectList__uuid239.add("$__uuid232");
        objectList__uuid239.add("$__uuid233");
        objectList__uuid239.add("$__uuid234");
        objectList__uuid239.add("$__uuid235");
        objectList__uuid239.add("$__uuid236");
        objectList__uuid239.add("$__uuid237");
        valueMap__uuid224.put("chat_page_event", objectList__uuid239);
        // chat_redPacket is also the key of the entry added by addChatRedPacketVisible. The value
        // here is that key with a $ prefix, so renaming one means updating the other.
        valueMap__uuid224.put("chat_collectPayment", "$chat_collectPayment");
        valueMap__uuid224.put("chat_redPacket", "$chat_redPacket");

        configMap.put("im_chat_container", new ConfigEntry("im_chat_container", "im_chat_container", valueMap__uuid224));
    }

    /**
     * Register home_tabApp_tab_container_cooperate
     * @param configMap home_tabApp_tab_container_cooperate should store in this map
     */
    public static void addHomeCooperateTabContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid480 = new HashMap<>(7);

        // Every list in this entry has exactly three elements, and each list repeats one value
        // three times. All seven lists have the same length, so changing the length of one list
        // without the others leaves them unequal.
        List<Object> objectList__uuid490 = new ArrayList<>();
        objectList__uuid490.add("tab");
        objectList__uuid490.add("tab");
        objectList__uuid490.add("tab");
        valueMap__uuid480.put("seatType", objectList__uuid490);
        List<Object> objectList__uuid492 = new ArrayList<>();
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        objectList__uuid492.add("$dt_home_tab_cooperation_container");
        valueMap__uuid480.put("iconText", objectList__uuid492);
        List<Object> objectList__uuid494 = new ArrayList<>();
        objectList__uuid494.add("icon_XDS_cooperation_line");
        objectList__uuid494.add("icon_XDS_cooperation_line");
        objectList__uuid494.add("icon_XDS_cooperation_line");
        valueMap__uuid480.put("iconFont", objectList__uuid494);
        List<Object> objectList__uuid496 = new ArrayList<>();
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        objectList__uuid496.add("$home_tabApp_cooperate_cooperate");
        valueMap__uuid480.put("subApps", objectList__uuid496);
        List<Object> objectList__uuid498 = new ArrayList<>();
        objectList__uuid498.add("tab_container_cooperate");
        objectList__uuid498.add("tab_container_cooperate");
        objectList__uuid498.add("tab_container_cooperate");
        valueMap__uuid480.put("appId", objectList__uuid498);
        List<Object> objectList__uuid500 = new ArrayList<>();
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        objectList__uuid500.add("icon_DTXX_cooperation_filled");
        valueMap__uuid480.put("activeIconFont", objectList__uuid500);
        List<Object> objectList__uuid502 = new ArrayList<>();
        // order holds boxed Integer values rather than strings, unlike the text lists above.
        objectList__uuid502.add(2);
        objectList__uuid502.add(2);
        objectList__uuid502.add(2);
        valueMap__uuid480.put("order", objectList__uuid502);

        // The second argument differs from the key here, whereas the container entries pass their
        // own key twice.
        configMap.put("home_tabApp_tab_container_cooperate", new ConfigEntry("home_tabApp_tab_container_cooperate", "home_cooperate_container_tabApp", valueMap__uuid480));
    }

    /**
     * Register normal_video_preview_container
     * @param configMap normal_video_preview_container should store in this map
     */
    public static void addNormalVideoPreviewContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid301 = new HashMap<>(1);

        List<Object> objectList__uuid310 = new ArrayList<>();
        // Two strings in add order. The key normalVideoPreview differs from the localVideoPreview
        // key used by addLocalVideoPreviewContainer.
        objectList__uuid310.add("$__uuid305");
        objectList__uuid310.add("$__uuid306");
        valueMap__uuid301.put("normalVideoPreview", objectList__uuid310);

        configMap.put("normal_video_preview_container", new ConfigEntry("normal_video_preview_container", "normal_video_preview_container", valueMap__uuid301));
    }

    /**
     * Register __uuid335
     * @param configMap __uuid335 should store in this map
     */
    public static void addConvSettingMenuListThree(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid883 = new HashMap<>(1);

        List<Object> objectList__uuid888 = new ArrayList<>();
        objectList__uuid888.add("$__uuid881");
        objectList__uuid888.add("$__uuid882");
        valueMap__uuid883.put("menuList", objectList__uuid888);

        configMap.put("__uuid335", new ConfigEntry("__uuid335", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid883));
    }

    /**
     * Register homePlus_exchangeCard
     * @param configMap homePlus_exchangeCard should store in this map
     */
    public static void addHomePlusExchangeCardVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid86 = new HashMap<>(1);

        valueMap__uuid86.put("visible", true);

        configMap.put("homePlus_exchangeCard", new ConfigEntry("homePlus_exchangeCard", "", valueMap__uuid86));
    }

    /**
     * Register home_tabApp_track_track
     * @param configMap home_tabApp_track_track should store in this map
     */
    public static void addHomeTrackTabApp(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid456 = new HashMap<>(4);

        // Each list in this entry has four elements, against three in the cooperate tab. All four
        // lists under this entry have that length.
        List<Object> objectList__uuid463 = new ArrayList<>();
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        objectList__uuid463.add("more");
        valueMap__uuid456.put("seatType", objectList__uuid463);
        List<Object> objectList__uuid465 = new ArrayList<>();
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        objectList__uuid465.add(true);
        valueMap__uuid456.put("editable", objectList__uuid465);
        List<Object> objectList__uuid467 = new ArrayList<>();
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        objectList__uuid467.add("track_track");
        valueMap__uuid456.put("appId", objectList__uuid467);
        List<Object> objectList__uuid469 = new ArrayList<>();
        // order is the Integer 12 here, 2 in the cooperate tab and 13 in
        // home_tabApp_h5_global_tag.
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        objectList__uuid469.add(12);
        valueMap__uuid456.put("order", objectList__uuid469);

        configMap.put("home_tabApp_track_track", new ConfigEntry("home_tabApp_track_track", "home_track_tabApp", valueMap__uuid456));
    }

    /**
     * Register __uuid197
     * @param configMap __uuid197 should store in this map
     */
    public static void addEfficientTipHeader(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid207 = new HashMap<>(1);

        valueMap__uuid207.put("sort", 1000);

        configMap.put("__uuid197", new ConfigEntry("__uuid197", "efficient_tip_and_manager_header", valueMap__uuid207));
    }

    /**
     * Register local_video_preview_container
     * @param configMap local_video_preview_container should store in this map
     */
    public static void addLocalVideoPreviewContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid297 = new HashMap<>(1);

        List<Object> objectList__uuid299 = new ArrayList<>();
        // Two strings in add order, under localVideoPreview.
        objectList__uuid299.add("$__uuid303");
        objectList__uuid299.add("$__uuid304");
        valueMap__uuid297.put("localVideoPreview", objectList__uuid299);

        configMap.put("local_video_preview_container", new ConfigEntry("local_video_preview_container", "local_video_preview_container", valueMap__uuid297));
    }

    /**
     * Register __uuid407
     * @param configMap __uuid407 should store in this map
     */
    public static void addConvSettingMenuListOtherInfo(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid978 = new HashMap<>(2);

        // groupName has no $ prefix, unlike the menu items next to it. Strings are stored as
        // written, and this class never adds or strips the prefix.
        valueMap__uuid978.put("groupName", "other_info");
        List<Object> objectList__uuid988 = new ArrayList<>();
        objectList__uuid988.add("$__uuid1011");
        objectList__uuid988.add("$__uuid1012");
        valueMap__uuid978.put("menuList", objectList__uuid988);

        configMap.put("__uuid407", new ConfigEntry("__uuid407", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid978));
    }

    /**
     * Register __uuid368
     * @param configMap __uuid368 should store in this map
     */
    public static void addConvSettingMenuListGroupManager(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid876 = new HashMap<>(2);

        // groupName is a plain string here as well. It sits next to a menuList that mixes strings
        // and one conditional item.
        valueMap__uuid876.put("groupName", "group_manager");
        List<Object> objectList__uuid904 = new ArrayList<>();
        objectList__uuid904.add("$__uuid915");
        // The only conditional item is at index 1, between plain strings. This list therefore
        // mixes String and ConditionConfigEntry elements, and code reading menuList has to handle
        // both. Moving this add changes the item's position.
        objectList__uuid904.add(new ConditionConfigEntry("$__uuid916", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    // The argument is the string "true", not a boolean; the String[] array means
                    // every argument is passed as text.
                    return commander.execute("isNormalGroupCreateOrg", new String[] { "true" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        objectList__uuid904.add("$__uuid917");
        objectList__uuid904.add("$__uuid918");
        objectList__uuid904.add("$__uuid919");
        objectList__uuid904.add("$__uuid920");
        objectList__uuid904.add("$__uuid921");
        valueMap__uuid876.put("menuList", objectList__uuid904);

        configMap.put("__uuid368", new ConfigEntry("__uuid368", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid876));
    }

    /**
     * Register dt_shortcut_container
     * @param configMap dt_shortcut_container should store in this map
     */
    public static void addDtShortcutContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid157 = new HashMap<>(2);

        // Eight shortcut strings, each a $ reference, kept in add order by the ArrayList.
        List<Object> objectList__uuid167 = new ArrayList<>();
        objectList__uuid167.add("$dt_shortcut_flash_entry");
        objectList__uuid167.add("$dt_shortcut_scan_entry");
        objectList__uuid167.add("$dt_shortcut_qrcode_entry");
        objectList__uuid167.add("$dt_shortcut_payCode_entry");
        objectList__uuid167.add("$dt_shortcut_calendar_entry");
        objectList__uuid167.add("$dt_shortcut_mail_entry");
        objectList__uuid167.add("$dt_shortcut_search_entry");
        objectList__uuid167.add("$dt_shortcut_call_entry");
        valueMap__uuid157.put("shortcuts", objectList__uuid167);

        configMap.put("dt_shortcut_container", new ConfigEntry("dt_shortcut_container", "dt_shortcut_container", valueMap__uuid157));
    }

    /**
     * Register teleConfHome_functionListView
     * @param configMap teleConfHome_functionListView should store in this map
     */
    public static void addTeleConfHomeFunctionListView(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid95 = new HashMap<>(1);

        valueMap__uuid95.put("visible", true);

        configMap.put("teleConfHome_functionListView", new ConfigEntry("teleConfHome_functionListView", "", valueMap__uuid95));
    }

    /**
     * Register conf_video_classroom
     * @param configMap conf_video_classroom should store in this map
     */
    public static void addConfVideoClassroom(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid92 = new HashMap<>(1);

        valueMap__uuid92.put("visible", true);

        configMap.put("conf_video_classroom", new ConfigEntry("conf_video_classroom", "", valueMap__uuid92));
    }

    /**
     * Register chat_redPacket
     * @param configMap chat_redPacket should store in this map
     */
    public static void addChatRedPacketVisible(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid194 = new HashMap<>(1);

        valueMap__uuid194.put("visible", true);

        configMap.put("chat_redPacket", new ConfigEntry("chat_redPacket", "", valueMap__uuid194));
    }

    /**
     * Register im_chat_msg_unread_container
     * @param configMap im_chat_msg_unread_container should store in this map
     */
    public static void addImChatMsgUnreadContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid238 = new HashMap<>(1);

        List<Object> objectList__uuid245 = new ArrayList<>();
        // Both items are conditional and there are no bare strings here, education first and
        // videoConf second. Each ConditionCode returns false on any failure, the same as in the
        // other containers.
        objectList__uuid245.add(new ConditionConfigEntry("$__uuid240", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "education" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        objectList__uuid245.add(new ConditionConfigEntry("$__uuid241", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[] { "videoConf" });
                } catch (Throwable cause) {
                    return false;
                }
            }
        }));
        valueMap__uuid238.put("im_chat_msg_unread", objectList__uuid245);

        configMap.put("im_chat_msg_unread_container", new ConfigEntry("im_chat_msg_unread_container", "im_chat_msg_unread_container", valueMap__uuid238));
    }

    /**
     * Register __uuid408
     * @param configMap __uuid408 should store in this map
     */
    public static void addConvSettingMenuListSingle(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid1003 = new HashMap<>(1);

        // As in addConvSettingMenuListRef, menuList is one string here rather than a List.
        valueMap__uuid1003.put("menuList", "$__uuid1013");

        configMap.put("__uuid408", new ConfigEntry("__uuid408", "im_conversationSetting_menu_list_v2_plugin", valueMap__uuid1003));
    }

    /**
     * Register conv_setting_func_plugin_container
     * @param configMap conv_setting_func_plugin_container should store in this map
     */
    public static void addConvSettingFuncPluginContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid534 = new HashMap<>(1);

        List<Object> objectList__uuid539 = new ArrayList<>();
        objectList__uuid539.add("$__uuid535");
        objectList__uuid539.add("$__uuid536");
        valueMap__uuid534.put("conv_setting_func_plugin_slot", objectList__uuid539);

        configMap.put("conv_setting_func_plugin_container", new ConfigEntry("conv_setting_func_plugin_container", "conv_setting_func_plugin_container", valueMap__uuid534));
    }

    /**
     * Register __uuid322
     * @param configMap __uuid322 should store in this map
     */
    public static void addImConvSettingMenuListValue(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid864 = new HashMap<>(1);

        valueMap__uuid864.put("value", "$__uuid862");

        configMap.put("__uuid322", new ConfigEntry("__uuid322", "im_conversationSetting_menu_list_plugin", valueMap__uuid864));
    }

    /**
     * Register dt_fp_config_container
     * @param configMap dt_fp_config_container should store in this map
     */
    public static void addDtFpConfigContainer(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid53 = new HashMap<>(2);

        // Two slot keys, each mapped to one string with no list or condition.
        valueMap__uuid53.put("dt_switch_org_enabled_fp_config_slot", "$__uuid55");
        valueMap__uuid53.put("dt_global_watermark_enabled_fp_config_slot", "$__uuid64");

        configMap.put("dt_fp_config_container", new ConfigEntry("dt_fp_config_container", "dt_fp_config_container", valueMap__uuid53));
    }

    /**
     * Register home_tabApp_h5_global_tag
     * @param configMap home_tabApp_h5_global_tag should store in this map
     */
    public static void addHomeH5TabAppTag(Map<String, RawConfig> configMap) {
        // Nine keys, each mapped to a four-element list. HashMap rounds 9 up to 16 buckets with a
        // threshold of 12, so filling it causes no rehash.
        Map<String, Object> valueMap__uuid1 = new HashMap<>(9);

        List<Object> objectList__uuid134 = new ArrayList<>();
        // The address is stored verbatim with its query string; nothing in this class parses or
        // encodes it.
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        objectList__uuid134.add("https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        valueMap__uuid1.put("openUrl", objectList__uuid134);
        List<Object> objectList__uuid136 = new ArrayList<>();
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        objectList__uuid136.add("more");
        valueMap__uuid1.put("seatType", objectList__uuid136);
        List<Object> objectList__uuid138 = new ArrayList<>();
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        objectList__uuid138.add("$dt_home_app_tag");
        valueMap__uuid1.put("iconText", objectList__uuid138);
        List<Object> objectList__uuid140 = new ArrayList<>();
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        objectList__uuid140.add("icon_im_tag_line");
        valueMap__uuid1.put("iconFont", objectList__uuid140);
        List<Object> objectList__uuid142 = new ArrayList<>();
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        objectList__uuid142.add(true);
        valueMap__uuid1.put("editable", objectList__uuid142);
        List<Object> objectList__uuid144 = new ArrayList<>();
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        objectList__uuid144.add("h5_global_tag");
        valueMap__uuid1.put("appId", objectList__uuid144);
        List<Object> objectList__uuid146 = new ArrayList<>();
        // activeIconFont repeats the icon name used in iconFont, but the two are separate lists,
        // so editing one leaves the other as it is.
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        objectList__uuid146.add("icon_im_tag_line");
        valueMap__uuid1.put("activeIconFont", objectList__uuid146);
        // All nine lists have four elements, so an element added to or removed from one list must
        // be matched in the other eight to keep the lengths equal.
        List<Object> objectList__uuid148 = new ArrayList<>();
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        objectList__uuid148.add(13);
        valueMap__uuid1.put("order", objectList__uuid148);
        List<Object> objectList__uuid150 = new ArrayList<>();
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        objectList__uuid150.add("outer");
        valueMap__uuid1.put("openType", objectList__uuid150);

        configMap.put("home_tabApp_h5_global_tag", new ConfigEntry("home_tabApp_h5_global_tag", "home_h5_tabApp", valueMap__uuid1));
    }

    /**
     * Register addContact_externalContacts
     * @param configMap addContact_externalContacts should store in this map
     */
    public static void addAddContactExternalContacts(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid89 = new HashMap<>(1);

        valueMap__uuid89.put("visible", true);

        configMap.put("addContact_externalContacts", new ConfigEntry("addContact_externalContacts", "", valueMap__uuid89));
    }

    /**
     * Register teleConfHome_callSetting
     * @param configMap teleConfHome_callSetting should store in this map
     */
    public static void addTeleConfHomeCallSetting(Map<String, RawConfig> configMap) {
        Map<String, Object> valueMap__uuid98 = new HashMap<>(1);

        valueMap__uuid98.put("visible", true);

        configMap.put("teleConfHome_callSetting", new ConfigEntry("teleConfHome_callSetting", "", valueMap__uuid98));
    }

}
