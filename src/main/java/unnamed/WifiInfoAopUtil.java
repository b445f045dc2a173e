/*
 * Intercepts WifiInfo getSSID, getBSSID and getMacAddress calls through an AOP proxy and decides
 * per call whether to return a masked placeholder, a cached value or the real result.
 * doBeforeInvoke checks the caller stack against blocked callers first, then a safe-connection
 * stack rule, then the per-method cache. doAfterInvoke writes unblocked String results back into
 * that cache. The three caches are shared static state cleared together by resetCaches, and the
 * method name inside the proxy name selects which cache or mask applies.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.alibaba.android.rimet.biz.secaop.IAopProxyUtil;
import com.alibaba.android.rimet.receiver.ConnectionChangeReceiver;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wireless.security.aopsdk.Invocation;

public class WifiInfoAopUtil {

    /**
     * Clears all three caches in one call so none of them keeps serving an earlier value.
     */
    public static void resetCaches() {
        SsidCache.clear();
        BssidCache.clear();
        MacAddressCache.clear();
        if (4 != Doraemon.getRunningMode()) {
            AopLogger.e("WifiInfoAopUtil", "Wifi ssid/bssid/macAddress cache reset");
        }
    }

    // 每个方法对应的缓存进行获取
    // Pair 中的 first 参数为 boolean 类型，true 代表 Pair 中的 second 是有效数据。
    public static Pair<Boolean, ?> getCachedResult(Invocation invocation) {
        Pair<Boolean, ?> cachedValue = null;
        // Names are matched by substring in this order; "getBSSID" does not contain "getSSID", so
        // each getter reaches its own cache. A name containing none of the three returns null.
        if (invocation.getProxyName().contains("getSSID")) {
            cachedValue = SsidCache.get();
        } else if (invocation.getProxyName().contains("getBSSID")) {
            cachedValue = BssidCache.get();
        } else if (invocation.getProxyName().contains("getMacAddress")) {
            cachedValue = MacAddressCache.get();
        }
        return cachedValue;
    }

    // 存在美化值
    public static String getMaskedValue(String proxyName) {
        // SSID gets "<unknown ssid>", while BSSID and MAC both get "02:00:00:00:00:00"; any other
        // name gets null.
        if (proxyName.contains("getSSID")) {
            return "<unknown ssid>";
        } else if (proxyName.contains("getBSSID") || proxyName.contains("getMacAddress")) {
            return "02:00:00:00:00:00";
        }
        return null;
    }

    /**
     * A proxy name matching none of the three leaves every cache unchanged.
     */
    public static void updateCache(Invocation invocation, String value) {
        if (invocation.getProxyName().contains("getSSID")) {
            SsidCache.put(value);
        } else if (invocation.getProxyName().contains("getBSSID")) {
            BssidCache.put(value);
        } else if (invocation.getProxyName().contains("getMacAddress")) {
            MacAddressCache.put(value);
        }
    }

    public static class WifiInfoAopProxy implements IAopProxyUtil {

        @Override
        public boolean shouldIntercept() {
            return true;
        }

        @Override
        public boolean isMatch(Invocation invocation) {
            // A null invocation is rejected before any dereference. A match also needs the feature
            // switch on, a WifiInfo receiver and one of the three full getter signatures in the
            // proxy name.
            return invocation != null
                    && FeatureSwitches.isWifiInfoAopEnabled()
                    && invocation.thiz instanceof WifiInfo
                    && (invocation.getProxyName().contains("android.net.wifi.WifiInfo.getSSID()")
                    || invocation.getProxyName().contains("android.net.wifi.WifiInfo.getBSSID()")
                    || invocation.getProxyName().contains("android.net.wifi.WifiInfo.getMacAddress()"));
        }

        @Override
        public void doBeforeInvoke(Invocation invocation) {
            if (4 != Doraemon.getRunningMode()) {
                AopLogger.e("WifiInfoAopUtil", "doBeforeInvoke " + invocation.methodInfo + " stack= " + StackTraceUtils.getStackTrace(new RuntimeException("WifiInfoAopUtil")));
            }
            // Computed up front so both blocking branches below return the same placeholder.
            final String maskValue = WifiInfoAopUtil.maskValue(invocation.getProxyName());
            // The stack comes from a new exception, so the filters see the chain of callers that
            // reached the getter.
            String stack = StackTraceUtils.getStackTrace(new RuntimeException("WifiInfoAopUtil"));
            // Blocked callers take priority over the safe-connection and cache paths.
            if (CallerStackFilter.isCallerBlocked(stack)) {
                invocation.setShouldBlock(true);
                invocation.setResult(maskValue);
                if (4 != Doraemon.getRunningMode()) {
                    AopLogger.e("WifiInfoAopUtil", "[block invoke]" + invocation.methodInfo);
                }
            } else if (ConnectionChangeReceiver.isSafeWifiConnectionInfo(invocation.thiz) && WifiStackFilter.SafeConnection.matches(stack)) {
                invocation.setShouldBlock(true);
                invocation.setResult(maskValue);
                if (4 != Doraemon.getRunningMode()) {
                    AopLogger.e("WifiInfoAopUtil", "[block invoke]isSafeWifiConnectionInfo: " + invocation.methodInfo);
                }
            } else {
                // The cache is consulted only when enabled for this WifiInfo, and an entry is used
                // only when first is TRUE; otherwise the real getter runs.
                if (ConnectionChangeReceiver.isCacheEnabled(invocation.thiz)) {
                    // 读取缓存数据，阻断 WifiInfo 方法，返回缓存数据
                    Pair<Boolean, ?> cachedValue = WifiInfoAopUtil.getCachedResult(invocation);
                    if (Boolean.TRUE.equals(cachedValue.first)) {
                        invocation.setShouldBlock(true);
                        invocation.setResult(cachedValue.second);
                        if (4 != Doraemon.getRunningMode()) {
                            AopLogger.e("WifiInfoAopUtil", "[block invoke]hit cache: " + invocation.methodInfo);
                        }
                        // Returning here skips the real-call log, and the block flag makes
                        // doAfterInvoke leave the cache alone.
                        return;
                    }
                }
                // Unlike the other logs in this method, this one is not gated on the running mode.
                AopLogger.e("WifiInfoAopUtil", "[real call] " + stack);
            }
        }

        @Override
        public void doAfterInvoke(Invocation invocation) {
            if (invocation == null) {
                return;
            }
            // Blocked results are masks or earlier cache entries, so this keeps placeholders out
            // of the cache.
            if (invocation.shouldBlock()) {
                // 阻断掉的返回值不写入缓存
                return;
            }
            if (ConnectionChangeReceiver.isCacheEnabled(invocation.thiz)) {
                Object result = invocation.getResult();
                // Only String results are cached; a null result fails the instanceof check, so
                // this path never stores null.
                if (result instanceof String) {
                    AopLogger.e("WifiInfoAopUtil", "[update cache]" + invocation.methodInfo);
                    WifiInfoAopUtil.updateCache(invocation, String.valueOf(result));
                }
            }
        }
    }

    /**
     * Flags stacks that pass through either of two protocol library packages, each guarded by its
     * own feature switch.
     */
    public static class CallerStackFilter {

        public static boolean isCallerBlocked(String stack) {
            // A null or empty stack is never blocked.
            if (TextUtils.isEmpty(stack)) {
                return false;
            }
            if ((stack.contains("com.laiwang.protocol.util.") || stack.contains("com.laiwang.protocol.util.AndroidUtils.getNetworkInfo")) && FeatureSwitches.isLaiwangBlockEnabled()) {
                return true;
            }
            // A package match blocks only when its own switch is on; for example, a stack through
            // PlatformComm with the mars switch off is let through.
            return (stack.contains("com.dingtalk.mars.comm.PlatformComm") || stack.contains("com.alipay.mars.comm.PlatformComm")) && FeatureSwitches.isMarsBlockEnabled();
        }
    }

    /**
     * Thin wrapper over getMaskedValue, called by the proxy before it decides whether to block.
     */
    public static String maskValue(String proxyName) {
        String value = getMaskedValue(proxyName);
        return value;
    }
}
