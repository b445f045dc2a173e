/*
 * Reports how a message moves through notification handling as statistics events under module
 * "im", point "msg_notification". Loading the class registers that point with the single dimension
 * "param" and no measures. Callers then build a context from a step name and a message, optionally
 * chain extra key/value pairs onto it, and commit it, which writes the whole context as JSON into
 * "param". Each method first asks InstrumentAPI whether the static surgeon supports its id; if so,
 * the call and its arguments go to the surgeon and the local body does not run.
 */
package com.alibaba.android.dingtalkim.notification;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;

public class MsgNotificationMonitor {
    /**
     * Shared by the outer class's static methods; the nested context class has its own separate
     * flag.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Its public fields step, mid and extension make up the JSON that commitNotification writes.
     */
    public static class MsgNotificationContext implements Serializable {
        /**
         * Values for step; they go into the JSON unchanged, so renaming one changes the reported
         * data.
         */
        public static final String STEP_END = "end";
        public static final String STEP_FILTER_AVOID_REPEAT = "avoidRepeatFilter";
        public static final String STEP_FILTER_DONE = "filterDone";
        public static final String STEP_FILTER_LOW_POWER_MODE = "lowPowerModeFilter";
        public static final String STEP_FILTER_SMART_PUSH = "smartPushFilter";
        public static final String STEP_FILTER_VALID_MSG = "validMsgFilter";
        public static final String STEP_SWITCH_APP_NOTIFICATION_SWITCH = "appNotificationSwitch";
        public static final String STEP_SWITCH_DONE = "switchDone";
        public static final String STEP_SWITCH_GET_SINGLE_PROFILE_EXCEPTION = "getSingleProfileException";
        public static final String STEP_SWITCH_MSG_SWITCH = "msgSwitch";
        public static final String STEP_SWITCH_XPN_DISABLED = "xpnDisabled";
        public static final String STEP_START = "start";
        private static final long serialVersionUID = -2183665641258067129L;
        private static transient ISurgeon $surgeonFlag;
        /**
         * Null until the first addExt call.
         */
        public Map<String, String> extension;
        /**
         * Stays 0 when the context is built with a null message.
         */
        public long mid;
        public String step;

        public MsgNotificationContext(String step, Message msg) {
            this.step = step;
            if (msg != null) {
                this.mid = msg.messageId();
            }
        }

        /**
         * Creates the map on first use, and a repeated key overwrites the earlier value. Returns
         * this so calls can be chained.
         */
        public MsgNotificationContext addExt(String key, String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-703294948")) {
                return (MsgNotificationContext) surgeon.surgeon$dispatch("-703294948", new Object[]{this, key, value});
            }
            if (this.extension == null) {
                this.extension = new HashMap();
            }
            this.extension.put(key, value);
            return this;
        }
    }

    static {
        // Runs once at class load, so the point is registered before any commit from this class.
        registerStatistics();
    }

    public static void registerStatistics() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1674441422")) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("param");
            statistics.register("im", "msg_notification", dimensionSet, MeasureSet.create());
            return;
        }
        surgeon.surgeon$dispatch("-1674441422", new Object[0]);
    }

    public static void commitNotification(MsgNotificationContext logContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "292407019")) {
            surgeon.surgeon$dispatch("292407019", new Object[]{logContext});
            return;
        }
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("param", JsonUtils.toJsonString(logContext));
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        try {
            // Any exception from the commit is dropped here, so a reporting failure never reaches
            // the caller.
            statistics.commit("im", "msg_notification", dimensionValueSet, measureValueSet);
        } catch (Exception e) {
        }
    }

    /**
     * Gives the same result as the constructor unless the call is forwarded.
     */
    public static MsgNotificationContext createContext(String step, Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-53002160")) {
            return (MsgNotificationContext) surgeon.surgeon$dispatch("-53002160", new Object[]{step, msg});
        }
        return new MsgNotificationContext(step, msg);
    }
}
