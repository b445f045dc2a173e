/*
 * Answers the native Gaea registration and token callbacks by reading from and reporting to a
 * protocol Extension. A registration round trip runs regModelGet, which builds the request and
 * stamps lastRegElapsed, then regInfoUpdate, which stores the reply and saves the server time only
 * when that round trip was short enough. A token refresh on a live connection sets disconnecting
 * and drops the master connection; notifyAuthSucceeded clears the flag and reports OK to the
 * extension. Every method first offers the call to the static $surgeonFlag through InstrumentAPI
 * and returns the dispatched result when it is supported.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.dingtalk.gaea.jni.GaeaRegAuthInfo;
import com.dingtalk.gaea.jni.GaeaRegRpcModel;
import com.dingtalk.gaea.jni.GaeaTokenDelegate;
import com.laiwang.protocol.android.Extension;
import com.laiwang.protocol.android.Foreground;
import com.laiwang.protocol.android.TokenListener;
import com.laiwang.protocol.android.log.TraceLogger;
import com.laiwang.protocol.log.ILog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class LwpTokenDelegate implements GaeaTokenDelegate, ILog {
    /**
     * The last value passed to regInfoUpdate, null included; getAuthInfo returns it.
     */
    public GaeaRegAuthInfo authInfo;
    public CacheHeaderProvider headerProvider;
    public ILog.LogTag logTag;
    /**
     * The SystemClock.elapsedRealtime() value when regModelGet last built a request. It is zero
     * until then, and regInfoUpdate treats zero as an unknown round-trip time.
     */
    public long lastRegElapsed;
    /**
     * Set by a token refresh that disconnects and cleared by notifyAuthSucceeded. While it is
     * true, further refreshes do not disconnect again.
     */
    public boolean disconnecting = false;
    public Extension extension;

    public LwpTokenDelegate(Extension extension, CacheHeaderProvider headerProvider) {
        this.extension = extension;
        this.headerProvider = headerProvider;
    }

    public void notifyAuthSucceeded() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-1488325778")) {
            iSurgeon$surgeonFlag.surgeon$dispatch("-1488325778", new Object[]{this});
            return;
        }
        // The log line is written only when a refresh-triggered disconnect was pending, recording
        // that authentication came back after it.
        if (this.disconnecting) {
            TraceLogger.x(getLogTag(), "Disconnect all connections and get authed result");
        }
        this.disconnecting = false;
        TokenListener extension = this.extension;
        if (extension != null) {
            extension.tokenAuthResult(TokenListener.AuthResult.OK);
        }
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public HashMap<String, String> cacheHeader(int i) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-2117505321")) {
            return (HashMap) iSurgeon$surgeonFlag.surgeon$dispatch("-2117505321", new Object[]{this, Integer.valueOf(i)});
        }
        CacheHeaderProvider provider = this.headerProvider;
        if (provider == null) {
            return null;
        }
        // Works on a copy, so the device-id replacement below leaves the provider's map unchanged.
        HashMap<String, String> hashMap = new HashMap<>(provider.getCacheHeaders(i));
        // Empty headers, and headers whose did is not expired, go back as they are. Only an
        // expired did is replaced with the current LwpEnv device id, logged and reported.
        if (hashMap.isEmpty() || !LwpEnv.isDeviceIdExpired(hashMap.get("did"))) {
            return hashMap;
        }
        String deviceId = LwpEnv.getDeviceId();
        hashMap.put("did", deviceId);
        TraceLogger.y(getLogTag(), "Did exp when get cache-header and set did=%s", deviceId);
        StatsReporter.report("final");
        return hashMap;
    }

    @Override // com.laiwang.protocol.log.ILog
    public ILog.LogTag getLogTag() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-512569040")) {
            return (ILog.LogTag) iSurgeon$surgeonFlag.surgeon$dispatch("-512569040", new Object[]{this});
        }
        // Built on first use and reused on later calls.
        if (this.logTag == null) {
            this.logTag = new ILog.LogTag("[GAEA-LWP] ");
        }
        return this.logTag;
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public HashMap<String, String> regHeaders() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "2069887389")) {
            return (HashMap) iSurgeon$surgeonFlag.surgeon$dispatch("2069887389", new Object[]{this});
        }
        // Entries with an empty key or value are removed from the map the extension returned. The
        // removal goes through the iterator, which allows removing entries during the loop.
        Map<String, String> map = this.extension.authHeaders();
        if (map != null) {
            if (map.size() > 0) {
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    if (LogMessageFormatter.isEmpty(key) || LogMessageFormatter.isEmpty(value)) {
                        it.remove();
                    }
                }
            }
            // An app-stat the extension already supplied is kept. Otherwise the value is "1" only
            // when a Foreground exists and reports background, and "0" in every other case,
            // including when there is no Foreground.
            if (!map.containsKey("app-stat")) {
                map.put("app-stat", (Foreground.get() == null || !Foreground.get().isBackground()) ? "0" : "1");
            }
            TraceLogger.y(getLogTag(), "Reg headers : %d", Integer.valueOf(map.size()));
            // Returns a copy of the filtered map; a null map from the extension gives an empty one
            // instead.
            return new HashMap<>(map);
        }
        return new HashMap<>();
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public void regInfoUpdate(GaeaRegAuthInfo gaeaRegAuthInfo) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-814519770")) {
            iSurgeon$surgeonFlag.surgeon$dispatch("-814519770", new Object[]{this, gaeaRegAuthInfo});
            return;
        }
        // Stored before the null check, so a null update clears what getAuthInfo returns.
        this.authInfo = gaeaRegAuthInfo;
        if (gaeaRegAuthInfo != null) {
            if (!TextUtils.isEmpty(gaeaRegAuthInfo.regUid)) {
                LwpEnv.setUid(gaeaRegAuthInfo.regUid);
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (gaeaRegAuthInfo.timestamp > 0) {
                // This is the round-trip time since regModelGet. With no prior request it is
                // Long.MAX_VALUE, which is never below the limit, so the timestamp is not saved.
                // Example: a request stamped at 50000 ms and a reply at 50400 ms gives 400, which
                // is saved only if getMaxRegCost() is above 400.
                long elapsedRealtime = this.lastRegElapsed > 0 ? SystemClock.elapsedRealtime() - this.lastRegElapsed : Long.MAX_VALUE;
                if (elapsedRealtime < RegInfoSettings.getMaxRegCost()) {
                    RegInfoSettings.saveServerTime(gaeaRegAuthInfo.timestamp);
                } else {
                    TraceLogger.y(getLogTag(), "Ignore to save server stime %d ltime %d cause of cost %d", Long.valueOf(gaeaRegAuthInfo.timestamp), Long.valueOf(currentTimeMillis), Long.valueOf(elapsedRealtime));
                }
            }
            RegInfoSettings.setFromChina(gaeaRegAuthInfo.fromChina);
            String savedUnitName = LwpEnv.getString("unit_name");
            String unitName = gaeaRegAuthInfo.unitName;
            // The unit name is written only when it differs from the stored value.
            if (!TextUtils.equals(unitName, savedUnitName)) {
                LwpEnv.putString("unit_name", unitName);
            }
            // LwpEnv.getUid() is read after the setUid call above, so a non-empty regUid from this
            // reply is already set when the cookie is saved with it.
            RegCookieStore.saveCookie(LwpEnv.getUid(), gaeaRegAuthInfo.cookie);
            // Only a hash of the cookie is logged so the session cookie does not leak into logs.
            TraceLogger.y(getLogTag(), "Uid %s reg info cookie %s , from-china %s, unit-name %s, stime %d (ltime %d), ip %s", gaeaRegAuthInfo.regUid, Objects.hashCode(gaeaRegAuthInfo.cookie), gaeaRegAuthInfo.fromChina ? "1" : "0", unitName, Long.valueOf(gaeaRegAuthInfo.timestamp), Long.valueOf(currentTimeMillis), gaeaRegAuthInfo.realIp);
        }
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public GaeaRegRpcModel regModelGet() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "1179870904")) {
            return (GaeaRegRpcModel) iSurgeon$surgeonFlag.surgeon$dispatch("1179870904", new Object[]{this});
        }
        GaeaRegRpcModel gaeaRegRpcModel = new GaeaRegRpcModel();
        byte[] syncContext = this.extension.authSyncContext();
        // A null or empty sync context leaves the model's syncContext field at its default.
        if (syncContext != null && syncContext.length > 0) {
            gaeaRegRpcModel.syncContext = syncContext;
        }
        gaeaRegRpcModel.rv = 1;
        Map<String, String> mapExtras = this.extension.extras();
        // Copying the extras means that adding xpnFlag leaves the extension's map unchanged.
        // xpnFlag is added only when positive, as its decimal string.
        HashMap map = mapExtras == null ? new HashMap(4) : new HashMap(mapExtras);
        int xpnFlag = this.extension.xpnFlag();
        if (xpnFlag > 0) {
            map.put("xpnFlag", String.valueOf(xpnFlag));
        }
        gaeaRegRpcModel.extra = new HashMap<>(map);
        gaeaRegRpcModel.cookie = RegCookieStore.getCookie(this.extension.getRegOpenId());
        // Only a hash of the cookie is logged so the session cookie does not leak into logs.
        TraceLogger.y(getLogTag(), "Reg model data sync %d rv %s %s %s", Integer.valueOf(syncContext == null ? 0 : syncContext.length), gaeaRegRpcModel.rv, gaeaRegRpcModel.extra, Objects.hashCode(gaeaRegRpcModel.cookie));
        // Stamped last, after the request is built, so the round trip that regInfoUpdate measures
        // starts when the model is handed back.
        this.lastRegElapsed = SystemClock.elapsedRealtime();
        return gaeaRegRpcModel;
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public String token(boolean z) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "1420816561")) {
            return (String) iSurgeon$surgeonFlag.surgeon$dispatch("1420816561", new Object[]{this, Boolean.valueOf(z)});
        }
        Extension extension = this.extension;
        // A null extension yields a null token.
        String strToken = extension != null ? extension.token() : null;
        if (TextUtils.isEmpty(strToken)) {
            // On an empty token, z chooses between tokenCheckRequired and tokenRequired. Either
            // way the service, when present, is told an account is needed, and the empty value is
            // still returned.
            if (z) {
                this.extension.tokenCheckRequired();
            } else {
                this.extension.tokenRequired();
            }
            if (LwpServiceManager.getInstance().getService() != null) {
                LwpServiceManager.getInstance().getService().notifyAccountRequired();
            }
        } else {
            // Only the token's hash code is logged.
            TraceLogger.y(getLogTag(), "Token : %d", Integer.valueOf(strToken.hashCode()));
        }
        return strToken;
    }

    @Override // com.dingtalk.gaea.jni.GaeaTokenDelegate
    public void tokenRefresh(boolean z) {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon$surgeonFlag, "-1257637014")) {
            iSurgeon$surgeonFlag.surgeon$dispatch("-1257637014", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        // z true asks for a disconnect on refresh; z false only tells the extension that the token
        // is invalid.
        if (z) {
            // Without a connected service nothing is disconnected, and only a log line is written.
            if (LwpServiceManager.getInstance().getService() != null ? LwpServiceManager.getInstance().getService().isConnected() : false) {
                // The flag blocks a second disconnect until notifyAuthSucceeded clears it.
                // disconnect(1) runs only when a ConnectionManager instance exists, but the flag
                // is set either way.
                if (!this.disconnecting) {
                    this.disconnecting = true;
                    TraceLogger.x(getLogTag(), "Disconnect master connection cause of token-refresh");
                    if (ConnectionManager.getInstance() != null) {
                        ConnectionManager.getInstance().disconnect(1);
                        return;
                    }
                    return;
                }
                TraceLogger.x(getLogTag(), "Cancel to disconnect all connections cause of disconnecting no result by now");
                return;
            }
            TraceLogger.x(getLogTag(), "Lwp not authed when do token-refresh");
            return;
        }
        Extension extension = this.extension;
        if (extension != null) {
            extension.tokenInvalid();
        }
    }

    public GaeaRegAuthInfo getAuthInfo() {
        ISurgeon iSurgeon$surgeonFlag = $surgeonFlag;
        // The last info given to regInfoUpdate; null before the first call or after a null update.
        return InstrumentAPI.support(iSurgeon$surgeonFlag, "1210520353") ? (GaeaRegAuthInfo) iSurgeon$surgeonFlag.surgeon$dispatch("1210520353", new Object[]{this}) : this.authInfo;
    }

    /**
     * Shared by all instances and checked at the top of every method.
     */
    private static transient ISurgeon $surgeonFlag;
}
