package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

/** Reads a participant's special roles from the fields the server attached to it. */
public final class MemberRoleUtils {
    private MemberRoleUtils() {
    }

    /** An interpreter: the server gave the participant a "translator" language list. */
    public static boolean isTranslator(ConfMember member) {
        if (member == null) {
            return false;
        }
        ValueExtension extension = member.getRemoteExtension();
        if (extension == null) {
            return false;
        }
        String translator = extension.getString("translator");
        return translator != null && !translator.isEmpty();
    }
}
