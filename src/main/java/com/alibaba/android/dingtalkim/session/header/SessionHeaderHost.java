package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager;

import java.util.List;

import unnamed.DingKitBarConfig;

/** What the session list page offers to its header plug-ins. */
public interface SessionHeaderHost {

    VoiceRecordManager getVoiceRecordManager();

    List<DingtalkConversation> getDingtalkConversationList();

    Fragment getFragment();

    /** The panel the headers are put in. */
    ViewGroup getViewGroup();

    ISessionHeaderManager getSessionHeaderManager();

    boolean isHomeSession();

    DingKitBarConfig getDingKitBarConfig();

    boolean isBurnChatList();

    boolean isRecruitmentHrSession();

    boolean isRecruitmentStudentSession();

    long getEntranceId();

    Activity getActivity();

    /** Asks the page to load its conversations again after a failure. */
    void onSessionLoadRetry();

    void updateViewMessageUnreadCount(int allMessageUnreadCount);

    void reInitStickView();

    /** 1 for the main list, 128 for the secret chat list. */
    int getSessionType();
}
