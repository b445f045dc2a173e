/*
 * Sets up a send-mail task on the V3 base class, supplying fixed values: business and event type
 * strings, a task name, at most ten tries (eight off wifi) and a failure handler that logs the
 * account and message once retries are used up. The four-argument constructor passes account,
 * mailbox, message and sequence to the base and allows auto-retry on all networks. Each override
 * checks InstrumentAPI against the static $surgeonFlag with its own key and returns the dispatched
 * value when supported, otherwise its own constant.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.framework.task.AbsTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.Logger7;

public class EasSendMailTaskV3 extends AbsEasSendMailOrSyncDraftTaskV3 {

    /**
     * Consulted first by every override; a supported key sends the call to surgeon$dispatch and
     * its cast result replaces the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "EasSendMailTaskV3";

    /**
     * Used both as the getMaxTry result and inside the failure log, keeping the two in step.
     */
    private static final int MAX_MAIL_SEND_TIME = 10;

    public EasSendMailTaskV3() {
    }

    @Override
    public String getBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1192209336")) {
            return (String) surgeon.surgeon$dispatch("-1192209336", new Object[]{this});
        }
        return "cmail_send_mail";
    }

    @Override
    public String getEventType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1572855601")) {
            return (String) surgeon.surgeon$dispatch("-1572855601", new Object[]{this});
        }
        return "basic_SendMail";
    }

    @Override
    public int getMaxTry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1082502559")) {
            return (Integer) surgeon.surgeon$dispatch("-1082502559", new Object[]{this});
        }
        return MAX_MAIL_SEND_TIME;
    }

    @Override
    public int getMaxNonwifiTry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1400382277")) {
            return (Integer) surgeon.surgeon$dispatch("-1400382277", new Object[]{this});
        }
        // Non-wifi cap of 8, below the overall cap of 10.
        return 8;
    }

    @Override
    public String getTaskName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1237416299")) {
            return (String) surgeon.surgeon$dispatch("1237416299", new Object[]{this});
        }
        return "EasSendMailTaskV3";
    }

    @Override
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-389973827")) {
            return (AutoTryTaskPolicy.AutoTryFailureHandler) surgeon.surgeon$dispatch("-389973827", new Object[]{this});
        }
        // No handler is built without a mail context, since the log line needs its account name
        // and message id.
        if (mMailContext == null) {
            return null;
        }
        return new AutoTryTaskPolicy.AutoTryFailureHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAutoTryFailure(AbsTask task) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "809692265")) {
                    surgeon.surgeon$dispatch("809692265", new Object[]{this, task});
                    return;
                }
                // mMailContext is read from the outer task at failure time, so the values logged
                // are whatever the context holds then.
                Logger7.log("SendMail", mMailContext.accountName + "存在一封邮件在达到发送的最大次数"+ MAX_MAIL_SEND_TIME +"后都没有发送成功,msgId:" + mMailContext.messageId);
            }
        };
    }

    @Override
    public boolean isSyncMailDraft() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-611413286")) {
            return (Boolean) surgeon.surgeon$dispatch("-611413286", new Object[]{this});
        }
        return false;
    }

    public EasSendMailTaskV3(String accountName, long mailboxKey, long messageId, String sequence) {
        super(accountName, mailboxKey, messageId, sequence);
        // Auto-retry on all networks is set only here; the no-argument constructor does not call
        // it.
        setAutoTryNetwork(AutoTryTaskPolicy.AutoTryNetwork.All);
    }

}
