package com.alibaba.android.teleconf.mozi.node;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;

/** Proposes which member a large screen shows; a disabled provider proposes nothing. */
public abstract class AbstractNodeProvider {
    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private volatile MemberNode node;

    /** The provider's name, for logs. */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The provider's priority; a lower number wins a screen first. */
    public int getPriority() {
        return 0;
    }

    /** Sets the provider up for the session. */
    public void init(IConfSession session) {
        node = null;
    }

    /** Proposes node (null: nothing). */
    public void setNode(MemberNode node) {
        this.node = node;
    }

    /** The node proposed now; null when none (or the provider is off). */
    public MemberNode getNode() {
        return enabled ? node : null;
    }
}
