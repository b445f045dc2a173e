package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.BaseConfService;
import unnamed.ErrorInfo;
import unnamed.MuteAllParams;

/**
 * The controls of a meeting (the host's: mute everyone, mute one member; anyone's: have the meeting
 * call one's phone for the audio). They are orders to the meeting server: without one they answer
 * through their error path.
 */
public class ControlService extends BaseConfService {
    private static final String TAG = "ControlService";
    static final String ERR_NETWORK = "network_unavailable";

    /** Mutes everyone but the host; the callback, when given, hears the outcome. */
    public void muteAll(MuteAllParams params, DDCallback<Void> callback) {
        DDLog.warn(TAG, "muteAll: no connection to the meeting server, forceMute=",
                params != null && params.forceMute);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, "no network connection"));
        }
    }

    /** Mutes one member; the callback, when given, hears the outcome. */
    public void muteMember(ConfMember member, DDCallback<Void> callback) {
        DDLog.warn(TAG, "muteMember: no connection to the meeting server, uid=",
                member != null ? member.getUid() : null);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, "no network connection"));
        }
    }

    /** Has the meeting call the phone number to carry this member's voice; the callback hears the outcome. */
    public void callMe(String phoneNumber, DDCallback<Void> callback) {
        DDLog.warn(TAG, "callMe: no connection to the meeting server");
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, "no network connection"));
        }
    }
}
