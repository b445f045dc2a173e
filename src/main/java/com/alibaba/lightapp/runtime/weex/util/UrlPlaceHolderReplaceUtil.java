/*
 * Fills a version placeholder in a URL before it is loaded. wrapperVersionHolderUrl checks the URL
 * for the placeholder in raw or URL-encoded form; without one it returns the URL to the callback
 * at once, and with one it asks the RECRCommonIService for the main version of the current org
 * user. replaceUrlHolder then swaps both placeholder forms for that version, or for the last
 * version stored in ConfigStore when the service gives none. Each version it uses is written back
 * to ConfigStore, so a later failed request can still fill the URL.
 */
package com.alibaba.lightapp.runtime.weex.util;

import android.text.TextUtils;

import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.lightapp.runtime.idl.RECRCommonIService;
import com.alibaba.lightapp.runtime.idl.model.RecruitmentVersionModel;
import com.alibaba.lightapp.runtime.weex.monitor.WeexLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppContextHolder;
import unnamed.ConfigStore;
import unnamed.LoadCallback;
import unnamed.ServiceLocator2;

public class UrlPlaceHolderReplaceUtil {

    private static final String TAG = "UrlPlaceHolderReplaceUtil";
    /**
     * Regex form of the placeholder: replaceAll reads its first argument as a pattern, so each "$"
     * is escaped to match a literal dollar sign.
     */
    private static final String VERSION_HOLDER        = "\\$RECRWeexVersion\\$";
    private static final String VERSION_CONTAINER     = "$RECRWeexVersion$";
    /**
     * Percent-encoded form of the placeholder, for URLs where it was already escaped as a query
     * value. It is filled once, when the class loads.
     */
    private static String VERSION_HOLDER_ENCODE;
    static {
        try {
            VERSION_HOLDER_ENCODE = URLEncoder.encode(VERSION_CONTAINER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private static final String RECR_WEEX_VERSION_KEY = "RECR_WEEX_VERSION_KEY";

    /**
     * The callback is the only way the result comes back, and every path checks it for null. An
     * empty URL or one with no placeholder is passed back unchanged before this method returns;
     * otherwise the answer arrives through the service's LoadCallback.
     */
    public static void wrapperVersionHolderUrl(final String originUrl, final UrlPlaceHolderReplaceCallback callback) {
        WeexLogger.traceNet(TAG, "originUrl in wrapperVersionHolderUrl=>", originUrl);
        if (TextUtils.isEmpty(originUrl)) {
            if (callback != null) {
                callback.callback(originUrl);
            }
            return;
        }

        if (originUrl.contains(VERSION_CONTAINER) || originUrl.contains(VERSION_HOLDER_ENCODE)) {
            // The version is requested per user, so the current org id is used to look up the org
            // user id first.
            long orgId = OAInterface.getInstance().getCurrentOrgId(AppContextHolder.get().getContext());
            String userId = OAInterface.getInstance().getOrgUserId(orgId);
            ServiceLocator2.get(RECRCommonIService.class).getWeexMainVersion(userId, new LoadCallback<RecruitmentVersionModel>() {
                @Override
                public void onLoadSuccess(RecruitmentVersionModel versionMap) {
                    if (versionMap != null) {
                        String reqVersion = versionMap.weexVersion;
                        WeexLogger.traceNet(TAG, "version from lwp=>", reqVersion);
                        if (callback != null) {
                            callback.callback(replaceUrlHolder(originUrl, reqVersion));
                        }
                    } else {
                        WeexLogger.traceNet(TAG, "getWeexMainVersion versionMap is null");
                        if (callback != null) {
                            callback.callback(replaceUrlHolder(originUrl, ""));
                        }
                    }
                }
                @Override
                public void onException(String code, String reason, Throwable exception) {
                    WeexLogger.traceNet(TAG, "getWeexMainVersion lwp is wrong, code=>", code," &reason==>", reason);
                    if (callback != null) {
                        callback.callback(replaceUrlHolder(originUrl, ""));
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.callback(originUrl);
            }
        }
    }

    /**
     * Example: "a?v=$RECRWeexVersion$" with version "1.2" becomes "a?v=1.2". With an empty version
     * and nothing stored, the URL comes back with the placeholder still in it.
     */
    private static String replaceUrlHolder(final String originUrl, String reqVersion) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        String versionStr = reqVersion;
        if (TextUtils.isEmpty(versionStr)) {
            versionStr = ConfigStore.getString(RECR_WEEX_VERSION_KEY);
            if (TextUtils.isEmpty(versionStr)) {
                return originUrl;
            }
        }

        // Storing each version used keeps the fallback at the most recent known value.
        ConfigStore.putString(RECR_WEEX_VERSION_KEY, versionStr);

        String targetUrl = originUrl;
        try {
            // 替换 URL 编码后的占位符
            targetUrl = originUrl.replaceAll(VERSION_HOLDER_ENCODE, URLEncoder.encode(versionStr, "UTF-8"));

            // 替换原始占位符
            targetUrl = targetUrl.replaceAll(VERSION_HOLDER, versionStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return targetUrl;
    }

    public interface UrlPlaceHolderReplaceCallback {
        public void callback(String url);
    }
}
