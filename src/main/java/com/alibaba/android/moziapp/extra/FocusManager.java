package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;

import unnamed.BaseConfManager;

/** The member node the meeting screen keeps in focus (shown large), one per session. */
public class FocusManager extends BaseConfManager {
    private volatile MemberNode focus;

    /** The session's focus manager; null for no session. */
    public static FocusManager getInstance(IConfSession session) {
        return (FocusManager) BaseConfManager.getManager(session, FocusManager.class);
    }

    /** Puts the node in focus; null clears the focus. */
    public void setFocus(MemberNode node) {
        this.focus = node;
    }

    public MemberNode getFocus() {
        return focus;
    }
}
