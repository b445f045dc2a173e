package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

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
}
