package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The domain the search home feed is asked for: the corp id of the org the user works in, or empty
 * when there is none.
 */
public final class DomainResolver {

    private DomainResolver() {
    }

    public static String resolveDomain(Context context) {
        ContactInterface contacts = ContactInterface.getInstance();
        long orgId = contacts.getCurrentOrgId();
        String corpId = orgId > 0 ? contacts.getCorpId(orgId) : null;
        return corpId != null ? corpId : "";
    }
}
