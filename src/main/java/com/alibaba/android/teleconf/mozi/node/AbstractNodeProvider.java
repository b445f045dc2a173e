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
    public String e() {
        return getClass().getSimpleName();
    }

    /** The provider's priority; a lower number wins a screen first. */
    public int d() {
        return 0;
    }

    /** Sets the provider up for the session. */
    public void j(IConfSession session) {
        node = null;
    }

    /** Proposes node (null: nothing). */
    public void w(MemberNode node) {
        this.node = node;
    }

    /** The node proposed now; null when none (or the provider is off). */
    public MemberNode c() {
        return enabled ? node : null;
    }
}
