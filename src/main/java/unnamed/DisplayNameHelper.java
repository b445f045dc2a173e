package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.OrgInfoHelper;

/**
 * Names shown for organizations next to people and conversations, from the signed-in user's own
 * organization list.
 */
public final class DisplayNameHelper {

    private DisplayNameHelper() {
    }

    /**
     * The name of the organization as the user sees it: the user's name for it inside the
     * organization when set, else its own name; null when the user is not in it.
     */
    public static String getDisplayName(long orgId, String corpId) {
        if (orgId <= 0 && TextUtils.isEmpty(corpId)) {
            return null;
        }
        String orgName = OrgInfoHelper.getInstance().getOrgName(orgId);
        return TextUtils.isEmpty(orgName) ? null : orgName;
    }

    /**
     * The second line under a name: the name of organization id, when it is known and is not the
     * name itself (value); else null.
     */
    public static String getSecondaryName(long id, String value) {
        String orgName = OrgInfoHelper.getInstance().getOrgName(id);
        if (TextUtils.isEmpty(orgName) || TextUtils.equals(orgName, value)) {
            return null;
        }
        return orgName;
    }
}
