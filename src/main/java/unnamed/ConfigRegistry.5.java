package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each register method builds one parameter map and stores one ConfigEntry in the caller's map.
 * The entry's first argument always equals the key passed to configs.put. Map.put replaces an
 * entry with an equal key, so if two methods shared a key, the one called later would win. Every
 * key used in this class is currently distinct. Values are stored exactly as written: strings
 * beginning with "$" are plain strings here, and nothing in this class resolves them.
 */
public class ConfigRegistry implements GeneratedCode {
    /**
     * configs must be non-null and modifiable. A null map throws NullPointerException at
     * configs.put, after the parameter map has already been built. An unmodifiable map throws
     * UnsupportedOperationException there.
     */
    public static void registerSettingConfig(Map<String, RawConfig> configs) {
        // The capacity argument matches the number of keys put, here 1, so no resize happens while
        // filling.
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> allSettingList = new ArrayList<>();
        // ArrayList keeps add order, so this list always stores two strings in this order.
        allSettingList.add("$__uuid0");
        allSettingList.add("$__uuid54");
        map.put("notification_settings_items", allSettingList);
        configs.put("setting", new ConfigEntry("setting", "setting", map));
    }

    public static void registerTelePstnConfContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(2);
        // Both values are single strings under separate slot keys, unlike the banner and intercept
        // containers, which store a List under one slot key.
        map.put("slot_tele_pstn_conf_purchase", "$tekePstnConf_purchase");
        map.put("slot_tele_pstn_conf_big_show", "$tekePstnConf_bigShow");
        configs.put("container_tele_pstn_conf", new ConfigEntry("container_tele_pstn_conf", "container_tele_pstn_conf", map));
    }

    public static void registerSessionLongClickMenu151(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList683 = new ArrayList<>();
        itemsList683.add("$__uuid683");
        itemsList683.add("$__uuid684");
        itemsList683.add("$__uuid685");
        itemsList683.add("$__uuid686");
        itemsList683.add("$__uuid687");
        // Under "value" this stores a List; registerChatAddApp242 stores a single String under the
        // same key name.
        map.put("value", itemsList683);
        configs.put("__uuid151", new ConfigEntry("__uuid151", "im_session_long_click_menu_list", map));
    }

    public static void registerAddContactSearchFriend(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        // The visibility flags here, in registerShowDialTab and in registerConfHomeProjection,
        // pass an empty string as the second argument, unlike every other entry. Their only
        // parameter is a Boolean, not a String.
        configs.put("addContact_searchFriend", new ConfigEntry("addContact_searchFriend", "", map));
    }

    public static void registerConversationSettingMenu406(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("groupName", "group_manager");
        // "menuList" is a single String here and in registerConversationSettingMenu403.
        // registerConversationSettingMenu326 and registerConversationSettingMenu338 store a List
        // under the same key, so a reader of this key meets both types across entries of the same
        // second argument.
        map.put("menuList", "$__uuid1010");
        configs.put("__uuid406", new ConfigEntry("__uuid406", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerHomeMineTabApp(Map<String, RawConfig> configs) {
        // Five keys are put, so the capacity is 5. Each of the five lists holds exactly four
        // elements. Adding or removing an element in one list without the others leaves the lists
        // with different lengths.
        HashMap<String, Object> map = new HashMap<>(5);
        List<Object> menuList0 = new ArrayList<>();
        // Duplicate values are kept; an ArrayList does not collapse repeats.
        menuList0.add("tab");
        menuList0.add("tab");
        menuList0.add("more");
        menuList0.add("more");
        map.put("seatType", menuList0);
        List<Object> menuList1 = new ArrayList<>();
        menuList1.add(true);
        menuList1.add(true);
        menuList1.add(true);
        menuList1.add(true);
        map.put("editable", menuList1);
        List<Object> menuList2 = new ArrayList<>();
        menuList2.add(true);
        menuList2.add(true);
        menuList2.add(true);
        menuList2.add(true);
        map.put("seatTypeFixed", menuList2);
        List<Object> menuList3 = new ArrayList<>();
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        menuList3.add("mine_mine");
        map.put("appId", menuList3);
        List<Object> menuList4 = new ArrayList<>();
        // These are autoboxed Integer values, not Long or String. A reader casting the elements
        // must expect Integer.
        menuList4.add(5);
        menuList4.add(5);
        menuList4.add(5);
        menuList4.add(5);
        map.put("order", menuList4);
        configs.put("home_tabApp_mine_mine", new ConfigEntry("home_tabApp_mine_mine", "home_mine_tabApp", map));
    }

    public static void registerDefaultChatAddAppList(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList725 = new ArrayList<>();
        // The list holds 34 entries in add order: four numbered strings, two named strings, then
        // 28 more numbered strings. The position of the two named strings is fixed only by where
        // they are added.
        itemsList725.add("$__uuid725");
        itemsList725.add("$__uuid726");
        itemsList725.add("$__uuid727");
        itemsList725.add("$__uuid728");
        itemsList725.add("$im_chat_add_app_red_packet_single");
        itemsList725.add("$im_chat_add_app_alipay_transfer_single");
        itemsList725.add("$__uuid729");
        itemsList725.add("$__uuid730");
        itemsList725.add("$__uuid731");
        itemsList725.add("$__uuid732");
        itemsList725.add("$__uuid733");
        itemsList725.add("$__uuid734");
        itemsList725.add("$__uuid735");
        itemsList725.add("$__uuid736");
        itemsList725.add("$__uuid737");
        itemsList725.add("$__uuid738");
        itemsList725.add("$__uuid739");
        itemsList725.add("$__uuid740");
        itemsList725.add("$__uuid741");
        itemsList725.add("$__uuid742");
        itemsList725.add("$__uuid743");
        itemsList725.add("$__uuid744");
        itemsList725.add("$__uuid745");
        itemsList725.add("$__uuid746");
        itemsList725.add("$__uuid747");
        itemsList725.add("$__uuid748");
        itemsList725.add("$__uuid749");
        itemsList725.add("$__uuid750");
        itemsList725.add("$__uuid751");
        itemsList725.add("$__uuid752");
        itemsList725.add("$__uuid753");
        itemsList725.add("$__uuid754");
        itemsList725.add("$__uuid755");
        itemsList725.add("$__uuid756");
        // The map key "__uuid244" is unrelated to the numbers inside the list (725 to 756). The
        // method name carries no number at all.
        map.put("value", itemsList725);
        configs.put("__uuid244", new ConfigEntry("__uuid244", "im_chat_default_chat_add_app_list", map));
    }

    public static void registerConversationSettingMenu338(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // Only the local variable name differs from registerConversationSettingMenu326; the stored
        // shape, a two-element List under "menuList", is the same.
        List<Object> hideMeMsgMenuItemList886 = new ArrayList<>();
        hideMeMsgMenuItemList886.add("$__uuid886");
        hideMeMsgMenuItemList886.add("$__uuid887");
        map.put("menuList", hideMeMsgMenuItemList886);
        configs.put("__uuid338", new ConfigEntry("__uuid338", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerSpaceBaseImageUploadMenu(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("mainModule", "$module_main");
        configs.put("__uuid1049", new ConfigEntry("__uuid1049", "space_spaceBaseImageUpload_menu", map));
    }

    public static void registerSessionLongClickMenu137(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // Seven items, 600 to 606, where the other long-click menus hold five.
        List<Object> branchItemsList600 = new ArrayList<>();
        branchItemsList600.add("$__uuid600");
        branchItemsList600.add("$__uuid601");
        branchItemsList600.add("$__uuid602");
        branchItemsList600.add("$__uuid603");
        branchItemsList600.add("$__uuid604");
        branchItemsList600.add("$__uuid605");
        branchItemsList600.add("$__uuid606");
        map.put("value", branchItemsList600);
        configs.put("__uuid137", new ConfigEntry("__uuid137", "im_session_long_click_menu_list", map));
    }

    public static void registerChatBannerContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // A List under a single slot key; its three strings keep this order.
        List<Object> slotList = new ArrayList<>();
        slotList.add("$__uuid455");
        slotList.add("$__uuid456");
        slotList.add("$__uuid457");
        map.put("im_chat_banner_slot", slotList);
        configs.put("im_chat_banner_container", new ConfigEntry("im_chat_banner_container", "im_chat_banner_container", map));
    }

    public static void registerSessionLongClickMenu152(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList688 = new ArrayList<>();
        itemsList688.add("$__uuid688");
        itemsList688.add("$__uuid689");
        itemsList688.add("$__uuid690");
        itemsList688.add("$__uuid691");
        itemsList688.add("$__uuid692");
        map.put("value", itemsList688);
        configs.put("__uuid152", new ConfigEntry("__uuid152", "im_session_long_click_menu_list", map));
    }

    public static void registerUrlNavInterceptContainer(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> slotList = new ArrayList<>();
        slotList.add("$__uuid503");
        slotList.add("$__uuid504");
        map.put("im_url_nav_intercept_slot", slotList);
        configs.put("im_url_nav_intercept_container", new ConfigEntry("im_url_nav_intercept_container", "im_url_nav_intercept_container", map));
    }

    public static void registerConversationSettingMenu403(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("menuList", "$__uuid997");
        configs.put("__uuid403", new ConfigEntry("__uuid403", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerShowDialTab(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        configs.put("showDialTab", new ConfigEntry("showDialTab", "", map));
    }

    public static void registerSpaceBaseFileUploadMenu(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("mainModule", "$module_main");
        configs.put("__uuid1048", new ConfigEntry("__uuid1048", "space_spaceBaseFileUpload_menu", map));
    }

    public static void registerSessionLongClickMenu138(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList607 = new ArrayList<>();
        itemsList607.add("$__uuid607");
        itemsList607.add("$__uuid608");
        itemsList607.add("$__uuid609");
        itemsList607.add("$__uuid610");
        itemsList607.add("$__uuid611");
        map.put("value", itemsList607);
        configs.put("__uuid138", new ConfigEntry("__uuid138", "im_session_long_click_menu_list", map));
    }

    public static void registerConversationSettingMenu326(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> menuItemList866 = new ArrayList<>();
        menuItemList866.add("$__uuid866");
        menuItemList866.add("$__uuid867");
        map.put("menuList", menuItemList866);
        configs.put("__uuid326", new ConfigEntry("__uuid326", "im_conversationSetting_menu_list_v2_plugin", map));
    }

    public static void registerSessionExtension(Map<String, RawConfig> configs) {
        // new HashMap<>(6) gets a table of 8 with threshold 6 (8 × 0.75). The six puts below
        // therefore never resize, but a seventh key would.
        HashMap<String, Object> map = new HashMap<>(6);
        List<Object> personalEditionNewHeaders = new ArrayList<>();
        personalEditionNewHeaders.add("$__uuid215");
        personalEditionNewHeaders.add("$__uuid216");
        personalEditionNewHeaders.add("$__uuid217");
        personalEditionNewHeaders.add("$__uuid218");
        personalEditionNewHeaders.add("$__uuid219");
        // HashMap does not keep put order, so the order of these six puts has no effect on
        // iteration order. Only the element order inside each list is kept.
        map.put("im_session_headers_4_personal_edition_new", personalEditionNewHeaders);
        List<Object> globalHeaders = new ArrayList<>();
        globalHeaders.add("$__uuid206");
        globalHeaders.add("$__uuid207");
        globalHeaders.add("$__uuid208");
        globalHeaders.add("$__uuid209");
        globalHeaders.add("$__uuid210");
        globalHeaders.add("$__uuid211");
        globalHeaders.add("$__uuid212");
        globalHeaders.add("$__uuid213");
        globalHeaders.add("$__uuid214");
        map.put("im_session_headers_4_global", globalHeaders);
        List<Object> secondaryHeaders = new ArrayList<>();
        secondaryHeaders.add("$__uuid220");
        secondaryHeaders.add("$__uuid221");
        secondaryHeaders.add("$__uuid222");
        map.put("im_secondary_session_headers", secondaryHeaders);
        List<Object> recruitmentHeaders = new ArrayList<>();
        recruitmentHeaders.add("$__uuid223");
        recruitmentHeaders.add("$__uuid224");
        map.put("im_recruitment_session_v7_headers", recruitmentHeaders);
        List<Object> personalEditionHeaders = new ArrayList<>();
        personalEditionHeaders.add("$__uuid201");
        personalEditionHeaders.add("$__uuid202");
        personalEditionHeaders.add("$__uuid203");
        personalEditionHeaders.add("$__uuid204");
        personalEditionHeaders.add("$__uuid205");
        map.put("im_session_headers_4_personal_edition", personalEditionHeaders);
        List<Object> sessionHeaders = new ArrayList<>();
        // 46 entries, 155 to 200, added in ascending order.
        sessionHeaders.add("$__uuid155");
        sessionHeaders.add("$__uuid156");
        sessionHeaders.add("$__uuid157");
        sessionHeaders.add("$__uuid158");
        sessionHeaders.add("$__uuid159");
        sessionHeaders.add("$__uuid160");
        sessionHeaders.add("$__uuid161");
        sessionHeaders.add("$__uuid162");
        sessionHeaders.add("$__uuid163");
        sessionHeaders.add("$__uuid164");
        sessionHeaders.add("$__uuid165");
        sessionHeaders.add("$__uuid166");
        sessionHeaders.add("$__uuid167");
        sessionHeaders.add("$__uuid168");
        sessionHeaders.add("$__uuid169");
        sessionHeaders.add("$__uuid170");
        sessionHeaders.add("$__uuid171");
        sessionHeaders.add("$__uuid172");
        sessionHeaders.add("$__uuid173");
        sessionHeaders.add("$__uuid174");
        sessionHeaders.add("$__uuid175");
        sessionHeaders.add("$__uuid176");
        sessionHeaders.add("$__uuid177");
        sessionHeaders.add("$__uuid178");
        sessionHeaders.add("$__uuid179");
        sessionHeaders.add("$__uuid180");
        sessionHeaders.add("$__uuid181");
        sessionHeaders.add("$__uuid182");
        sessionHeaders.add("$__uuid183");
        sessionHeaders.add("$__uuid184");
        sessionHeaders.add("$__uuid185");
        sessionHeaders.add("$__uuid186");
        sessionHeaders.add("$__uuid187");
        sessionHeaders.add("$__uuid188");
        sessionHeaders.add("$__uuid189");
        sessionHeaders.add("$__uuid190");
        sessionHeaders.add("$__uuid191");
        sessionHeaders.add("$__uuid192");
        sessionHeaders.add("$__uuid193");
        sessionHeaders.add("$__uuid194");
        sessionHeaders.add("$__uuid195");
        sessionHeaders.add("$__uuid196");
        sessionHeaders.add("$__uuid197");
        sessionHeaders.add("$__uuid198");
        sessionHeaders.add("$__uuid199");
        sessionHeaders.add("$__uuid200");
        map.put("im_session_headers", sessionHeaders);
        configs.put("im_session_extension", new ConfigEntry("im_session_extension", "im_session_extension", map));
    }

    public static void registerConfHomeProjection(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("visible", true);
        configs.put("conf_home_projection", new ConfigEntry("conf_home_projection", "", map));
    }

    public static void registerChatAddApp242(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        // A single String under "value", where the long-click menu entries store a List under the
        // same key.
        map.put("value", "$__uuid699");
        configs.put("__uuid242", new ConfigEntry("__uuid242", "im_chat_add_app_list", map));
    }

    public static void registerSessionLongClickMenu135(Map<String, RawConfig> configs) {
        HashMap<String, Object> map = new HashMap<>(1);
        List<Object> itemsList588 = new ArrayList<>();
        itemsList588.add("$__uuid588");
        itemsList588.add("$__uuid589");
        itemsList588.add("$__uuid590");
        itemsList588.add("$__uuid591");
        itemsList588.add("$__uuid592");
        map.put("value", itemsList588);
        configs.put("__uuid135", new ConfigEntry("__uuid135", "im_session_long_click_menu_list", map));
    }

}
