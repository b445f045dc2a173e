/*
 * Builds a static map of H5 container settings once, when the class is first initialized. Fixed
 * JSON text is stored directly, and other entries come from feature switches and remote values
 * read through ConfigHelper and ConfigManager2. getConfig reads from this map, and the public init
 * methods can be called again later to overwrite their own keys. Each method first offers the call
 * to the $surgeonFlag hook and, if the hook supports that method's id, uses the hook's result
 * instead of running its own body.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.lightapp.runtime.core.Core;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Configs {
    /**
     * Hook that each method checks before running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The map is a ConcurrentHashMap, so later puts and getConfig reads from different threads
     * need no outer lock. It rejects null keys and null values, which is why values are always
     * non-null strings, often JSON text.
     */
    public static final Map<String, String> configs;

    static {
        configs = new ConcurrentHashMap<String, String>();
        // The names of these JS APIs are stored as one JSON array in text form.
        configs.put("H5_SWSYNCAPILIST","[\"ddExec\",\"getSystemInfo\",\"getStartupParams\",\"internalAPI\",\"getBackgroundAudioTitleSync\",\"setBackgroundAudioTitleSync\",\"getBackgroundAudioSrcSync\",\"setBackgroundAudioSrcSync\",\"getBackgroundAudioCoverImgUrlSync\",\"setBackgroundAudioCoverImgUrlSync\",\"getBackgroundAudioStatusSync\",\"getBackgroundAudioDurationSync\",\"getBackgroundAudioCurrentTimeSync\",\"setAudioSrcSync\",\"getAudioSrcSync\",\"setAudioStartTimeSync\",\"getAudioStartTimeSync\",\"setAudioAutoPlaySync\",\"getAudioAutoPlaySync\",\"setAudioLoopSync\",\"getAudioLoopSync\",\"getAudioDurationSync\",\"getAudioCurrentTimeSync\",\"getAudioPausedSync\"]");
        // The level is read as text and parsed with 0 given as the fallback argument.
        int webViewApilevel = LongParser.parseInt(ConfigHelper.getString("uc_core_api_level", ""), 0);
        // UC 内核 API 级别高于 31 时，以其作为外部 WebView SDK 版本上限
        if (webViewApilevel > 31) {
            configs.put("h5_webViewConfig", String.format("{\"h5_enableExternalWebView\":\"YES\",\"h5_externalWebViewUsageRule\":{},\"h5_externalWebViewSdkVersion\":{\"min\":11,\"max\":%s}}", webViewApilevel));
        } else {
            configs.put("h5_webViewConfig", "{\"h5_enableExternalWebView\":\"YES\",\"h5_externalWebViewUsageRule\":{},\"h5_externalWebViewSdkVersion\":{\"min\":11,\"max\":40}}");
        }
        configs.put("h5_forceUc", "{\"globalFlag\":true}");
        configs.put("smallprogram_debug_close_switch", "true");
        // The embedded script looks at the first tiny-page or a-page element and reports
        // isDSLError true, with the body HTML as detail, when that element or all of its children
        // are empty.
        configs.put("h5_logNewBlankScreenConfig", "{\"enable\":\"YES\",\"wifiLimit\":10,\"elseNetWork\":30,\"testFilter\":6,\"appId\":\".*\",\"script\":\"try{(function(){if(location.href.indexOf('#')<=0){return{'isDSLError':false,'detail':''};}var isDSLError=false;if((document.getElementsByClassName('tiny-page').length==0||document.getElementsByClassName('tiny-page')[0].childNodes.length==0)&&(document.getElementsByClassName('a-page').length==0||document.getElementsByClassName('a-page')[0].childNodes.length==0)){isDSLError=true;}if(!isDSLError){isDSLError=true;var childNodes=document.getElementsByClassName('tiny-page').length>0?document.getElementsByClassName('tiny-page')[0].childNodes:document.getElementsByClassName('a-page')[0].childNodes;for(var i=0;i<childNodes.length;i++){if(childNodes[i].childNodes.length>0){isDSLError=false;break;}}}return isDSLError?{'isDSLError':true,'detail':document.getElementsByTagName('body')[0].innerHTML}:{'isDSLError':false,'detail':''};})()}catch(err){};\"}");
        H5Configs.configs.put("h5_dslCheckConfig", "{\"ucCheck\":\"YES\",\"closeCheck\":\"NO\"}");
        H5Configs.configs.put("TSBS", "0");
        initPullHandling();
        H5Configs.configs.put("h5_CORSWhiteList", "[\"appx\"]");
        H5Configs.configs.put("h5_downgradeConfig", "{\"switch\":\"yes\"}");
        // The key exists only when the switch is on, so getConfig returns null for it otherwise.
        if (ConfigHelper.isFeatureEnabled("ga_705x_enable_h5_jsapi_sync_android")) {
            H5Configs.configs.put("h5_syncJsApi", "[\"postMessage\"]");
        }
        // The init methods each write their own keys, so the order of these calls does not change
        // the final contents of the map.
        initHttpCookieWhiteList();
        initApolloUrl();
        initTyroDomainWhitelist();
        initCookiePartDomain();
        initNebulaSwitches();
    }

    public static boolean isEnabled() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2090979270")) {
            return (Boolean) surgeon.surgeon$dispatch("2090979270", new Object[0]);
        }
        return false;
    }

    public static String getConfig(final String key) {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "117656509")) {
            return (String) surgeon.surgeon$dispatch("117656509", new Object[]{key});
        }
        // Returns null for any key that was never put.
        return H5Configs.configs.get(key);
    }

    public static List<String> getSyncApiList() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-124991652")) {
            return (List<String>) surgeon.surgeon$dispatch("-124991652", new Object[0]);
        }
        return null;
    }

    public static List<String> getCorsList() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1260891976")) {
            return (List<String>) surgeon.surgeon$dispatch("-1260891976", new Object[0]);
        }
        return null;
    }

    public static List<String> getDownloadList() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-939260422")) {
            return (List<String>) surgeon.surgeon$dispatch("-939260422", new Object[0]);
        }
        return null;
    }

    public static JSONArray getJsApiCookieList() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "827955723")) {
            return (JSONArray) surgeon.surgeon$dispatch("827955723", new Object[0]);
        }
        return null;
    }

    public static void initApolloUrl() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1383678356")) {
            surgeon.surgeon$dispatch("1383678356", new Object[0]);
            return;
        }
        final String preset = Core.getApolloUrl();
        // A Play build stores the text "null" unless the named switch is on. Any other build
        // stores the preset URL from Core.
        final boolean downgrade = DeviceUtils.isGooglePlayBuild() && !ConfigHelper.isFeatureEnabled("ga_7050x_gp_disable_apollo_android");
        final String apolloUrl = downgrade ? "null" : preset;
        H5Configs.configs.put("h5_apollo_url", apolloUrl);
    }

    public static void initCookiePartDomain() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1188892211")) {
            surgeon.surgeon$dispatch("1188892211", new Object[0]);
            return;
        }
        // The JSON default applies when no remote value exists. An empty or null result is
        // skipped, so the key then stays absent.
        final String newcookieWhiteListV = ConfigHelper.getString("6325x_http_cookie_part_domain_android", "{\"appids\":[\"all\"]}");
        if (!TextUtils.isEmpty(newcookieWhiteListV)) {
            H5Configs.configs.put("h5_dd_cookie_part_domain", newcookieWhiteListV);
        }
    }

    public static void initHttpCookieWhiteList() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-556949927")) {
            surgeon.surgeon$dispatch("-556949927", new Object[0]);
            return;
        }
        final String cookieWhiteListV = ConfigHelper.getString("6315x_use_old_http_cookie_android", "[]");
        // The null guard matters because the map would throw on a null value.
        if (cookieWhiteListV != null) {
            H5Configs.configs.put("h5_dd_httpCookieWhiteList", cookieWhiteListV);
        }
    }

    public static void initNebulaSwitches() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-615118145")) {
            surgeon.surgeon$dispatch("-615118145", new Object[0]);
            return;
        }
        // Both conditions must hold for "true". Each switch is stored as the text "true" or
        // "false", so these keys are always present after this runs.
        H5Configs.configs.put("nebula_target30_open_switch", NebulaUtils.isTarget30Supported() && ConfigHelper.isFeatureEnabled("ra_6315x_nebula_tar30_android") ? "true" : "false");
        H5Configs.configs.put("nebula_extpath_open_switch", ConfigHelper.isFeatureEnabled("ra_6330x_nebula_extpath_android") ? "true" : "false");
    }

    public static void initTyroDomainWhitelist() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1669727125")) {
            surgeon.surgeon$dispatch("-1669727125", new Object[0]);
            return;
        }
        // A fixed JSON array of two hostnames.
        H5Configs.configs.put("h5_tyroRequestDomainWhitelist", "[\"hpweb.alipay.com\",\"pre-hpweb.alipay.com\"]");
    }

    public static boolean isWebViewEnabled() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1735127819")) {
            return (Boolean) surgeon.surgeon$dispatch("-1735127819", new Object[0]);
        }
        return true;
    }

    public static void initPullHandling() {
        final ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-931488625")) {
            surgeon.surgeon$dispatch("-931488625", new Object[0]);
            return;
        }
        // This switch is read through ConfigManager2 rather than ConfigHelper. The key is always
        // written, as either YES or NO.
        if (ConfigManager2.getInstance().isEnabled("ra_4726x_handle_pull_over_scrolled")) {
            H5Configs.configs.put("h5_handle_pull_container_action_down", "YES");
        } else {
            H5Configs.configs.put("h5_handle_pull_container_action_down", "NO");
        }
    }
}
