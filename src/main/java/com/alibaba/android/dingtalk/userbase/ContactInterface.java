package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.bizcard.BusinessCardObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import unnamed.AppContextHolder;
import unnamed.BasePlugin;
import unnamed.ContactAiWorkerInfo;
import unnamed.MtopEnvHelper;
import unnamed.PluginManager;

/**
 * The contact module: the signed-in user and their orgs, other users' profiles, contact switches
 * and the contact pages. Profiles are answered from what this device holds (the signed-in user's
 * and those the user engine cached in this run); a profile that would have to be fetched answers through the
 * listener's error path, as without a network. Switches are the "contact" group of the config
 * lookup.
 */
@RegisterPlugin("module_userContact")
public class ContactInterface extends BasePlugin {
    private static final String TAG = "ContactInterface";
    private static final String CONFIG_GROUP = "contact";
    private static final String ERR_NETWORK = "network_unavailable";
    private static final String ERR_NETWORK_REASON = "no network connection";

    public static ContactInterface getInstance() {
        return PluginManager.getInstance().getPlugin(ContactInterface.class);
    }

    // ========== signed-in user ==========

    public long getCurrentUid() {
        return engine().getCurrentUid();
    }

    public long getCurrentUserId() {
        return getCurrentUid();
    }

    public UserProfileExtensionObject getCurrentUserProfile() {
        return engine().getCurrentUserProfile();
    }

    public UserProfileExtensionObject getCurrentProfile() {
        return getCurrentUserProfile();
    }

    public long getCurrentOrgId() {
        return engine().getCurrentOrgId();
    }

    /** The current org, or the default when none is chosen. */
    public long getCurrentOrgId(long defaultOrgId) {
        long orgId = getCurrentOrgId();
        return orgId > 0 ? orgId : defaultOrgId;
    }

    public long getActiveOrgId() {
        return getCurrentOrgId();
    }

    public long getSelectedOrgId() {
        return getCurrentOrgId();
    }

    /** The realm (exclusive space) the user is signed in to, or the default outside any. */
    public long getCurrentRealmId(long defaultRealmId) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        long realmId = prefs == null ? 0L : prefs.getLong("realm_id", 0L);
        return realmId > 0 ? realmId : defaultRealmId;
    }

    // ========== orgs of the signed-in user ==========

    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        return engine().getOrgEmployeeExtension(orgId);
    }

    public OrgEmployeeExtensionObject getCurrentOrgEmployeeExtension() {
        return getOrgEmployeeExtension(getCurrentOrgId());
    }

    public OrgEmployeeExtensionObject getCurrentOrgEmployee() {
        return getCurrentOrgEmployeeExtension();
    }

    public OrgEmployeeExtensionObject getCurrentOrgEmployeeInfo() {
        return getCurrentOrgEmployeeExtension();
    }

    public OrgEmployeeExtensionObject getOrgEmployee(long orgId) {
        return getOrgEmployeeExtension(orgId);
    }

    /** The user's main org: the first one the profile lists. */
    public OrgEmployeeExtensionObject getMainOrgEmployee() {
        return getDefaultOrgEmployee();
    }

    /** The first org the profile lists, or null for a user in no org. */
    public OrgEmployeeExtensionObject getDefaultOrgEmployee() {
        List<OrgEmployeeExtensionObject> employees = orgEmployees();
        return employees.isEmpty() ? null : employees.get(0);
    }

    public OrgInfoObject getOrgInfo(long orgId) {
        OrgEmployeeExtensionObject employee = getOrgEmployeeExtension(orgId);
        return employee == null ? null : employee.orgDetail;
    }

    /** The org the user of the profile works in: known for the signed-in user only. */
    public OrgInfoObject getOrgInfo(UserProfileObject profile) {
        if (profile == null || profile.uid <= 0 || profile.uid != getCurrentUid()) {
            return null;
        }
        return getOrgInfo(getCurrentOrgId());
    }

    /** Whether the user belongs to the org. */
    public boolean isValidOrg(long orgId) {
        return orgId > 0 && getOrgEmployeeExtension(orgId) != null;
    }

    public String getCorpIdByOrgId(long orgId) {
        OrgInfoObject org = getOrgInfo(orgId);
        return org == null ? null : org.corpId;
    }

    public String getCorpId(long orgId) {
        return getCorpIdByOrgId(orgId);
    }

    public long getOrgIdByCorpId(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            return 0L;
        }
        for (OrgEmployeeExtensionObject employee : orgEmployees()) {
            if (employee.orgDetail != null && corpId.equals(employee.orgDetail.corpId)) {
                return employee.orgId;
            }
        }
        return 0L;
    }

    /** Signed in as a person outside any org. */
    public boolean isPersonalLogin() {
        return getCurrentUid() > 0 && orgEmployees().isEmpty();
    }

    public boolean isPersonalMode() {
        return isPersonalLogin();
    }

    /** With no org chosen, pages fall back to the user's default org. */
    public boolean shouldUseDefaultOrg() {
        return getCurrentOrgId() <= 0 && getDefaultOrgEmployee() != null;
    }

    // ========== account kind (stored at sign-in) ==========

    public boolean isAliDing() {
        return accountFlag("ali_ding");
    }

    public boolean isRestrictedAccount() {
        return accountFlag("restricted_account");
    }

    public boolean isSpecialUser() {
        return accountFlag("special_user");
    }

    public boolean isNewRegisteredUser() {
        return accountFlag("new_registered");
    }

    public boolean isNewAuthUser() {
        return accountFlag("new_auth");
    }

    /** Whether the user may use every feature: any signed-in user who is not restricted. */
    public boolean isFullFeatureUser(long uid) {
        return uid > 0 && uid == getCurrentUid() && !isRestrictedAccount();
    }

    public boolean isRealmDisabled() {
        return getCurrentRealmId(0L) <= 0;
    }

    public boolean isRealmDisabled(boolean defaultValue) {
        return getCurrentRealmId(0L) <= 0;
    }

    public boolean isRealmExcluded() {
        return getCurrentRealmId(0L) <= 0;
    }

    /**
     * The server environment the app's gateway was switched to (MtopEnvInitTask): 0 release,
     * 1 pre-release, 2 test.
     */
    public int getEnvType() {
        Context context = AppContextHolder.getAppContext();
        EnvModeEnum mode = Mtop.instance(context, MtopEnvHelper.getTtid(context)).getMtopConfig().envMode;
        return mode == null ? 0 : mode.getEnvMode();
    }

    /** The server environment as 1 daily, 2 release, 3 pre-release. This build talks to release. */
    public int getEnvironment() {
        return 2;
    }

    /** The developer mode level the user chose in the lab settings; 0 when off. */
    public int getDevMode() {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return prefs == null ? 0 : prefs.getInt("dev_mode", 0);
    }

    // ========== contact switches ==========

    public boolean getBoolean(String key, boolean defaultValue) {
        return config().getBoolean(CONFIG_GROUP, key, defaultValue);
    }

    public boolean getBooleanSetting(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanSwitch(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getSwitch(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanConfig(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean isFeatureOpen(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** A switch that is off unless turned on. */
    public boolean isSwitchOn(String key) {
        return getBoolean(key, false);
    }

    public boolean isSwitchEnabled(String key) {
        return isSwitchOn(key);
    }

    public boolean isModuleSwitchOn(String module, String key) {
        return config().getBoolean(module, key, false);
    }

    /** A switch of the org's own settings; off unless turned on for it. */
    public boolean getBoolConfig(String key, long orgId) {
        return config().getOrgBoolean(CONFIG_GROUP, key, orgId, false);
    }

    public boolean isCustomNaviEnabled() {
        return isSwitchOn("custom_navi_enable");
    }

    public boolean isNaviEditBlocked() {
        return isSwitchOn("navi_edit_blocked");
    }

    public boolean isSharedSettingMode() {
        return isSwitchOn("shared_setting_mode");
    }

    public boolean isCustomSearchEnabled() {
        return isSwitchOn("custom_search_enable");
    }

    public boolean isGifAvatarEnabled() {
        return isSwitchOn("gif_avatar_enable");
    }

    public boolean isFeatureSupported() {
        return isSwitchOn("feature_supported");
    }

    public boolean isEfficiencyToolsAvailable() {
        return isSwitchOn("efficiency_tools_available");
    }

    public boolean isEcologicalBadgeEnabled() {
        return isSwitchOn("ecological_badge_enable");
    }

    public boolean isContactSwitchOn() {
        return isSwitchOn("contact_switch");
    }

    public boolean isNewCreateGroupUiEnabled() {
        return isSwitchOn("new_create_group_ui_enable");
    }

    public boolean isPersonStatusEmojiEnabled() {
        return isSwitchOn("person_status_emoji_enable");
    }

    // ========== profiles ==========

    /** The profile held on this device: the signed-in user's, or one seen in this run; else null. */
    public UserProfileExtensionObject getCachedUserProfile(long uid) {
        return UserEngine.get().getCachedProfile(uid);
    }

    public UserProfileExtensionObject getUserProfileFromCache(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getLocalUserProfile(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getUserFromCache(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getUserProfileSync(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getUserProfile(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getUser(long uid) {
        return getCachedUserProfile(uid);
    }

    public UserProfileExtensionObject getUserByOpenId(long openId) {
        return getCachedUserProfile(openId);
    }

    /** The profile from this device, or the listener's error path when it would need a fetch. */
    public void getUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        fetchUserProfile(uid, listener);
    }

    public void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        if (listener == null) {
            return;
        }
        UserProfileObject profile = getCachedUserProfile(uid);
        if (profile != null) {
            listener.onDataReceived(profile);
        } else {
            listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }

    public void getUserProfileAsync(long uid, Callback<UserProfileObject> callback) {
        if (callback == null) {
            return;
        }
        UserProfileObject profile = getCachedUserProfile(uid);
        if (profile != null) {
            callback.onSuccess(profile);
        } else {
            callback.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }

    /** All profiles when this device holds every one of them, else the error path. */
    public void getUserProfileList(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener) {
        if (listener == null) {
            return;
        }
        List<UserProfileObject> result = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                UserProfileObject profile = uid == null ? null : getCachedUserProfile(uid);
                if (profile == null) {
                    listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
                    return;
                }
                result.add(profile);
            }
        }
        listener.onDataReceived(result);
    }

    public void fetchUserProfiles(List<Long> uids, ApiEventListener<List<UserProfileObject>> listener) {
        getUserProfileList(uids, listener);
    }

    /** Employee details come from the org directory on the server: answered by the error path. */
    public void fetchUserEmployeeInfos(List<Long> uids, long orgId, int count, boolean withDept, String scene,
                                       boolean withExtension, ApiEventListener<List<UserEmployeeInfoObject>> listener) {
        if (listener != null) {
            listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }

    /** Saving a business card is a server call: answered by the error path. */
    public void addBusinessCard(BusinessCardObject card, ApiEventListener<Void> listener) {
        if (listener != null) {
            listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }

    /** The alias, else the nick; null for a null profile. */
    public String getDisplayName(UserProfileObject profile) {
        return profile == null ? null : profile.getNickV2();
    }

    /** The status line of an account that is closed or not yet active; null otherwise. */
    public String getInactiveStatusText(UserProfileObject profile) {
        if (profile == null) {
            return null;
        }
        if (profile.status == 3) {
            return "Account closed";
        }
        if (Boolean.FALSE.equals(profile.isActive)) {
            return "Not activated";
        }
        return null;
    }

    /** The avatar decoration the user wears; none is known on this device. */
    public String getAvatarDecoration(UserProfileObject profile) {
        return null;
    }

    /** The user's role title badge; none is known on this device. */
    public UserEngine.RoleTitleInfo getRoleTitleInfo(UserProfileObject profile) {
        return null;
    }

    /** The AI worker facts of a profile; none is known on this device. */
    public ContactAiWorkerInfo getAiWorkerInfo(UserProfileObject profile) {
        return null;
    }

    /** The AI worker tag shown beside a member; none is known on this device. */
    public AiWorkerTagInfo getAiWorkerTagInfo(UserProfileObject profile) {
        return null;
    }

    /** Whether the signed-in user marked the user as a special concern; none is stored here. */
    public boolean isConcerned(long uid) {
        return false;
    }

    /** Whether the profile's account has been closed. */
    public boolean isDeactivated(UserProfileObject profile) {
        return profile != null && profile.status == 3;
    }

    /** Scanning needs a signed-in, unrestricted account. */
    public boolean checkScanAvailable(Context context, boolean showTip, boolean allowGuest) {
        return allowGuest || (getCurrentUid() > 0 && !isRestrictedAccount());
    }

    public void logEvent(String tag, String event, String message) {
        Log.i(tag, event + ": " + message);
    }

    // ========== pages ==========

    public void showUserProfile(Activity activity, long uid) {
        open(activity, "dingtalk://dingtalkclient/page/profile?profile=" + uid, null);
    }

    public void openEmployeeProfile(Activity activity, long uid) {
        showUserProfile(activity, uid);
    }

    public void showMyQrCode(Activity activity) {
        open(activity, "dingtalk://dingtalkclient/page/my_qrcode", null);
    }

    public void openPrivacySettings(Activity activity) {
        open(activity, "dingtalk://dingtalkclient/page/privacy_settings", null);
    }

    public void startPersonCertify(Activity activity) {
        open(activity, "dingtalk://dingtalkclient/page/person_certify", null);
    }

    public void openPage(Activity activity, Bundle params) {
        String url = params == null ? null : params.getString("url");
        open(activity, url, params);
    }

    public void startContactChooser(Activity activity, Bundle params) {
        open(activity, "dingtalk://dingtalkclient/page/contact_choose", params);
    }

    public void startChoosePeople(Activity activity, Bundle params) {
        startContactChooser(activity, params);
    }

    public void startContactChooserWithRequest(Activity activity, ContactChooseRequest request) {
        Bundle params = new Bundle();
        if (request != null && request.extras != null) {
            params.putAll(request.extras);
        }
        params.putSerializable("contact_choose_request", request);
        startContactChooser(activity, params);
    }

    public void showAuthOrgInfo(Activity activity, AuthOrgObject authOrg) {
        if (authOrg == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("org_id", authOrg.orgId);
        params.putString("corp_id", authOrg.corpId);
        params.putString("org_name", authOrg.orgName);
        open(activity, "dingtalk://dingtalkclient/page/auth_org_info", params);
    }

    public void showOrgHomePage(Activity activity, String corpId, String token, String source) {
        open(activity, "dingtalk://dingtalkclient/page/org_home?corpId=" + Uri.encode(corpId)
                + "&source=" + Uri.encode(source), tokenExtras(token));
    }

    /** The student discovery tab is not part of this build. */
    public Fragment createStudentDiscoveryFragment() {
        return null;
    }

    // ========== helpers ==========

    private static Bundle tokenExtras(String token) {
        Bundle extras = new Bundle();
        extras.putString("token", token);
        return extras;
    }

    private static void open(Context context, String url, final Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Navigator(context).to(url, extras == null ? null : intent -> {
            intent.putExtras(extras);
            return intent;
        });
    }

    private List<OrgEmployeeExtensionObject> orgEmployees() {
        UserProfileExtensionObject profile = engine().getCurrentUserProfile();
        List<OrgEmployeeExtensionObject> result = new ArrayList<>();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null) {
                    result.add(employee);
                }
            }
        }
        return result;
    }

    private static boolean accountFlag(String key) {
        SharedPreferences prefs = UserEngineInterface.prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    private static UserEngineInterface engine() {
        return UserEngineInterface.getInstance();
    }

    private static GaeaConfigInterface config() {
        return GaeaConfigInterface.getInstance();
    }

    /** The tag shown beside an AI worker: its text and colours. */
    public static class AiWorkerTagInfo {
        private final String name;
        private final int textColor;
        private final int borderColor;
        private final boolean digitalTagEmployee;

        public AiWorkerTagInfo(String name, int textColor, int borderColor, boolean digitalTagEmployee) {
            this.name = name;
            this.textColor = textColor;
            this.borderColor = borderColor;
            this.digitalTagEmployee = digitalTagEmployee;
        }

        public String getName() {
            return name;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public boolean isDigitalTagEmployee() {
            return digitalTagEmployee;
        }
    }
}
