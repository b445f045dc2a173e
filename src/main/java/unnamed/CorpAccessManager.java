package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * Whether the user may see files of an org: a file without an org (corp) id is open to all;
 * otherwise the user must belong to that org.
 */
public final class CorpAccessManager {
    private static final CorpAccessManager INSTANCE = new CorpAccessManager();

    private CorpAccessManager() {
    }

    public static CorpAccessManager getInstance() {
        return INSTANCE;
    }

    public boolean isCorpAuthorized(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            return true;
        }
        ContactInterface contact = ContactInterface.getInstance();
        UserProfileExtensionObject profile = contact == null ? null : contact.getCurrentUserProfile();
        List<OrgEmployeeExtensionObject> orgs = profile == null ? null : profile.orgEmployees;
        if (orgs == null) {
            return false;
        }
        for (OrgEmployeeExtensionObject org : orgs) {
            if (org != null && org.orgDetail != null && corpId.equals(org.orgDetail.corpId)) {
                return true;
            }
        }
        return false;
    }
}
