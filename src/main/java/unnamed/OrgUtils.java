package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/** Helpers about the user's orgs. */
public final class OrgUtils {
    private OrgUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The corp id of one of the user's orgs, or null when the user is not in it. */
    public static String getCorpId(long orgId) {
        ContactInterface contact = ContactInterface.getInstance();
        return contact == null ? null : contact.getCorpId(orgId);
    }

    /** Whether one of the user's orgs is certified. */
    public static boolean isAuthOrg(long orgId) {
        ContactInterface contact = ContactInterface.getInstance();
        OrgInfoObject org = contact == null ? null : contact.getOrgInfo(orgId);
        return org != null && org.authLevel > 0;
    }

    /** Whether the org details are missing: no details or no org id. */
    public static boolean isEmpty(OrgInfoObject org) {
        return org == null || org.orgId <= 0;
    }
}
