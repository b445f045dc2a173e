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
 * Fills a caller-supplied map with RawConfig entries, one register method per entry, each keyed by
 * its __uuid string. Every method only calls put, so calling a method twice, or two methods using
 * the same key, leaves only the last write. Strings starting with "$" refer to other entries. Some
 * match a key registered here: "$__uuid816" in im_chat_menu_list is the key used by
 * registerChatMenuDelete. Others match the second ConfigEntry argument: "$im_chat_add_app_camera"
 * is the name registered under "__uuid701". Renaming either side leaves the reference unmatched.
 */
public class ConfigRegistry implements GeneratedCode {


    public static void registerRealmOpenConfigMgr(Map<String, RawConfig> target) {
        // Key and name are the same string here. In many entries below they differ, and references
        // use either one.
        String __uuid = "realm_open_config_mgr";

        // Maps each group name to either a single "$" reference string or a list of them.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        // A single reference string here, not a list, even though the group name is plural.
        groupMap.put("handlers", "$__uuid1");

        target.put(__uuid, new ConfigEntry(__uuid, "realm_open_config_mgr", groupMap));
    }

    public static void registerConversationSettingMenuList(Map<String, RawConfig> target) {
        // "$__uuid385" is listed in im_conversationSettingTopicGroupChatMenu_slot of the
        // container, so changing this key breaks that link.
        String __uuid = "__uuid385";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        groupMap.put("menuList", "$__uuid975");

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_list_v2_plugin", groupMap));
    }

    public static void registerChatExtensions(Map<String, RawConfig> target) {
        String __uuid = "chat_extensions";

        // Capacity 2 matches the two lists put below.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(2);

        // Kept in insertion order. group_note, group_bill, group_vote and enterprise_home appear
        // only in this list, and live sits at a different position than in the single-chat list.
        // An app meant for both chats must be added to both lists.
        List<String> group0 = new ArrayList<String>();
        group0.add("$im_chat_add_app_album");
        group0.add("$im_chat_add_app_camera");
        group0.add("$im_chat_add_app_video_conf");
        group0.add("$im_chat_add_app_gis");
        group0.add("$im_chat_add_app_red_packet");
        group0.add("$im_chat_add_app_ding");
        group0.add("$im_chat_add_app_live");
        group0.add("$im_chat_add_app_dingtalk_doc");
        group0.add("$im_chat_add_app_check_in");
        group0.add("$im_chat_add_app_file");
        group0.add("$im_chat_add_app_space");
        group0.add("$im_chat_add_app_calendar");
        group0.add("$im_chat_add_app_group_note");
        group0.add("$im_chat_add_app_journal");
        group0.add("$im_chat_add_app_flash");
        group0.add("$im_chat_add_app_email");
        group0.add("$__uuid252");
        group0.add("$im_chat_add_app_name_card");
        group0.add("$im_chat_add_app_dingtalk_name_card");
        group0.add("$im_chat_add_app_group_bill");
        group0.add("$im_chat_add_app_favorite");
        group0.add("$im_chat_add_app_voice_to_text");
        group0.add("$im_chat_add_app_shenpi");
        group0.add("$im_chat_add_app_task");
        group0.add("$im_chat_add_app_group_vote");
        group0.add("$im_chat_add_app_festival_red_packet");
        group0.add("$im_chat_add_app_micro_app");
        group0.add("$im_chat_add_app_video");
        group0.add("$im_chat_add_app_enterprise_home");
        group0.add("$im_chat_add_app_action_activities");
        group0.add("$__uuid253");
        group0.add("$__uuid254");
        group0.add("$__uuid255");
        group0.add("$__uuid256");
        groupMap.put("group_chat_add_apps", group0);

        // alipay_transfer and burn_chat appear only in this list. All other shared apps must be
        // kept in both lists by hand.
        List<String> group1 = new ArrayList<String>();
        group1.add("$im_chat_add_app_album");
        group1.add("$im_chat_add_app_camera");
        group1.add("$im_chat_add_app_video_conf");
        group1.add("$im_chat_add_app_gis");
        group1.add("$im_chat_add_app_red_packet");
        group1.add("$im_chat_add_app_alipay_transfer");
        group1.add("$im_chat_add_app_ding");
        group1.add("$im_chat_add_app_dingtalk_doc");
        group1.add("$im_chat_add_app_check_in");
        group1.add("$im_chat_add_app_file");
        group1.add("$im_chat_add_app_space");
        group1.add("$im_chat_add_app_calendar");
        group1.add("$im_chat_add_app_burn_chat");
        group1.add("$im_chat_add_app_journal");
        group1.add("$im_chat_add_app_flash");
        group1.add("$im_chat_add_app_email");
        group1.add("$__uuid247");
        group1.add("$im_chat_add_app_name_card");
        group1.add("$im_chat_add_app_dingtalk_name_card");
        group1.add("$im_chat_add_app_voice_to_text");
        group1.add("$im_chat_add_app_favorite");
        group1.add("$im_chat_add_app_shenpi");
        group1.add("$im_chat_add_app_task");
        group1.add("$im_chat_add_app_festival_red_packet");
        group1.add("$im_chat_add_app_micro_app");
        group1.add("$im_chat_add_app_live");
        group1.add("$im_chat_add_app_video");
        group1.add("$im_chat_add_app_action_activities");
        group1.add("$__uuid248");
        group1.add("$__uuid249");
        group1.add("$__uuid250");
        group1.add("$__uuid251");
        groupMap.put("single_chat_add_apps", group1);

        target.put(__uuid, new ConfigEntry(__uuid, "chat_extensions", groupMap));
    }

    public static void registerImChatMenuList(Map<String, RawConfig> target) {
        String __uuid = "__uuid277";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        // List<Object> because it mixes plain reference strings with ConditionConfigEntry items.
        // Code reading "value" sees both types in one list.
        List<Object> group0 = new ArrayList<Object>();
        group0.add("$__uuid801");
        group0.add("$__uuid802");
        // Paired with the check on "$__uuid815" further down: same function "isNewAudioMenuOrder",
        // with "true" here and "false" there. When renaming the function or changing either
        // argument, keep the two in step.
        group0.add(new ConditionConfigEntry("$__uuid803", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                // Any Throwable, Errors included, makes this condition false, so a condition
                // function that throws hides "$__uuid803" instead of propagating out of execute.
                try {
                    return fc.execute("isNewAudioMenuOrder", new String[]{"true"});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group0.add("$__uuid804");
        group0.add("$__uuid805");
        group0.add("$__uuid806");
        group0.add("$__uuid807");
        group0.add("$__uuid808");
        group0.add("$__uuid809");
        group0.add("$__uuid810");
        group0.add("$__uuid811");
        group0.add("$__uuid812");
        group0.add("$__uuid813");
        group0.add("$__uuid814");
        // Counterpart of the "true" check above. If isNewAudioMenuOrder throws, both this
        // condition and the one on "$__uuid803" evaluate to false at the same time.
        group0.add(new ConditionConfigEntry("$__uuid815", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isNewAudioMenuOrder", new String[]{"false"});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group0.add("$__uuid816");
        group0.add("$__uuid817");
        group0.add("$__uuid818");
        group0.add("$__uuid819");
        group0.add("$__uuid820");
        group0.add("$__uuid821");
        group0.add("$__uuid822");
        group0.add("$__uuid823");
        group0.add("$__uuid824");
        group0.add("$__uuid825");
        group0.add("$__uuid826");
        group0.add("$__uuid827");
        group0.add("$__uuid828");
        group0.add("$__uuid829");
        group0.add("$__uuid830");
        group0.add("$__uuid831");
        group0.add("$__uuid832");
        group0.add("$__uuid833");
        group0.add("$__uuid834");
        group0.add("$__uuid835");
        group0.add("$__uuid836");
        group0.add("$__uuid837");
        group0.add("$__uuid838");
        group0.add("$__uuid839");
        group0.add("$__uuid840");
        group0.add("$__uuid841");
        group0.add("$__uuid842");
        group0.add("$__uuid843");
        group0.add("$__uuid844");
        group0.add("$__uuid845");
        group0.add("$__uuid846");
        group0.add("$__uuid847");
        group0.add("$__uuid848");
        group0.add("$__uuid849");
        groupMap.put("value", group0);

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_list", groupMap));
    }

    public static void registerConversationSettingContainer(Map<String, RawConfig> target) {
        String __uuid = "im_conversationSetting_container";

        // 19 is the exact number of puts below: 17 list slots (group0 to group16) plus the two
        // slots holding a single reference string (V3SingleFooter and V3SingleHeader). With the
        // default load factor of 0.75, 19 rounds up to a 32-bucket table with a resize threshold
        // of 24, so all 19 fit without rehashing.
        HashMap<String, Object> groupMap = new HashMap<String, Object>(19);

        List<String> group0 = new ArrayList<String>();
        group0.add("$__uuid345");
        group0.add("$__uuid346");
        group0.add("$__uuid347");
        group0.add("$__uuid348");
        group0.add("$__uuid349");
        group0.add("$__uuid350");
        group0.add("$__uuid351");
        group0.add("$__uuid352");
        group0.add("$__uuid353");
        group0.add("$__uuid354");
        groupMap.put("im_conversationSettingFunc_slot_new", group0);

        List<String> group1 = new ArrayList<String>();
        group1.add("$__uuid372");
        group1.add("$__uuid373");
        group1.add("$__uuid374");
        group1.add("$__uuid375");
        groupMap.put("im_conversationSettingGlobalAppGroupChatMenu_slot", group1);

        List<String> group2 = new ArrayList<String>();
        group2.add("$__uuid400");
        group2.add("$__uuid401");
        group2.add("$__uuid402");
        group2.add("$__uuid403");
        group2.add("$__uuid404");
        groupMap.put("im_conversationSettingV3SecondaryGroupChatMenu_slot", group2);

        List<String> group3 = new ArrayList<String>();
        group3.add("$__uuid387");
        group3.add("$__uuid388");
        group3.add("$__uuid389");
        groupMap.put("im_conversationSettingV3Block_slot", group3);

        // Object list for the same reason: the first item is conditional and the other two are
        // plain strings.
        List<Object> group4 = new ArrayList<Object>();
        // isNotTopicGroup takes no arguments, so an empty array is passed rather than null. A
        // throw counts as false, the same as a negative answer.
        group4.add(new ConditionConfigEntry("$__uuid391", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isNotTopicGroup", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group4.add("$__uuid392");
        group4.add("$__uuid393");
        groupMap.put("im_conversationSettingV3GroupFooter_slot", group4);

        List<String> group5 = new ArrayList<String>();
        group5.add("$__uuid405");
        group5.add("$__uuid406");
        group5.add("$__uuid407");
        group5.add("$__uuid408");
        group5.add("$__uuid409");
        groupMap.put("im_conversationSettingV3SecondaryTopicGroupChatMenu_slot", group5);

        // A single reference string rather than a list, like the V3SingleHeader slot below. Code
        // reading this map meets both String and List values.
        groupMap.put("im_conversationSettingV3SingleFooter_slot", "$__uuid394");

        List<String> group6 = new ArrayList<String>();
        group6.add("$__uuid355");
        group6.add("$__uuid356");
        group6.add("$__uuid357");
        group6.add("$__uuid358");
        group6.add("$__uuid359");
        group6.add("$__uuid360");
        groupMap.put("im_conversationSettingFunc_slot_personal", group6);

        List<String> group7 = new ArrayList<String>();
        group7.add("$__uuid341");
        group7.add("$__uuid342");
        group7.add("$__uuid343");
        group7.add("$__uuid344");
        groupMap.put("im_conversationSettingSingleChatMenuGlobalApp_slot", group7);

        List<String> group8 = new ArrayList<String>();
        group8.add("$__uuid334");
        group8.add("$__uuid335");
        group8.add("$__uuid336");
        group8.add("$__uuid337");
        group8.add("$__uuid338");
        group8.add("$__uuid339");
        group8.add("$__uuid340");
        groupMap.put("im_conversationSettingSingleChatMenuPersonal_slot", group8);

        List<String> group9 = new ArrayList<String>();
        group9.add("$__uuid365");
        group9.add("$__uuid366");
        group9.add("$__uuid367");
        group9.add("$__uuid368");
        group9.add("$__uuid369");
        group9.add("$__uuid370");
        group9.add("$__uuid371");
        groupMap.put("im_conversationSettingGroupChatMenuV2_slot", group9);

        List<String> group10 = new ArrayList<String>();
        group10.add("$__uuid376");
        group10.add("$__uuid377");
        group10.add("$__uuid378");
        group10.add("$__uuid379");
        group10.add("$__uuid380");
        groupMap.put("im_conversationSettingPersonalGroupChatMenu_slot", group10);

        // The second of the two non-list slots. Together with the 17 lists, it accounts for the 19
        // in the map capacity.
        groupMap.put("im_conversationSettingV3SingleHeader_slot", "$__uuid390");

        // The only conditional item among the eleven in this slot is "$__uuid321". Its position in
        // the middle of the list is kept by ArrayList insertion order.
        List<Object> group11 = new ArrayList<Object>();
        group11.add("$__uuid314");
        group11.add("$__uuid315");
        group11.add("$__uuid316");
        group11.add("$__uuid317");
        group11.add("$__uuid318");
        group11.add("$__uuid319");
        group11.add("$__uuid320");
        // isSingleChatGroupSwitch is called with an empty argument array, and any Throwable gives
        // false.
        group11.add(new ConditionConfigEntry("$__uuid321", new ConditionCode() {
            @Override
            public boolean execute(ConditionFunctionCommander fc) {
                try {
                    return fc.execute("isSingleChatGroupSwitch", new String[]{});
                } catch (Throwable t) {
                    return false;
                }
            }
        }));
        group11.add("$__uuid322");
        group11.add("$__uuid323");
        group11.add("$__uuid324");
        groupMap.put("im_conversationSettingSingleChatMenu_slot", group11);

        List<String> group12 = new ArrayList<String>();
        group12.add("$__uuid361");
        group12.add("$__uuid362");
        group12.add("$__uuid363");
        group12.add("$__uuid364");
        groupMap.put("im_conversationSettingFunc_slot_thread_topic_group", group12);

        List<String> group13 = new ArrayList<String>();
        group13.add("$__uuid381");
        group13.add("$__uuid382");
        group13.add("$__uuid383");
        group13.add("$__uuid384");
        group13.add("$__uuid385");
        group13.add("$__uuid386");
        groupMap.put("im_conversationSettingTopicGroupChatMenu_slot", group13);

        List<String> group14 = new ArrayList<String>();
        group14.add("$__uuid395");
        group14.add("$__uuid396");
        group14.add("$__uuid397");
        group14.add("$__uuid398");
        group14.add("$__uuid399");
        groupMap.put("im_conversationSettingV3GroupInfo_slot", group14);

        List<String> group15 = new ArrayList<String>();
        group15.add("$__uuid325");
        group15.add("$__uuid326");
        group15.add("$__uuid327");
        group15.add("$__uuid328");
        group15.add("$__uuid329");
        group15.add("$__uuid330");
        group15.add("$__uuid331");
        group15.add("$__uuid332");
        group15.add("$__uuid333");
        groupMap.put("im_conversationSettingSingleChatMenuV2_slot", group15);

        List<String> group16 = new ArrayList<String>();
        group16.add("$__uuid410");
        group16.add("$__uuid411");
        group16.add("$__uuid412");
        group16.add("$__uuid413");
        groupMap.put("im_conversationSettingV3SecondarySingleChatMenu_slot", group16);

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_container", groupMap));
    }

    public static void registerAccountSafeDeviceSecurityGroup(Map<String, RawConfig> target) {
        // The key is a generated id, while the name below is readable. References to this entry
        // must use whichever of the two the resolver matches.
        String __uuid = "__uuid26";

        HashMap<String, Object> groupMap = new HashMap<String, Object>(1);

        List<String> group0 = new ArrayList<String>();
        group0.add("$__uuid45");
        group0.add("$__uuid46");
        groupMap.put("value", group0);

        target.put(__uuid, new ConfigEntry(__uuid, "account_safe_device_security_group", groupMap));
    }

    public static void registerHomeContactLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1310";

        // No groups: null is passed, not an empty map. This holds for every entry from here to the
        // end of the class.
        target.put(__uuid, new ConfigEntry(__uuid, "home_contact_lifecycle", null));
    }

    public static void registerChatSessionRecruitmentStudentHeader(Map<String, RawConfig> target) {
        String __uuid = "__uuid182";

        // Like the other header entries, this one carries no group map, only its key and name.
        target.put(__uuid, new ConfigEntry(__uuid, "chat_sessionRecruitmentStudent_header", null));
    }

    public static void registerTeleImplLiveScheduleListDataSource(Map<String, RawConfig> target) {
        String __uuid = "__uuid1359";

        target.put(__uuid, new ConfigEntry(__uuid, "tele_impl_live_schedule_list_data_source", null));
    }

    public static void registerImSessionMenuFoldConv(Map<String, RawConfig> target) {
        String __uuid = "__uuid630";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_fold_conv", null));
    }

    public static void registerImageEventHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid484";

        target.put(__uuid, new ConfigEntry(__uuid, "image_event_handler", null));
    }

    public static void registerTeleLogCollectEntrance(Map<String, RawConfig> target) {
        String __uuid = "and_tele_log_collect_entrance";

        target.put(__uuid, new ConfigEntry(__uuid, "and_tele_log_collect_entrance", null));
    }

    public static void registerLogService(Map<String, RawConfig> target) {
        String __uuid = "open_logService";

        // The map key "open_logService" and the name "dtLogServiceImpl" differ, as do org_service
        // / org_service_impl and user_nav_service / user_nav_service_impl below. A "$" reference
        // must match one of them exactly.
        target.put(__uuid, new ConfigEntry(__uuid, "dtLogServiceImpl", null));
    }

    public static void registerConversationSettingAiTranslatorPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid914";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_aiTranslator_plugin", null));
    }

    public static void registerHomeDeviceInfoReportLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1221";

        target.put(__uuid, new ConfigEntry(__uuid, "home_deviceInfoReport_lifecycle", null));
    }

    public static void registerRedPacketUrlHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid548";

        target.put(__uuid, new ConfigEntry(__uuid, "red_packet_url_handler", null));
    }

    public static void registerConversationSettingMailPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid974";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_mail_plugin", null));
    }

    public static void registerConversationSettingDisbandPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid956";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_disband_plugin", null));
    }

    public static void registerChatPhotoBrowserEmail(Map<String, RawConfig> target) {
        String __uuid = "__uuid1150";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_email", null));
    }

    public static void registerChatPhotoBrowserAiSummary(Map<String, RawConfig> target) {
        String __uuid = "__uuid1123";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_ai_summary", null));
    }

    public static void registerConversationSettingBurnPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid878";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_burn_plugin", null));
    }

    public static void registerConversationSettingGroupPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid855";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_group_plugin", null));
    }

    public static void registerHomeImLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1192";

        target.put(__uuid, new ConfigEntry(__uuid, "home_im_lifecycle", null));
    }

    public static void registerChatAdminTagPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid236";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_admin_tag_plugin", null));
    }

    public static void registerSessionMenuStickOnTop(Map<String, RawConfig> target) {
        String __uuid = "__uuid693";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_stick_on_top", null));
    }

    public static void registerSessionMenuDdDebug(Map<String, RawConfig> target) {
        String __uuid = "__uuid682";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_dd_debug", null));
    }

    public static void registerRealmCommonWatermarkPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid274";

        target.put(__uuid, new ConfigEntry(__uuid, "realm_common_watermark_plugin", null));
    }

    /**
     * Both chat_extensions lists reference this entry as "$im_chat_add_app_camera", which is its
     * name, not its key "__uuid701".
     */
    public static void registerChatAddAppCamera(Map<String, RawConfig> target) {
        String __uuid = "__uuid701";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_camera", null));
    }

    public static void registerConversationSettingSearchPlugin(Map<String, RawConfig> target) {
        // "$__uuid345" is the first item of im_conversationSettingFunc_slot_new in the container.
        String __uuid = "__uuid345";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_search_plugin", null));
    }

    public static void registerVideoPreviewMenuSavePhone(Map<String, RawConfig> target) {
        String __uuid = "__uuid303";

        target.put(__uuid, new ConfigEntry(__uuid, "video_preview_menu_save_phone", null));
    }

    public static void registerChatAddAppSmallGift(Map<String, RawConfig> target) {
        String __uuid = "__uuid756";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_small_gift", null));
    }

    public static void registerVideoPreviewMenuFavorite(Map<String, RawConfig> target) {
        String __uuid = "__uuid311";

        target.put(__uuid, new ConfigEntry(__uuid, "video_preview_menu_favorite", null));
    }

    public static void registerChatAddAppEduNotice(Map<String, RawConfig> target) {
        String __uuid = "__uuid707";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_edu_notice", null));
    }

    public static void registerSpacePrintBottomMenu(Map<String, RawConfig> target) {
        String __uuid = "__uuid1087";

        target.put(__uuid, new ConfigEntry(__uuid, "space_print_bottomMenu", null));
    }

    public static void registerChatMenuCopy(Map<String, RawConfig> target) {
        String __uuid = "__uuid794";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_copy", null));
    }

    public static void registerAddGroupMemberUriHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid556";

        target.put(__uuid, new ConfigEntry(__uuid, "add_group_member_uri_handler", null));
    }

    public static void registerHomeDocLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1313";

        target.put(__uuid, new ConfigEntry(__uuid, "home_doc_lifecycle", null));
    }

    public static void registerChatSessionSyncDriveGuideHeader(Map<String, RawConfig> target) {
        String __uuid = "__uuid183";

        target.put(__uuid, new ConfigEntry(__uuid, "chat_sessionSyncDriveGuide_header", null));
    }

    public static void registerOrgService(Map<String, RawConfig> target) {
        String __uuid = "org_service";

        target.put(__uuid, new ConfigEntry(__uuid, "org_service_impl", null));
    }

    public static void registerTeleImplConfScheduleListDataSource(Map<String, RawConfig> target) {
        String __uuid = "__uuid1358";

        // Shares the tele_impl data-source naming with the entry under "__uuid1359". The two keys
        // differ by one, and each must stay unique in target.
        target.put(__uuid, new ConfigEntry(__uuid, "tele_impl_conf_schedule_list_data_source", null));
    }

    public static void registerSessionMenuConvMute(Map<String, RawConfig> target) {
        String __uuid = "__uuid631";

        target.put(__uuid, new ConfigEntry(__uuid, "im_session_menu_conv_mute", null));
    }

    public static void registerTeleShareItemDingdingCard(Map<String, RawConfig> target) {
        String __uuid = "and_tele_share_item_dingding_card";

        target.put(__uuid, new ConfigEntry(__uuid, "and_tele_share_item_dingding_card", null));
    }

    public static void registerRedPacketChatBannerPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid456";

        target.put(__uuid, new ConfigEntry(__uuid, "red_packet_chat_banner_plugin", null));
    }

    public static void registerHomeMoreClassroom(Map<String, RawConfig> target) {
        String __uuid = "home_more_classroom";

        target.put(__uuid, new ConfigEntry(__uuid, "home_more_classroom", null));
    }

    public static void registerConversationSettingAtAllMutePlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid936";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_atAllMute_plugin", null));
    }

    public static void registerChatMenuVideoMutePlay(Map<String, RawConfig> target) {
        // "$__uuid808" sits in im_chat_menu_list between the two conditional entries, so it
        // appears regardless of the isNewAudioMenuOrder result.
        String __uuid = "__uuid808";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_video_mute_play", null));
    }

    public static void registerHomeDrawerMineLifecycle(Map<String, RawConfig> target) {
        String __uuid = "__uuid1220";

        target.put(__uuid, new ConfigEntry(__uuid, "home_drawerMine_lifecycle", null));
    }

    public static void registerReplyMsgUrlHandler(Map<String, RawConfig> target) {
        String __uuid = "__uuid549";

        target.put(__uuid, new ConfigEntry(__uuid, "reply_msg_url_handler", null));
    }

    public static void registerChatMenuDelete(Map<String, RawConfig> target) {
        // "$__uuid816" directly follows the "false"-conditioned entry in im_chat_menu_list.
        String __uuid = "__uuid816";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_menu_delete", null));
    }

    public static void registerConversationSettingComplainPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid953";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_complain_plugin", null));
    }

    public static void registerUserNavService(Map<String, RawConfig> target) {
        String __uuid = "user_nav_service";

        target.put(__uuid, new ConfigEntry(__uuid, "user_nav_service_impl", null));
    }

    public static void registerChatPhotoBrowserVideoPlaySpeed(Map<String, RawConfig> target) {
        String __uuid = "__uuid1126";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_photo_browser_video_play_speed", null));
    }

    public static void registerConversationSettingClearPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid879";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_clear_plugin", null));
    }

    public static void registerUserProfileEntryBurnChat(Map<String, RawConfig> target) {
        String __uuid = "__uuid1176";

        target.put(__uuid, new ConfigEntry(__uuid, "user_profile_entry_burn_chat", null));
    }

    public static void registerChatImageAlbumTipsPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid237";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_image_album_tips_plugin", null));
    }

    public static void registerChatEduFloatingButton(Map<String, RawConfig> target) {
        String __uuid = "__uuid225";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_edu_floating_button", null));
    }

    public static void registerConversationSettingSingleChatGroupSwitchPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid1022";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_single_chat_group_switch_plugin", null));
    }

    public static void registerConversationSettingMyNickPlugin(Map<String, RawConfig> target) {
        String __uuid = "__uuid1003";

        target.put(__uuid, new ConfigEntry(__uuid, "im_conversationSetting_menu_myNick_plugin", null));
    }

    public static void registerChatAddAppActionActivities(Map<String, RawConfig> target) {
        // The name "im_chat_add_app_action_activities" is the string both chat_extensions lists
        // reference, one position before their trailing generated-id items.
        String __uuid = "__uuid787";

        target.put(__uuid, new ConfigEntry(__uuid, "im_chat_add_app_action_activities", null));
    }

}
