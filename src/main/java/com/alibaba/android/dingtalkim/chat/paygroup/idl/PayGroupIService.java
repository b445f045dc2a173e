/*
 * Calls to the paid-group server; each one answers through its RequestHandler callback and returns
 * nothing.
 */
package com.alibaba.android.dingtalkim.chat.paygroup.idl;

import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.EntryGroupModel;
import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.SharePayGroupJoinLinkReqModel;
import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.SharePayGroupJoinLinkRspModel;
import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of paid groups.
 */
public interface PayGroupIService {

    /**
     * The answer says whether the conversation with this cid is a paid group, its price and its
     * join page.
     */
    void getEntryGroupMode(String cid, RequestHandler<EntryGroupModel> callback);

    void sharePayGroupJoinLink(SharePayGroupJoinLinkReqModel request, RequestHandler<SharePayGroupJoinLinkRspModel> callback);
}
