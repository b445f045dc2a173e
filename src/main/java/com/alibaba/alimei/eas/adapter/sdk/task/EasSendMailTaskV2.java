/*
 * Configures one outgoing-mail task on top of its base class by supplying fixed values: business
 * and event type strings, a task name, a retry limit of ten (eight on non-wifi), and a handler
 * that logs once retries run out. The four-argument constructor hands account, mailbox, message
 * and sequence to the base and opens auto-retry to all network types. Every overridden method
 * first asks InstrumentAPI whether its key is supported on the static $surgeonFlag and, if so,
 * returns the dispatched result instead of running its own body.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.framework.task.AbsTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.Logger7;

@SuppressWarnings("unused")
public class EasSendMailTaskV2 extends AbsEasSendMailOrSyncDraftTaskV2 {

    /**
     * Read at the top of each override; when InstrumentAPI.support accepts it for that method's
     * key, surgeon$dispatch produces the result and the rest of the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "EasSendMailTaskV2";

    /**
     * Shared by getMaxTry and the failure log text, so the limit written to the log is the same
     * number the task reports as its retry cap.
     */
    private static final int MAX_MAIL_SEND_TIME = 10;

    public EasSendMailTaskV2() {
    }

    @Override
    public String getBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "991467591")) {
            return (String) surgeon.surgeon$dispatch("991467591", new Object[]{this});
        }
        return "cmail_send_mail";
    }

    @Override
    public String getEventType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "996630798")) {
            return (String) surgeon.surgeon$dispatch("996630798", new Object[]{this});
        }
        return "basic_SendMail";
    }

    @Override
    public int getMaxTry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1704912928")) {
            return (Integer) surgeon.surgeon$dispatch("1704912928", new Object[]{this});
        }
        return MAX_MAIL_SEND_TIME;
    }

    @Override
    public int getMaxNonwifiTry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "637674012")) {
            return (Integer) surgeon.surgeon$dispatch("637674012", new Object[]{this});
        }
        // Fixed at 8, two fewer than the limit getMaxTry returns.
        return 8;
    }

    @Override
    public String getTaskName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "211924300")) {
            return (String) surgeon.surgeon$dispatch("211924300", new Object[]{this});
        }
        return "EasSendMailTaskV2";
    }

    @Override
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1084620834")) {
            return (AutoTryTaskPolicy.AutoTryFailureHandler) surgeon.surgeon$dispatch("-1084620834", new Object[]{this});
        }
        // With no mail context there is no account name or message id to log, so no handler is
        // returned at all.
        if (mMailContext == null) {
            return null;
        }
        return new AutoTryTaskPolicy.AutoTryFailureHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAutoTryFailure(AbsTask task) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1293367592")) {
                    surgeon.surgeon$dispatch("1293367592", new Object[]{this, task});
                    return;
                }
                // Reads mMailContext of the enclosing task when the failure fires, not when the
                // handler was created, and logs account name, the limit and the message id.
                Logger7.log("SendMail", mMailContext.accountName + "存在一封邮件在达到发送的最大次数"+ MAX_MAIL_SEND_TIME +"后都没有发送成功,msgId:" + mMailContext.messageId);
            }
        };
    }

    @Override
    public boolean isSyncMailDraft() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-822764199")) {
            return (Boolean) surgeon.surgeon$dispatch("-822764199", new Object[]{this});
        }
        // Fixed to false when not dispatched.
        return false;
    }

    public EasSendMailTaskV2(String accountName, long mailboxKey, long messageId, String sequence) {
        super(accountName, mailboxKey, messageId, sequence);
        // Only this constructor widens auto-retry to every network; the no-argument constructor
        // leaves the base default in place.
        setAutoTryNetwork(AutoTryTaskPolicy.AutoTryNetwork.All);
    }

}
