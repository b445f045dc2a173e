package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** The org the user works in now, -1 when none is chosen. */
public final class OrgManager {
    private static final OrgManager INSTANCE = new OrgManager();

    private OrgManager() {
    }

    public static OrgManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentOrgId() {
        ContactInterface contact = ContactInterface.getInstance();
        long orgId = contact == null ? 0 : contact.getCurrentOrgId();
        return orgId > 0 ? orgId : -1;
    }
}
