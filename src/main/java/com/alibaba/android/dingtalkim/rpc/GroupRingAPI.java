package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Queries and sets the ring of a group's messages.
 */
public interface GroupRingAPI {
    /** Gets the rings that can be chosen, as JSON text. */
    void listRing(ApiEventListener<String> eventListener);

    /** Sets the ring of conversation cid to ringId. */
    void setGroupRing(String cid, String ringId, ApiEventListener<Void> eventListener);
}
