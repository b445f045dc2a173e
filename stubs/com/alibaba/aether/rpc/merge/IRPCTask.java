/*
 * Stand-in for the request-merging task of the maker's RPC libraries (outside code, not served by
 * any registry): a request that may be shared with others asking the same (same unique key).
 */
package com.alibaba.aether.rpc.merge;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.RpcRequest;

public interface IRPCTask {

    /** Sends the request; its answer goes to the request handed in. */
    void onExecute(RpcRequest request);

    /** Tasks with equal keys share one request. */
    Object getUniKey();

    /** A fresh handler of the answer. */
    RpcRequest getRPCRequest();

    /** Who hears the answer of this task. */
    ApiEventListener getAPIEventListener();
}
