package com.alibaba.dingtalk.safeguard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import unnamed.ConfigStore;

/**
 * The security guard: runs its commands. Setting the attendance card config keeps the config
 * data (the "cfgData" of the JSON given) in the local config store.
 */
public final class SafeGuardInterface {
    /** Where the attendance card config data is kept. */
    public static final String KEY_ATTEND_CARD_CONFIG = "safeguard_attend_card_config";

    private static final SafeGuardInterface INSTANCE = new SafeGuardInterface();

    private SafeGuardInterface() {
    }

    public static SafeGuardInterface getInterface() {
        return INSTANCE;
    }

    public void execCmd(CommandType type, CommandArgv argv, SafeGuardListener listener) {
        ReportData report;
        if (type == CommandType.SET_ATTEND_CARD_CONFIG && argv != null && argv.text != null) {
            try {
                JSONObject config = JSON.parseObject(argv.text);
                String data = config == null ? null : config.getString("cfgData");
                ConfigStore.put(KEY_ATTEND_CARD_CONFIG, data == null ? "" : data);
                report = new ReportData(true, "attend card config set");
            } catch (RuntimeException e) {
                report = new ReportData(false, "bad config: " + e.getMessage());
            }
        } else {
            report = new ReportData(false, "unsupported command " + type);
        }
        if (listener != null) {
            listener.doLast(report);
        }
    }
}
