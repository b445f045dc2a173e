package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the lookup tables filled by the constructor: classNames keyed by Class, plugins keyed by
 * name, and rawConfigs keyed by config key. Each add method writes one ConfigEntry whose key is
 * passed twice, as the map key and as the entry's first argument; keep the two equal when editing.
 */
public class ConfigRegistry implements GeneratedCode {
    public Map<Class<?>, String> classNames = new HashMap<Class<?>, String>(1055);
    public Map<String, ConfigGroup> plugins = new HashMap<String, ConfigGroup>(1055);
    /**
     * The capacity argument is only a sizing hint. HashMap rounds 1691 up to a 2048-slot table,
     * which resizes once more than 1536 entries are stored at the default 0.75 load factor.
     */
    public Map<String, RawConfig> rawConfigs = new HashMap<String, RawConfig>(1691);

    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public List<String> disableGroups = new ArrayList<String>();

    public ConfigRegistry() {
        // populateConfigs runs after registerBindings. If both write the same rawConfigs key, the
        // value from populateConfigs wins, because HashMap.put replaces the earlier value.
        registerBindings(classNames, plugins, rawConfigs);
        populateConfigs(rawConfigs);
    }

    public static void addConversationSettingMenu(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        // Here menuList is a single string, but addCustomSettingMenu stores a list under the same
        // key for the same plugin name. Readers of this plugin's args must accept both shapes.
        args.put("menuList", "$__uuid865");
        rawConfigs.put("__uuid325", new ConfigEntry("__uuid325", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addVoipWaitingRemind(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        // An empty plugin name is used by every entry that only carries a "visible" flag, such as
        // addWelfareSociety and addContactScanAdd.
        rawConfigs.put("conf_voipWaiting_remind", new ConfigEntry("conf_voipWaiting_remind", "", args));
    }

    public static void addWelfareSociety(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("discovery_welfareSociety", new ConfigEntry("discovery_welfareSociety", "", args));
    }

    public static void addChatEventHandlers(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        // ArrayList keeps insertion order, so the slot holds 25 references in ascending order,
        // __uuid475 through __uuid499. Reordering these lines changes the stored order.
        List<Object> list0 = new ArrayList<Object>();
        list0.add("$__uuid475");
        list0.add("$__uuid476");
        list0.add("$__uuid477");
        list0.add("$__uuid478");
        list0.add("$__uuid479");
        list0.add("$__uuid480");
        list0.add("$__uuid481");
        list0.add("$__uuid482");
        list0.add("$__uuid483");
        list0.add("$__uuid484");
        list0.add("$__uuid485");
        list0.add("$__uuid486");
        list0.add("$__uuid487");
        list0.add("$__uuid488");
        list0.add("$__uuid489");
        list0.add("$__uuid490");
        list0.add("$__uuid491");
        list0.add("$__uuid492");
        list0.add("$__uuid493");
        list0.add("$__uuid494");
        list0.add("$__uuid495");
        list0.add("$__uuid496");
        list0.add("$__uuid497");
        list0.add("$__uuid498");
        list0.add("$__uuid499");
        args.put("chat_event_handler_slot", list0);
        rawConfigs.put("chat_event_handler_container", new ConfigEntry("chat_event_handler_container", "chat_event_handler_container", args));
    }

    public static void addCustomSettingMenu(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(2);
        args.put("groupName", "custom_setting");
        List<Object> list0 = new ArrayList<Object>();
        list0.add("$__uuid902");
        list0.add("$__uuid903");
        list0.add("$__uuid904");
        list0.add("$__uuid905");
        list0.add("$__uuid906");
        list0.add("$__uuid907");
        list0.add("$__uuid908");
        list0.add("$__uuid909");
        list0.add("$__uuid910");
        list0.add("$__uuid911");
        list0.add("$__uuid912");
        list0.add("$__uuid913");
        list0.add("$__uuid914");
        args.put("menuList", list0);
        // This entry reuses the plugin name of __uuid325 and __uuid339 under its own key, so the
        // three entries coexist rather than overwrite each other.
        rawConfigs.put("__uuid367", new ConfigEntry("__uuid367", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addConversationSettingMenuLite(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("menuList", "$__uuid888");
        rawConfigs.put("__uuid339", new ConfigEntry("__uuid339", "im_conversationSetting_menu_list_v2_plugin", args));
    }

    public static void addChatMenuList(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        List<Object> list0 = new ArrayList<Object>();
        list0.add("$__uuid793");
        list0.add("$__uuid794");
        list0.add("$__uuid795");
        list0.add("$__uuid796");
        args.put("value", list0);
        rawConfigs.put("__uuid275", new ConfigEntry("__uuid275", "im_chat_menu_list", args));
    }

    public static void addSpaceFileFavoriteType(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("mainModuleInterface", "$module_main");
        rawConfigs.put("__uuid1053", new ConfigEntry("__uuid1053", "space_file_favoriteType", args));
    }

    public static void addTeleConfHomeSetting(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("teleConfHome_confHomeSetting", new ConfigEntry("teleConfHome_confHomeSetting", "", args));
    }

    public static void addProfileBizNameCard(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("customNameCard", "$__uuid1178");
        rawConfigs.put("profile_biz_name_card", new ConfigEntry("profile_biz_name_card", "profile_biz_name_card", args));
    }

    public static void addTeleConfCallingCard(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", "true");
        rawConfigs.put("teleConfSetting_callingCardSetting", new ConfigEntry("teleConfSetting_callingCardSetting", "", args));
    }

    public static void addMailFpConfig(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(2);
        args.put("mail_is_allow_mail_download_fp_config_slot", "$__uuid84");
        args.put("mail_is_mail_enable_fp_config_slot", "$__uuid83");
        rawConfigs.put("mail_fp_config_container", new ConfigEntry("mail_fp_config_container", "mail_fp_config_container", args));
    }

    public static void addContactScanAdd(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("addContact_scanAdd", new ConfigEntry("addContact_scanAdd", "", args));
    }

    public static void addOnlineVideoPreview(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        List<Object> list0 = new ArrayList<Object>();
        list0.add("$__uuid307");
        list0.add("$__uuid308");
        args.put("onlineVideoPreview", list0);
        rawConfigs.put("online_video_preview_container", new ConfigEntry("online_video_preview_container", "online_video_preview_container", args));
    }

    public static void addHomeCalendarTab(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        // The capacity matches the five keys put below. A request of 5 rounds up to an 8-slot
        // table with a threshold of 6, so no resize happens.
        args = new HashMap<String, Object>(5);
        // The lists here differ in length. seatType, appId and order hold four elements each,
        // while seatTypeFixed and openType hold two. Every list is stored as built.
        List<Object> list0 = new ArrayList<Object>();
        list0.add("more");
        list0.add("more");
        list0.add("tab");
        list0.add("tab");
        args.put("seatType", list0);
        List<Object> list1 = new ArrayList<Object>();
        list1.add(false);
        list1.add(false);
        args.put("seatTypeFixed", list1);
        List<Object> list2 = new ArrayList<Object>();
        list2.add("calendar_calendar");
        list2.add("calendar_calendar");
        list2.add("calendar_calendar");
        list2.add("calendar_calendar");
        args.put("appId", list2);
        List<Object> list3 = new ArrayList<Object>();
        // Order values are Integer objects, not strings, because the int literals are autoboxed
        // into the Object list.
        list3.add(6);
        list3.add(6);
        list3.add(2);
        list3.add(2);
        args.put("order", list3);
        List<Object> list4 = new ArrayList<Object>();
        list4.add("outer");
        list4.add("outer");
        args.put("openType", list4);
        rawConfigs.put("home_tabApp_calendar_calendar", new ConfigEntry("home_tabApp_calendar_calendar", "home_calendar_tabApp", args));
    }

    public static void addTekePstnConfPurchase(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("visible", true);
        rawConfigs.put("tekePstnConf_purchase", new ConfigEntry("tekePstnConf_purchase", "", args));
    }

    public static void addHomeImTab(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(6);
        List<Object> list0 = new ArrayList<Object>();
        list0.add("tab");
        list0.add("tab");
        list0.add("tab");
        list0.add("tab");
        args.put("seatType", list0);
        List<Object> list1 = new ArrayList<Object>();
        list1.add(true);
        list1.add(true);
        list1.add(true);
        list1.add(true);
        args.put("editable", list1);
        List<Object> list2 = new ArrayList<Object>();
        list2.add(true);
        list2.add(true);
        list2.add(true);
        list2.add(true);
        args.put("seatTypeFixed", list2);
        List<Object> list3 = new ArrayList<Object>();
        list3.add("im_im");
        list3.add("im_im");
        list3.add("im_im");
        list3.add("im_im");
        args.put("appId", list3);
        List<Object> list4 = new ArrayList<Object>();
        // The same "$homePlus_addContacts" string is repeated once per seat, so this list stays as
        // long as the other four-element lists in this entry.
        list4.add("$homePlus_addContacts");
        list4.add("$homePlus_addContacts");
        list4.add("$homePlus_addContacts");
        list4.add("$homePlus_addContacts");
        args.put("homePlus_addContacts", list4);
        List<Object> list5 = new ArrayList<Object>();
        list5.add(1);
        list5.add(1);
        list5.add(1);
        list5.add(1);
        args.put("order", list5);
        rawConfigs.put("home_tabApp_im_im", new ConfigEntry("home_tabApp_im_im", "home_im_tabApp", args));
    }

    public static void addContactConfig(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(6);
        // Each value is an existing config key with a leading "$". For example,
        // "$addContact_scanAdd" matches the key written by addContactScanAdd. Renaming a key in
        // one place without the other breaks that match.
        args.put("addTitle", "$addContact_addTitle");
        args.put("scanAdd", "$addContact_scanAdd");
        args.put("searchFriend", "$addContact_searchFriend");
        args.put("mobileFriend", "$addContact_mobileFriend");
        args.put("externalContactsTag", "$addContact_externalContactsTag");
        args.put("externalContacts", "$addContact_externalContacts");
        rawConfigs.put("addContact", new ConfigEntry("addContact", "addContact", args));
    }

    public static void addAccountSafeMoreGroup(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("value", "$__uuid47");
        rawConfigs.put("__uuid27", new ConfigEntry("__uuid27", "account_safe_more_group", args));
    }

    public static void addSpaceMailFavoriteType(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("mailInterface", "$module_mail");
        rawConfigs.put("__uuid1056", new ConfigEntry("__uuid1056", "space_mail_favoriteType", args));
    }

    public static void addConversationSettingMenuPlugin(Map<String, RawConfig> rawConfigs) {
        Map<String, Object> args;
        args = new HashMap<String, Object>(1);
        args.put("value", "$__uuid858");
        rawConfigs.put("__uuid318", new ConfigEntry("__uuid318", "im_conversationSetting_menu_list_plugin", args));
    }

}
