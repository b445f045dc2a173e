/*
 * Provides the calls-and-conferences module behind TelConfInterface. It reports that an
 * implementation exists and creates the meeting home fragment. It turns a call request for one
 * user into a P2P CreateConfIntent for the meeting navigator, and joins video meetings through
 * ConfEngine. Requests with a non-positive uid or an empty conference id are dropped without
 * telling the user.
 */
package com.alibaba.android.teleconf.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ErrorInfo;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.TeleConfMoziNavigatorProxy;

/**
 * The calls and conferences module: the meeting home is the conference tab's content, and calls
 * and meetings open the video meeting screen.
 */
@RegisterPlugin("module_teleConf_impl")
public class TelConfInterfaceImpl extends TelConfInterface {
    private static final String TAG = "TelConfInterfaceImpl";

    @Override
    public boolean hasImpl() {
        // Always true while this module is registered, so HomeMeetingTabApp shows its meetings
        // tab.
        return true;
    }

    @Override
    public Fragment createConfFragment() {
        // A new fragment on each call; HomeMeetingTabApp keeps the one it gets until its content
        // is destroyed.
        return new ConfHomeFragment();
    }

    @Override
    public void quickStartCall(Context context, UserIdentityObject user, TelQuickStartSource source) {
        // A null user or a uid of 0 or below places no call and shows nothing.
        if (user == null || user.uid <= 0) {
            return;
        }
        // Only an Activity context is passed on; any other context reaches the navigator as null.
        // The nick becomes the meeting title.
        startCall(context instanceof Activity ? (Activity) context : null, user.uid, user.nick);
    }

    @Override
    public void makeCall(Activity activity, String corpId, long uid) {
        if (uid <= 0) {
            return;
        }
        // No nick is passed, so the meeting screen falls back to its default title.
        startCall(activity, uid, null);
    }

    /** Opens the video meeting screen to call the user one to one. */
    private void startCall(Activity activity, long uid, String nick) {
        TeleConfMoziNavigatorProxy navigator = TeleConfMoziNavigatorProxy.getInstance();
        // When no navigator instance exists, the call is silently not placed.
        if (navigator == null) {
            return;
        }
        CreateConfIntent intent = new CreateConfIntent();
        // Stored by name; TeleVideoConfActivity compares this string with ConfType.P2P.name() to
        // pick a P2P session.
        intent.confType = ConfType.P2P.name();
        intent.bizType = "p2p";
        intent.confTitle = nick;
        // A mutable ArrayList matching the field's Serializable type, holding exactly one callee.
        intent.calleeList = new ArrayList<>(Collections.singletonList(uid));
        // Camera and microphone are not set here, so the CreateConfIntent defaults open both.
        navigator.navToCreateConf(activity, intent);
    }

    /** Joins the meeting; the meeting server answers, else the user is told why it failed. */
    @Override
    public void joinConference(Context context, String conferenceId) {
        if (TextUtils.isEmpty(conferenceId)) {
            return;
        }
        JoinConfRequest request = new JoinConfRequest(conferenceId);
        // Joins always request a video meeting, whatever the meeting's own type.
        request.setType(ConfType.VideoConf);
        ConfEngine.getInstance().joinConf(request, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                // On success the join is only logged; no screen is opened here.
                DDLog.info(TAG, "joined ", conferenceId);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.warn(TAG, "join failed ", conferenceId);
                DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_join_failed));
            }
        });
    }
}
