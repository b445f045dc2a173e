/*
 * Sends a reply to a meeting invitation over the EAS mail service for one stored message. The
 * constructor packs account, message server id, subject, description and response code into a
 * MeetingResponseContext, which serializeTaskContext and unserializeTaskContext turn to and from
 * JSON through Gson. execute loads the account, the message, its parsed calendar and its mailbox,
 * fills in sender and description, maps the numeric response to an EasMeetingResponse and calls
 * sendMeetingResponse with a callback that records failure. Each override first checks
 * InstrumentAPI against $surgeonFlag and returns the dispatched result when its key is supported.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.text.TextUtils;

import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasAddress;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasMailCalendar;
import com.alibaba.alimei.eas.jni.EasMeetingResponse;
import com.alibaba.alimei.eas.jni.EasRpcSyncStringCallback;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.framework.task.AbsTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.alimei.restfulapi.utils.StringUtils;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.AccountManager;
import unnamed.MailLogger;
import unnamed.AddressNames;

public class EasSendMeetingResponseTask extends AbsTask {

    private static transient ISurgeon $surgeonFlag;

    private static final transient String TAG = "EasSendMeetingResponseTask";

    /**
     * The task's only state: execute reads all its inputs from here, and the serialize pair
     * round-trips exactly this object.
     */
    private MeetingResponseContext mResContext;

    public EasSendMeetingResponseTask(long accountId, String accountName,
                                      String serverId, String mailSubject,
                                      String description, int response) {
        super(accountId);
        mResContext = new MeetingResponseContext(accountId, accountName, serverId, mailSubject, description, response);
    }

    @Override
    public boolean execute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-979966022")) {
            return (Boolean) surgeon.surgeon$dispatch("-979966022", new Object[]{this});
        }

        // Every give-up path below returns true, the same value a successful send returns, so
        // callers cannot tell them apart by the result.
        UserAccountModel userAccount = AccountManager.getInstance().getAccountModel(mResContext.accountId);
        if (userAccount == null) {
            MailLogger.logTaggedDebug(TAG, "send meeting response fail for accountModel is null");
            return true;
        }

        // The message is found by its server id within this account; the calendar, mailbox key and
        // message server id used below all come from it.
        Message msg = DatasourceCenter.getMessageDatasource().queryMessageByServerId(mResContext.accountId, mResContext.serverId);
        if (msg == null) {
            MailLogger.logTaggedDebug(TAG, "send meeting response fail for msg is null");
            return true;
        }
        if (msg.mMeetingInfo == null) {
            MailLogger.logTaggedDebug(TAG, "send meeting response fail for meetingInfo is null");
            return true;
        }
        // The calendar's extend string holds the EAS calendar JSON; only when it is non-empty can
        // an EasMailCalendar be rebuilt, otherwise the task stops here.
        Calendar calendar = EmailDataFormat.parseCalendar(msg.mMeetingInfo);
        EasMailCalendar easCalendar = null;
        if (calendar != null && !TextUtils.isEmpty(calendar.getExtend())) {
            easCalendar = GsonTools.getGsonInstance().fromJson(calendar.getExtend(), EasMailCalendar.class);
        } else {
            MailLogger.logTaggedDebug(TAG, "send meeting response fail for calendar or easCalendar is null");
            return true;
        }

        // The reply is sent from the signed-in account, with a display name built from account
        // name and nickname, and the user's description replaces whatever the invitation carried.
        easCalendar.from = new EasAddress(
                AddressNames.buildName(userAccount.accountName, userAccount.nickName),
                userAccount.accountName);
        easCalendar.descriptions = mResContext.description;

        // The mailbox's server id, not the local key, is what sendMeetingResponse receives as the
        // folder.
        Mailbox mailbox = DatasourceCenter.getMailboxDatasource().queryMailboxById(msg.mMailboxKey);

        if (mailbox == null) {
            MailLogger.logTaggedDebug(TAG, "send meeting response fail for mailbox is null");
            return true;
        }

        // Codes map as 1 to ACCECPTED, 2 to DECLINED and 4 to TENTATIVE; any other value, for
        // example 3 or 0, falls to default and leaves NO_RESPONSE.
        EasMeetingResponse response = EasMeetingResponse.NO_RESPONSE;
        switch (mResContext.response) {
            case 1:
                response = EasMeetingResponse.ACCECPTED;
                break;
            case 2:
                response = EasMeetingResponse.DECLINED;
                break;
            case 4:
                response = EasMeetingResponse.TENTATIVE;
                break;
            default:
                break;
        }

        // The callbacks log. execute returns false when the send reports an exception.
        final boolean[] sendFailed = {false};
        // The one-element array lets the anonymous callback, which may only capture effectively
        // final locals, change the flag; the return value reflects onException only if it ran
        // before sendMeetingResponse returned.
        AliEasSDK.getMailService(userAccount.accountName, false).sendMeetingResponse(mailbox.mServerId,
                msg.mServerId,
                mResContext.mailSubject,
                easCalendar, response, new EasRpcSyncStringCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onException(EasException e) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1269066819")) {
                            surgeon.surgeon$dispatch("1269066819", new Object[]{this, e});
                            return;
                        }
                        // Set before logging so a failure is recorded even if building the log
                        // text throws.
                        sendFailed[0] = true;
                        MailLogger.logTaggedInfo(TAG, StringUtils.getAppendString("sendMeeting response fail", e.toString()));
                    }

                    @Override
                    public void onProgress(int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "174641534")) {
                            // No return is needed here because nothing follows the dispatch in
                            // this method.
                            surgeon.surgeon$dispatch("174641534", new Object[]{this, progress});
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-852909185")) {
                            surgeon.surgeon$dispatch("-852909185", new Object[]{this, result});
                            return;
                        }
                        MailLogger.logTaggedInfo(TAG, "sendMeeting response success");
                    }
                });

        return !sendFailed[0];
    }

    @Override
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1003392211")) {
            return (AutoTryTaskPolicy.AutoTryFailureHandler) surgeon.surgeon$dispatch("-1003392211", new Object[]{this});
        }
        // mResContext can be null after unserializeTaskContext, since Gson returns null for a null
        // or empty string.
        if (mResContext == null) {
            return null;
        }
        // The handler only forwards to surgeon$dispatch when supported; otherwise running out of
        // retries has no effect beyond what the framework does itself.
        return new AutoTryTaskPolicy.AutoTryFailureHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAutoTryFailure(AbsTask task) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2081152007")) {
                    surgeon.surgeon$dispatch("-2081152007", new Object[]{this, task});
                }
            }
        };
    }

    @Override
    public int getMaxTry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-309888527")) {
            return (Integer) surgeon.surgeon$dispatch("-309888527", new Object[]{this});
        }
        // Ten tries, the same cap as the send-mail tasks.
        return 10;
    }

    @Override
    public String serializeTaskContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-28356725")) {
            return (String) surgeon.surgeon$dispatch("-28356725", new Object[]{this});
        }
        // Gson writes the private fields of the context by reflection, so every field added to
        // MeetingResponseContext is carried through serialization without extra code.
        return GsonTools.getGsonInstance().toJson(mResContext);
    }

    @Override
    public void unserializeTaskContext(String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-576656570")) {
            surgeon.surgeon$dispatch("-576656570", new Object[]{this, string});
            return;
        }
        // Replaces the whole context; fields missing from the JSON come back as null or zero, so a
        // missing response code becomes 0 and maps to NO_RESPONSE.
        mResContext = GsonTools.getGsonInstance().fromJson(string, MeetingResponseContext.class);
    }

    /**
     * Plain data holder; its private fields are readable from execute because a nested class's
     * private members are accessible to the enclosing class.
     */
    public static class MeetingResponseContext {
        private long accountId;
        private String accountName;
        private String serverId;
        private String mailSubject;
        private String description;
        private int response;

        public MeetingResponseContext(long accountId, String accountName, String serverId, String mailSubject,
                                      String description, int response) {
            this.accountId = accountId;
            this.accountName = accountName;
            this.serverId = serverId;
            this.mailSubject = mailSubject;
            this.description = description;
            this.response = response;
        }
    }
}
