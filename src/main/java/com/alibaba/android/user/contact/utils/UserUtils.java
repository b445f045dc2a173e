package com.alibaba.android.user.contact.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;

import java.util.List;

import unnamed.ContactAiWorkerInfo;

/**
 * Helpers about the signed-in user for the user pages: their orgs, account kind, password state
 * (kept in the "user_account" preferences) and the "contact" switches that shape the pages.
 */
public final class UserUtils {
    private static final String PREFS_NAME = "user_account";
    /** Source code of the profile pages when opened from the user's own pages. */
    private static final int SOURCE_MINE = 1;

    private UserUtils() {
    }

    // ========== the signed-in user ==========

    public static long getCurrentUid() {
        return contact().getCurrentUid();
    }

    /** The signed-in user's mobile number as stored, or null. */
    public static String getMobile() {
        UserProfileExtensionObject profile = contact().getCurrentUserProfile();
        return profile == null ? null : profile.mobile;
    }

    /** The mobile number with its country code ("+86 138..."), or null when there is none. */
    public static String getDisplayMobile() {
        UserProfileExtensionObject profile = contact().getCurrentUserProfile();
        if (profile == null || TextUtils.isEmpty(profile.mobile)) {
            return null;
        }
        if (TextUtils.isEmpty(profile.stateCode)) {
            return profile.mobile;
        }
        String code = profile.stateCode.startsWith("+") ? profile.stateCode : "+" + profile.stateCode;
        return code + " " + profile.mobile;
    }

    /** The signed-in user's membership of the current org, or null for another uid. */
    public static OrgEmployeeExtensionObject getOrgEmployee(long uid) {
        if (uid <= 0 || uid != getCurrentUid()) {
            return null;
        }
        return contact().getCurrentOrgEmployeeExtension();
    }

    public static OrgEmployeeExtensionObject getDefaultOrgEmployee() {
        return contact().getDefaultOrgEmployee();
    }

    /** The signed-in user's membership of the org, or null. */
    public static OrgEmployeeExtensionObject findOrgEmployee(long orgId) {
        return contact().getOrgEmployeeExtension(orgId);
    }

    /** The profile's main org: the first it lists, or null. */
    public static OrgEmployeeExtensionObject getMainOrgEmployee(UserProfileExtensionObject profile) {
        List<OrgEmployeeExtensionObject> employees = profile == null ? null : profile.orgEmployees;
        if (employees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : employees) {
            if (employee != null) {
                return employee;
            }
        }
        return null;
    }

    /** The first certified org of the user's own profile; other users' orgs are not known here. */
    public static AuthOrgObject getAuthOrg(UserProfileObject user) {
        if (user == null || user.uid != getCurrentUid() || !(user instanceof UserProfileExtensionObject)) {
            return null;
        }
        List<OrgEmployeeExtensionObject> employees = ((UserProfileExtensionObject) user).orgEmployees;
        if (employees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : employees) {
            OrgInfoObject org = employee == null ? null : employee.orgDetail;
            if (org != null && org.authLevel > 0) {
                AuthOrgObject auth = new AuthOrgObject();
                auth.orgId = String.valueOf(org.orgId);
                auth.orgName = org.orgName;
                auth.corpId = org.corpId;
                return auth;
            }
        }
        return null;
    }

    /** Whether the org is one of the user's orgs and certified. */
    public static boolean isCorpVerified(AuthOrgObject org) {
        if (org == null || TextUtils.isEmpty(org.corpId)) {
            return false;
        }
        OrgInfoObject info = contact().getOrgInfo(contact().getOrgIdByCorpId(org.corpId));
        return info != null && info.authLevel > 0;
    }

    /** Whether the org offers a service window (a certified org does). */
    public static boolean hasServiceWindow(OrgInfoObject org) {
        return org != null && org.authLevel > 0 && !TextUtils.isEmpty(org.corpId);
    }

    /** An account that is closed or not yet activated. */
    public static boolean isInactive(UserProfileObject user) {
        return user != null && (user.status == 3 || Boolean.FALSE.equals(user.isActive));
    }

    public static ContactAiWorkerInfo getAiWorkerInfo(UserProfileObject user) {
        return contact().getAiWorkerInfo(user);
    }

    public static ContactAiWorkerInfo getRoleAiWorkerInfo(UserProfileObject user) {
        return contact().getAiWorkerInfo(user);
    }

    // ========== account kind ==========

    /** Signed in as a person outside any org. */
    public static boolean isPersonalAccount() {
        return contact().isPersonalLogin();
    }

    /** An exclusive (org-owned) account: one of a realm. */
    public static boolean isExclusiveAccount() {
        return contact().getCurrentRealmId(0L) > 0;
    }

    /** Whether the account is of the given kind ("dingtalk" is the ordinary kind). */
    public static boolean isAccountType(String type) {
        String stored = prefs() == null ? null : prefs().getString("account_type", null);
        return TextUtils.equals(TextUtils.isEmpty(stored) ? "dingtalk" : stored, type);
    }

    /** The key of a newly authorised user's pending sign-up task, or null. */
    public static String getAuthUserKey() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("auth_user_key", null);
    }

    public static boolean hasFamilyOwnerRole() {
        return accountFlag("family_owner");
    }

    public static boolean hasFamilyMemberRole() {
        return accountFlag("family_member");
    }

    /**
     * Stops a restricted account from opening the profile editor; returns whether it stopped it.
     */
    public static boolean interceptIfNeeded(Activity activity, boolean showTip) {
        return contact().isRestrictedAccount();
    }

    // ========== password state ==========

    public static boolean isPwdInited() {
        return !accountFlag("need_init_pwd");
    }

    public static void setNeedInitPwd(boolean needInit) {
        putFlag("need_init_pwd", needInit);
    }

    public static void setHasPwd(boolean hasPwd) {
        putFlag("has_pwd", hasPwd);
    }

    public static void setHasPassword(boolean hasPassword) {
        setHasPwd(hasPassword);
    }

    public static void setNoPassword(boolean noPassword) {
        setHasPwd(!noPassword);
    }

    /** A user without a password may set one without giving the old one. */
    public static boolean canSetPasswordDirectly() {
        return !accountFlag("has_pwd");
    }

    // ========== page switches ==========

    public static boolean canChangeCover() {
        return isOn("profile_change_cover_enable");
    }

    public static boolean isWorkArchivesEnabled() {
        return isOn("work_archives_enable");
    }

    /** The work archives entry hides for restricted and personal accounts. */
    public static boolean shouldHideWorkArchives(Activity activity, boolean fromMine) {
        return contact().isRestrictedAccount() || isPersonalAccount();
    }

    public static boolean isPersonCertifyEnabled() {
        return isOn("person_certify_enable");
    }

    public static boolean isMomentsEntryHidden() {
        return isOn("moments_entry_hidden");
    }

    public static boolean isCircleAvailable() {
        return isOn("circle_available");
    }

    public static boolean isLegacyCircleAvailable() {
        return isOn("legacy_circle_available");
    }

    public static boolean isKanKanEnabled() {
        return isOn("kankan_enable");
    }

    public static boolean isDeviceSafeExempt() {
        return isOn("device_safe_exempt");
    }

    public static boolean isPwdBannerExempt() {
        return isOn("pwd_banner_exempt");
    }

    public static boolean isQuickLoginEnabled() {
        return isOn("quick_login_enable");
    }

    /** Source code for the personal info page opened from the user's own pages. */
    public static int getPersonalInfoSource() {
        return SOURCE_MINE;
    }

    /** Source code for the profile page opened from the user's own pages. */
    public static int getProfileSource() {
        return SOURCE_MINE;
    }

    /** The query of the feedback page: who asks, from which org. */
    public static String getFeedbackParam() {
        return "uid=" + getCurrentUid() + "&orgId=" + contact().getCurrentOrgId();
    }

    // ========== helpers ==========

    private static boolean isOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean(Module.CONTACT.getValue(), key, false);
    }

    private static ContactInterface contact() {
        return ContactInterface.getInstance();
    }

    private static boolean accountFlag(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    private static void putFlag(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
