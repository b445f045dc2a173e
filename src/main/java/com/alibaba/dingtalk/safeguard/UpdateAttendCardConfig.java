/*
 * Refreshes a per-user attendance card configuration from a server at most about once a day and
 * hands each config it gets to SafeGuardInterface as a SET_ATTEND_CARD_CONFIG command.
 * doTriggerUpdateAttendCardConfig is the entry point. It checks login and asks checkIsNeedUpdate,
 * which on first use reads the JSON cached in ConfigStore and may reapply it. It then calls
 * requestConfig, whose handler stores the server reply and applies it. The singleton shares
 * mCfgTimeStamp and mUpdating across these calls. Every method first asks InstrumentAPI whether
 * $surgeonFlag supports its id; if so, it returns what surgeon$dispatch gives and skips its own
 * body.
 */
package com.alibaba.dingtalk.safeguard;

import android.util.Log;

import com.alibaba.dingtalk.safeguard.lwp.client.models.AtDdSecConfigRequest;
import com.alibaba.dingtalk.safeguard.lwp.client.models.AtDdSecConfigResult;
import com.alibaba.dingtalk.safeguard.lwp.client.services.ATCommonIService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.client.BaseRequestHandler;
import com.laiwang.idl.service.ResultError;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.ConfigStore;
import unnamed.ServiceLocator2;

/**
 * update attend card config when login
 */

public class UpdateAttendCardConfig {
    private transient static ISurgeon $surgeonFlag;
    private final static String TAG = "[Attend]";
    private final static String CFG_DATA = "cfgData";
    private final static String CFG_HASH = "cfgHash";
    private final static String CFG_TIMESTAMP = "cfgTimestamp";
    private final static String CFG_TIMESTAMP_EXTRA = "cfgTimestampExtra";
    private final static String CFG_VERSION = "cfgVersion";
    private final static String CFG_PLATFORM = "cfgPlatform";
    private final static String UID = "uid";

    /**
     * ConfigStore key under which the whole config JSON is kept between runs, or, after a failed
     * or empty reply, only the cfgTimestampExtra field.
     */
    private static String KEY_UPDATE_ATTEND_CARD_CONFIG_KEY = "DingtalkUserUpdateAttendCardConfig_key";

    private final static UpdateAttendCardConfig INSTANCE = new UpdateAttendCardConfig();

    /**
     * Epoch milliseconds of the last applied config or retry mark. A value of 0 means nothing has
     * been loaded yet in this process, which makes checkIsNeedUpdate read the cache.
     */
    private Long mCfgTimeStamp = 0L;

    /**
     * Set while a server request is in flight, so repeated triggers don't start a second one.
     */
    private boolean mUpdating = false;

    private UpdateAttendCardConfig() {

    }

    /**
     * Returns true when a refresh is due. Elapsed time is cut to whole days: 23 hours after the
     * stamp gives 0 and no refresh, while 25 hours gives 1 and a refresh.
     */
    private boolean checkIsNeedUpdate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "577155273")) {
            return (Boolean) surgeon.surgeon$dispatch("577155273", new Object[]{this});
        }
        long now = System.currentTimeMillis();

        // On the first call in this process, the stamp is seeded from the cached cfgTimestampExtra
        // instead of the in-memory value.
        if (0 == mCfgTimeStamp) {
            //load from local cache
            try {
                String configJson = ConfigStore.get(KEY_UPDATE_ATTEND_CARD_CONFIG_KEY);
                if (isStringEmpty(configJson)) {
                    //need update
                    return true;
                }

                JSONObject jsonObject = JSON.parseObject(configJson);
                // If the key is absent, the parsed Long is null and the comparison below throws;
                // the catch turns that into a refresh.
                mCfgTimeStamp = jsonObject.getLong(CFG_TIMESTAMP_EXTRA);
                if (0 == mCfgTimeStamp) {
                    //need update
                    return true;
                }

                long days = (now - mCfgTimeStamp) / (1000 * 60 * 60 * 24);
                if (days > 0) {
                    //need update
                    return true;
                }
                //apply cached config
                CommandArgv argv = new CommandArgv(configJson, null);
                // A cache younger than a day is pushed to SafeGuardInterface again, so the command
                // gets the config without a network request. The listener only returns an empty
                // string.
                SafeGuardInterface.getInterface().execCmd(CommandType.SET_ATTEND_CARD_CONFIG, argv, new SafeGuardListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public String doLast(ReportData report) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-585831715")) {
                            return (String) surgeon.surgeon$dispatch("-585831715", new Object[]{this, report});
                        }
                        return "";
                    }
                });
            } catch (Throwable e) {
                // Any failure while reading or applying the cache is logged and treated as a
                // reason to refresh.
                Log.e(TAG, "exception:" + e.getMessage());
                return true;
            }

            // The cache was fresh and has been applied, so no request is needed.
            return false;

        } else {
            // Later calls rely only on the in-memory stamp and never touch the cache.
            long days = (now - mCfgTimeStamp) / (1000 * 60 * 60 * 24);
            if (days > 0) {
                return true;
            }

            return false;
        }

    }

    /**
     * Replaces the cached JSON with one holding only cfgTimestampExtra, written from
     * mCfgTimeStamp. Callers set that field to the same value they pass in.
     */
    private void saveCfgTimeStamp(Long timeStamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "252049988")) {
            surgeon.surgeon$dispatch("252049988", new Object[]{this, timeStamp});
            return;
        }

        JSONObject obj = new JSONObject();
        obj.put(CFG_TIMESTAMP_EXTRA, "" + mCfgTimeStamp);
        ConfigStore.put(KEY_UPDATE_ATTEND_CARD_CONFIG_KEY, obj.toJSONString());
    }

    /**
     * input: none
     * process: if login, request attend card config from server
     * output: none
     */
    public void doTriggerUpdateAttendCardConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1712206260")) {
            surgeon.surgeon$dispatch("1712206260", new Object[]{this});
            return;
        }

        // The checks run in this order: no request while logged out, none while the stamp is under
        // a day old, and none while a request is pending. checkIsNeedUpdate can apply the cached
        // config before mUpdating is looked at.
        if (!AppContextHolder.getInstance().getLoginService().isLogin()) return;

        if (!checkIsNeedUpdate()) return;

        if (mUpdating) return;

        requestConfig();
    }

    /**
     * request attend card config
     */
    public void requestConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "387286405")) {
            surgeon.surgeon$dispatch("387286405", new Object[]{this});
            return;
        }

        // Cleared in onSuccess or caught, or when the service is not found.
        mUpdating = true;

        AtDdSecConfigRequest request = new AtDdSecConfigRequest();
        request.platform = "2";
        // Both handler callbacks clear mUpdating first, so a later trigger can retry whatever the
        // outcome.
        BaseRequestHandler handler = new BaseRequestHandler<AtDdSecConfigResult>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(AtDdSecConfigResult info) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1437563287")) {
                    surgeon.surgeon$dispatch("1437563287", new Object[]{this, info});
                    return;
                }

                mUpdating = false;

                if (null == info) {
                    Log.e(TAG, "receive info null");

                    // A null reply backdates the stamp by 18 hours, so the next refresh becomes
                    // due about 6 hours later, once 24 hours have passed.
                    mCfgTimeStamp = System.currentTimeMillis() - (18 * 1000 * 60 * 60);
                    saveCfgTimeStamp(mCfgTimeStamp);

                    return;
                }

                try {
                    long uid = AppContextHolder.getInstance().getLoginService().getCurrentUid();

                    // The server's cfgTimestamp becomes the stamp. A zero value falls back to the
                    // same 18-hour backdating as a failed request.
                    mCfgTimeStamp = info.cfgTimestamp;
                    if (0 == info.cfgTimestamp) {
                        mCfgTimeStamp = System.currentTimeMillis() - (18 * 1000 * 60 * 60);
                    }

                    // Null or empty strings are stored as "". Both the server's raw cfgTimestamp
                    // and the effective stamp are kept; the effective stamp goes under
                    // cfgTimestampExtra, which is what checkIsNeedUpdate reads.
                    JSONObject object = new JSONObject();
                    object.put(CFG_DATA, isStringEmpty(info.cfgData) ? "" : info.cfgData);
                    object.put(CFG_HASH, isStringEmpty(info.cfgHash) ? "" : info.cfgHash);
                    object.put(CFG_TIMESTAMP, "" + info.cfgTimestamp);
                    object.put(CFG_TIMESTAMP_EXTRA, "" + mCfgTimeStamp);
                    object.put(CFG_VERSION, isStringEmpty(info.cfgVersion) ? "" : info.cfgVersion);
                    object.put(CFG_PLATFORM, isStringEmpty(info.cfgPlatform) ? "" : info.cfgPlatform);
                    object.put(UID, "" + uid);

                    String str = object.toJSONString();
                    // The JSON is cached before it is applied, so it stays stored even if execCmd
                    // throws.
                    ConfigStore.put(KEY_UPDATE_ATTEND_CARD_CONFIG_KEY, str);

                    CommandArgv argv = new CommandArgv(str, null);
                    SafeGuardInterface.getInterface().execCmd(CommandType.SET_ATTEND_CARD_CONFIG, argv, new SafeGuardListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public String doLast(ReportData report) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-1367256047")) {
                                return (String) surgeon.surgeon$dispatch("-1367256047", new Object[]{this, report});
                            }
                            return "";
                        }
                    });
                } catch (Throwable e) {
                    Log.e(TAG, "throwable caught cause:" + e.getMessage());

                    // Reporting is wrapped separately, so a failure in AppLogger can't escape the
                    // handler.
                    try {
                        AppLogger.log("safeguard", TAG, "invoke load config failed:" + e.toString());
                    } catch (Throwable associateMonitor) {

                    }
                }

            }

            @Override
            public void caught(ResultError resultError, Throwable cause) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "677604908")) {
                    surgeon.surgeon$dispatch("677604908", new Object[]{this, resultError, cause});
                    return;
                } else {
                    // Request errors take the same retry path as a null reply: clear the flag,
                    // backdate by 18 hours and persist the stamp.
                    mUpdating = false;

                    mCfgTimeStamp = System.currentTimeMillis() - (18 * 1000 * 60 * 60);
                    saveCfgTimeStamp(mCfgTimeStamp);

                    Log.e(TAG, "caught cause:" + cause.getMessage());
                }

            }
        };

        // Without the service no request is made, so the flag is cleared here; otherwise the
        // handler clears it.
        ATCommonIService ds = ServiceLocator2.getService(ATCommonIService.class);
        if (null != ds) {
            ds.getDdSecConfig(request, handler);
        } else {
            mUpdating = false;
        }
    }

    /**
     * Returns the eagerly built single instance that holds the shared state.
     */
    public static UpdateAttendCardConfig getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1926142060")) {
            return (UpdateAttendCardConfig) surgeon.surgeon$dispatch("1926142060", new Object[0]);
        } else {
            return INSTANCE;
        }

    }

    /**
     * True only for null or zero-length strings; whitespace counts as content.
     */
    private static boolean isStringEmpty(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1877780786")) {
            return (Boolean) surgeon.surgeon$dispatch("1877780786", new Object[]{str});
        } else {
            return null == str || str.isEmpty();
        }

    }

}
