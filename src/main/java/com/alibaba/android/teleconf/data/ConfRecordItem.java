package com.alibaba.android.teleconf.data;

import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the meeting and call history: who took part, when, how it ended, and the minutes
 * recorded for it (queried once by minutesUuid and cached in cloudRecordModels).
 */
public class ConfRecordItem implements Serializable {
    /** The call's session id; the minutes of the call carry it as their bizId. */
    public String callSessionId;
    /** 1 a one-to-one call, 3 a meeting, 4 a phone meeting; other values are other call kinds. */
    public int callType;
    /** The meeting's title; empty for calls. */
    public String title;
    /** Comma-separated uids of the other members. */
    public String targetUids;
    /** The other members' names as one text. */
    public String targetNicks;
    public String targetMediaId;
    public String phoneNum;
    /** Members counted by the server; 0 or less when unknown. */
    public long userNum;
    /** Start and end, in seconds. */
    public long beginTime;
    public long lastTime;
    public int callCount;
    public int noAnswerCount;
    /** 0 when the call was not connected. */
    public int recordStatus;
    public boolean isMissedCall;
    public boolean isMissedReserveConf;
    public boolean isBizCall;
    public boolean isSystemCall;
    public boolean isSingleUserCall;
    public boolean isPhoneNumExist;
    public boolean isOrgOpenExternalFunction;
    public boolean isExternal;
    public boolean isCallee;
    public boolean hasCloudRecord;
    public List<Long> externalUsers;
    /** The minutes task of the call; empty when none was recorded. */
    public String minutesUuid;
    /** The minutes found for minutesUuid, cached after the first query. */
    public transient BatchQueryBizMinutesResponseModel cloudRecordModels;
}
