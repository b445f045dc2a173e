/*
 * Static access points for the mail SDK that keep no state beyond two caches. The context comes
 * from AppContextHolder. The account, additional-account, org-info and advertise objects are
 * single instances made when the class loads. The folder, tag, mail, additional-mail and setting
 * APIs are built anew on each call for the given account name. The two displayer maps hand out one
 * displayer per account, with keys that ignore case. The four account-manager getters all return
 * the MailAccountManager singleton.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.framework.AlimeiContentObserver;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.mail.account.MultiMailManager;
import com.alibaba.alimei.sdk.api.AccountAdditionalApi;
import com.alibaba.alimei.sdk.api.AccountApi;
import com.alibaba.alimei.sdk.api.FolderApi;
import com.alibaba.alimei.sdk.api.MailAdditionalApi;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.alimei.sdk.api.TagApi;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.displayer.AbsMailProxyDisplayer;
import com.alibaba.alimei.sdk.displayer.AbsPermissionDisplayer;
import com.alibaba.alimei.sdk.displayer.AdvertiseDisplayer;
import com.alibaba.alimei.sdk.displayer.PermissionDisplayer;
import com.alibaba.alimei.sdk.displayer.UserOrgInfoDisplayer;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mail SDK's entry: the APIs and displayers of each account, the event center and the store's
 * content observers. Displayers are kept per account until released.
 */
public final class AppContextHolder2 {
    /**
     * Made once when the class loads and shared by every caller; getSDKService returns this same
     * object.
     */
    private static final AccountApi ACCOUNT_API = new AccountApi();
    private static final AccountAdditionalApi ACCOUNT_ADDITIONAL_API = new AccountAdditionalApi();
    private static final UserOrgInfoDisplayer USER_ORG_INFO_DISPLAYER = new UserOrgInfoDisplayer();
    private static final AdvertiseDisplayer ADVERTISE_DISPLAYER = new AdvertiseDisplayer();
    private static final Map<String, AbsMailProxyDisplayer> PROXY_DISPLAYERS = new ConcurrentHashMap<>();
    private static final Map<String, PermissionDisplayer> PERMISSION_DISPLAYERS = new ConcurrentHashMap<>();

    private AppContextHolder2() {
    }

    public static Context getContext() {
        // Falls through to AppContextHolder, which asks the framework for the current application
        // if init has not run yet.
        return AppContextHolder.getAppContext();
    }

    public static AccountApi getSDKService() {
        return ACCOUNT_API;
    }

    /** The accounts of the SDK; its default account also owns the cloud drive cache. */
    public static MailAccountManager getAccountManager() {
        return MailAccountManager.getInstance();
    }

    public static MailAccountManager getAccountApi() {
        return MailAccountManager.getInstance();
    }

    public static AccountAdditionalApi getAccountAdditionalApi() {
        return ACCOUNT_ADDITIONAL_API;
    }

    public static FolderApi getFolderApi(String accountName) {
        // A null account yields null; any other name gets a new FolderApi on every call, so two
        // calls never return the same object.
        return accountName == null ? null : new FolderApi(accountName);
    }

    public static TagApi getTagApi(String accountName) {
        return accountName == null ? null : new TagApi(accountName);
    }

    public static MailApi getMailApi(String accountName) {
        // Unlike the folder, tag and additional-mail getters, this builds a MailApi even for a
        // null account name.
        return new MailApi(accountName);
    }

    public static MailAdditionalApi getMailAdditionalApi(String accountName) {
        return accountName == null ? null : new MailAdditionalApi(accountName);
    }

    public static SettingApi getSettingApi(String accountName) {
        return new SettingApi(accountName);
    }

    public static EventCenter getEventCenter() {
        return EventCenter.getInstance();
    }

    public static void registerObserver(Class<?> cls, AlimeiContentObserver observer) {
        // Forwards to the LocalMailStore singleton; unregisterObserver below undoes it with the
        // same class and observer.
        LocalMailStore.getInstance().registerObserver(cls, observer);
    }

    public static void unregisterObserver(Class<?> cls, AlimeiContentObserver observer) {
        LocalMailStore.getInstance().unregisterObserver(cls, observer);
    }

    /** The mail list displayer of the account; null without an account. */
    public static AbsMailProxyDisplayer getProxyDisplayer(String accountName) {
        if (accountName == null) {
            return null;
        }
        // Locale.ROOT keeps the key the same on every device, including under locales such as
        // Turkish, where lower-casing with the default locale changes the letter I.
        String key = accountName.toLowerCase(Locale.ROOT);
        // The lock makes the get and put one step, so two threads asking for a new account at once
        // both receive the same displayer.
        synchronized (PROXY_DISPLAYERS) {
            AbsMailProxyDisplayer displayer = PROXY_DISPLAYERS.get(key);
            if (displayer == null) {
                // The displayer keeps the name as the first caller spelled it; only the map key is
                // lower-cased.
                displayer = new AbsMailProxyDisplayer(accountName);
                PROXY_DISPLAYERS.put(key, displayer);
            }
            return displayer;
        }
    }

    /** The mail policy displayer of the account; null without an account. */
    public static AbsPermissionDisplayer getDisplayer(String accountName) {
        if (accountName == null) {
            return null;
        }
        String key = accountName.toLowerCase(Locale.ROOT);
        PermissionDisplayer displayer = PERMISSION_DISPLAYERS.get(key);
        if (displayer == null) {
            displayer = new PermissionDisplayer(accountName);
            PERMISSION_DISPLAYERS.put(key, displayer);
        }
        return displayer;
    }

    public static MailAccountManager accountDisplayer() {
        return MailAccountManager.getInstance();
    }

    public static MailAccountManager sharedAccountDisplayer() {
        return MailAccountManager.getInstance();
    }

    public static UserOrgInfoDisplayer getUserOrgInfoDisplayer() {
        return USER_ORG_INFO_DISPLAYER;
    }

    public static AdvertiseDisplayer getAdvertiseDisplayer() {
        return ADVERTISE_DISPLAYER;
    }

    public static String getCurrentAccount() {
        // The current account comes from MultiMailManager, not from the MailAccountManager that
        // the account getters return.
        return MultiMailManager.getInstance().getCurrentAccount();
    }

    /** Trusts the certificate of the account's mail server; that needs the server. */
    public static void trustServerCertificate(String accountName, SDKListener<SDKListener.Result> listener) {
        SdkCalls.offline(listener);
    }
}
