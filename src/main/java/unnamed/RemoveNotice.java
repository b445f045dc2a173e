package unnamed;

import com.alibaba.android.user.idl.models.OrgRemoveNoticeModel;

import java.io.Serializable;

/**
 * The notice shown when an org is about to be dissolved.
 */
public class RemoveNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String message;

    /** The notice for a service model; null for null. */
    public static RemoveNotice fromIdl(OrgRemoveNoticeModel model) {
        if (model == null) {
            return null;
        }
        RemoveNotice notice = new RemoveNotice();
        notice.title = model.title;
        notice.message = model.message;
        return notice;
    }
}
