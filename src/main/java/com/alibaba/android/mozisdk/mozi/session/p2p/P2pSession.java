package com.alibaba.android.mozisdk.mozi.session.p2p;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** A one-to-one call: its media goes straight to the peer, and so does the screen it casts. */
public interface P2pSession extends IConfSession {

    /** Casting this device's screen to the peer; null once the call has ended. */
    P2pProjection getP2pProjection();
}
