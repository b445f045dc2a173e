package unnamed;

import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.SharePayGroupJoinLinkReqModel;

/**
 * Asks for a shareable join link of a paid group.
 */
public class SharePayGroupJoinLinkRequest {

    public String cid;

    public static SharePayGroupJoinLinkReqModel toModel(SharePayGroupJoinLinkRequest request) {
        SharePayGroupJoinLinkReqModel model = new SharePayGroupJoinLinkReqModel();
        model.cid = request == null ? null : request.cid;
        return model;
    }
}
