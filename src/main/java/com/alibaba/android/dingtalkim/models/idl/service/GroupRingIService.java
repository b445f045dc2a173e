package com.alibaba.android.dingtalkim.models.idl.service;

import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for the ring a group's members hear for its messages.
 */
@AppName("DD")
public interface GroupRingIService extends SClient {
    /** Gets the rings that can be chosen, as the server's JSON text. */
    void getGroupRingConfig(Integer version, RequestHandler<String> handler);

    /** Sets the ring of conversation cid to ringId (empty for the default). */
    void setGroupRing(String cid, String ringId, RequestHandler<Void> handler);
}
