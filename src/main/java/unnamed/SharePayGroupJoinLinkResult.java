package unnamed;

import com.alibaba.android.dingtalkim.chat.paygroup.idl.models.SharePayGroupJoinLinkRspModel;

/**
 * A shareable join link of a paid group.
 */
public class SharePayGroupJoinLinkResult {

    public String joinLink;

    /** Null for a null model. */
    public static SharePayGroupJoinLinkResult fromModel(SharePayGroupJoinLinkRspModel model) {
        if (model == null) {
            return null;
        }
        SharePayGroupJoinLinkResult result = new SharePayGroupJoinLinkResult();
        result.joinLink = model.joinLink;
        return result;
    }
}
