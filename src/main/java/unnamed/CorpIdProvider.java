package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's identity as the assistant and meeting screens need it: nick, profiles of
 * other users and the staff ids the user holds in an organisation. Everything is read through
 * {@link ContactInterface}.
 */
public final class CorpIdProvider {
    private static final String ERR_NOT_FOUND = "404";

    private CorpIdProvider() {
    }

    /** The uid of the signed-in user; 0 when no one is signed in. */
    public static long getCurrentUid() {
        return ContactInterface.getInstance().getCurrentUid();
    }

    /** The picture shown blurred behind the join dialogs; none is kept on this device, so null. */
    public static android.graphics.Bitmap getBlurBackground() {
        return null;
    }

    /** The org the signed-in user works in now; 0 for none. */
    public static long getCorpId() {
        return ContactInterface.getInstance().getCurrentOrgId();
    }

    /** The nick of the signed-in user, or null before a profile is known. */
    public static String getCurrentNick() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        return profile != null ? profile.nick : null;
    }

    /** The profile of another user, answered on the listener. */
    public static void fetchUserProfile(long uid, ApiEventListener<UserProfileObject> listener) {
        ContactInterface.getInstance().fetchUserProfile(uid, listener);
    }

    /**
     * The staff ids (job numbers) that the user holds in the organisation with the given corp id,
     * read from the employee record kept on this device.
     */
    public static void queryStaffIds(String corpId, long uid, ApiEventListener<List<String>> listener) {
        if (listener == null) {
            return;
        }
        ContactInterface contact = ContactInterface.getInstance();
        if (corpId == null || uid != contact.getCurrentUid()) {
            listener.onException(ERR_NOT_FOUND, "no employee record for this user");
            return;
        }
        OrgEmployeeExtensionObject employee = contact.getOrgEmployeeExtension(contact.getOrgIdByCorpId(corpId));
        if (employee == null || employee.jobNumber == null || employee.jobNumber.isEmpty()) {
            listener.onException(ERR_NOT_FOUND, "no staff id in " + corpId);
            return;
        }
        listener.onDataReceived(Collections.singletonList(employee.jobNumber));
    }
}
