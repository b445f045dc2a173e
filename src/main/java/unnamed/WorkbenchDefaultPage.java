/*
 * Keeps a per-account cache of the default workbench home page URL for users whose org init flag
 * is not yet set. The URL and the uid it belongs to are persisted in ConfigStore. prefetchIfNeeded
 * leads to requestDefaultPageUrl, which fetches the URL through DefaultPageLoader, stores it, and
 * sends a forced org reload broadcast. getDefaultOrg and hasDefaultPage read the URL through
 * getCachedPageUrl, which reloads the cache whenever the current uid changes.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.oa.utils.EnterPriseNavigatorMananger;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.concurrent.atomic.AtomicLong;

/**
 * OA 工作台 - 企业默认首页数据加载
 */
public class WorkbenchDefaultPage {

    /**
     * Declared volatile so that the double-checked locking in getInstance does not publish a
     * half-built instance.
     */
    public static volatile WorkbenchDefaultPage instance;

    /** 上次发起请求的 uid，用于去重，同一账号不重复打请求 */
    public final AtomicLong lastRequestedUid = new AtomicLong(-1);

    /** 上次命中的 uid，用于切换账号时检测变化 */
    public volatile long cachedUid;

    /** 上次命中的首页 URL 缓存 */
    public volatile String cachedPageUrl;

    private WorkbenchDefaultPage() {
        // Seeds the cache with the current account and the stored URL. The stored URL is used
        // only when it was saved for this account's uid.
        cachedUid = getCurrentUid();
        cachedPageUrl = loadPageUrlFor(cachedUid);
    }

    public static WorkbenchDefaultPage getInstance() {
        if (instance == null) {
            synchronized (WorkbenchDefaultPage.class) {
                if (instance == null) {
                    instance = new WorkbenchDefaultPage();
                }
            }
        }
        return instance;
    }

    /**
     * 拼装带 corpId 的默认首页 URL
     */
    public final String resolveDefaultPageUrl(String rawUrl, String corpId) {
        // Without a corpId the URL is returned untouched; otherwise it is first built into an org
        // URL and then gets a corpId query parameter.
        if (TextUtils.isEmpty(corpId)) {
            return rawUrl;
        }
        String finalUrl = EnterPriseNavigatorMananger.buildOrgUrl(rawUrl, corpId);
        return UrlUtil.addParam(finalUrl, "corpId", corpId);
    }

    /**
     * 构造兜底 OrgMicroAPPObject
     */
    public final OrgMicroAPPObject buildFallbackOrg(String pageUrl) {
        long orgId = ContactInterface.getInstance().getCurrentOrgId();

        String corpId = null;
        if (orgId > 0) {
            corpId = ContactInterface.getInstance().getCorpIdByOrgId(orgId);
        }
        OrgMicroAPPObject org = new OrgMicroAPPObject();

        org.isCustomed = true;
        org.corpId = corpId;
        // When there is no org, orgId is stored as -1 and corpId stays null, so oaHomePage is the
        // raw cached URL.
        org.orgId = (orgId > 0) ? orgId : -1;
        org.oaHomePage = resolveDefaultPageUrl(pageUrl, corpId);
        AppLogger.log("oa", "OAWorkbenchDefaultPage", "[buildFallbackOrg]orgId: " + org.orgId);
        return org;
    }

    /**
     * 如果新用户走兜底方案，返回构造的 OrgMicroAPPObject；否则返回 null。
     */
    public OrgMicroAPPObject getDefaultOrg() {
        if (!needsOrgInit()) {
            return null;
        }
        String pageUrl = getCachedPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return null;
        }
        return buildFallbackOrg(pageUrl);
    }

    /**
     * 获取缓存的首页 URL，检测到 uid 变化时自动刷新缓存
     */
    public final String getCachedPageUrl() {
        long currentUid = getCurrentUid();
        // A change of account reloads the cache from storage. For example, if the stored uid is 42
        // and the current uid is 43, the cached URL becomes empty.
        if (cachedUid != currentUid) {
            cachedUid = currentUid;
            cachedPageUrl = loadPageUrlFor(currentUid);
        }
        return cachedPageUrl;
    }

    private static String loadPageUrlFor(long uid) {
        // The stored URL is returned only when the stored uid string equals this uid in decimal;
        // otherwise an empty string is returned.
        if (!String.valueOf(uid).equals(ConfigStore.getString("oa_workbench_default_page_uid", ""))) {
            return "";
        }
        return ConfigStore.getString("oa_workbench_default_page_url", "");
    }

    /**
     * 发送组织同步广播，要求强制刷新
     */
    public final void sendOrgSyncBroadcast() {
        Intent intent = new Intent("com.workapp.org.sync");
        intent.putExtra("key_oa_force_reload", true);
        // Sent through LocalBroadcastManager, so only receivers inside this process get it.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 预加载默认首页 URL。
     * 仅对新用户（needsOrgInit 为 true）生效，有缓存则跳过。
     */
    public void prefetchIfNeeded() {
        if (!needsOrgInit()) {
            return;
        }
        if (!TextUtils.isEmpty(getCachedPageUrl())) {
            return;
        }
        try {
            // Errors thrown while starting the request are logged, not passed on to the caller.
            requestDefaultPageUrl();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("oa", "OAWorkbenchDefaultPage", "[prefetchIfNeeded]err: " + e.getMessage());
        }
    }

    /**
     * 请求默认首页 URL 并更新缓存
     */
    public final void requestDefaultPageUrl() {
        final long currentUid = getCurrentUid();
        // 同一账号不重复发起请求
        if (lastRequestedUid.getAndSet(currentUid) == currentUid) {
            return;
        }
        long orgId = ContactInterface.getInstance().getCurrentOrgId();
        // Unlike buildFallbackOrg, a missing org gives an empty corpId here, not null.
        String corpId = "";
        if (orgId > 0) {
            corpId = ContactInterface.getInstance().getCorpIdByOrgId(orgId);
        }
        DefaultPageLoader.load(corpId, new LoadCallback<String>() {
            @Override
            public void onLoadSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    AppLogger.log("oa", "OAWorkbenchDefaultPage", "[requestDefaultPageUrl]empty url");
                    return;
                }
                // The uid key and the URL key are written as a pair so that loadPageUrlFor can tie
                // the URL to its account.
                ConfigStore.putString("oa_workbench_default_page_uid", String.valueOf(currentUid));
                ConfigStore.putString("oa_workbench_default_page_url", url);
                cachedUid = currentUid;
                cachedPageUrl = url;
                AppLogger.log("oa", "OAWorkbenchDefaultPage", "[requestDefaultPageUrl]success, notify refresh");
                // The cache fields are updated before the broadcast, so receivers that call
                // getCachedPageUrl see the new URL.
                sendOrgSyncBroadcast();
            }

            @Override
            public void onException(String code, String msg, Throwable exception) {
                AppLogger.log("oa", "OAWorkbenchDefaultPage", "[requestDefaultPageUrl]err code: " + code + ", msg: " + msg);
            }
        });
    }

    public static long getCurrentUid() {
        try {
            return AppContextHolder.getInstance().getAccountService().getCurrentUid();
        } catch (Throwable ignored) {
            // Any failure to reach the account service gives a uid of -1.
            return -1;
        }
    }

    /**
     * 需要初始化且当前用户有缓存的默认首页 URL 时返回 true。
     */
    public boolean hasDefaultPage() {
        // getCachedPageUrl may also refresh the cache as a side effect when the account has
        // changed.
        return needsOrgInit() && !TextUtils.isEmpty(getCachedPageUrl());
    }

    /**
     * 是否需要走首页初始化流程
     *
     * @return true: init_getorchard_bylwp_done_v2 尚未标记完成
     */
    public boolean needsOrgInit() {
        // This class never sets the flag, so the result stays true until other code marks init as
        // done.
        return !ConfigStore.getBoolean("init_getorchard_bylwp_done_v2", false);
    }

}
