package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

/**
 * Facts of a class (a meeting of the classroom scene) and its participants.
 */
public final class RecordingChecker {

    private RecordingChecker() {
    }

    /** Whether the meeting is being recorded (its field "isRecording"); false without a session. */
    public static boolean isRecording(IConfSession session) {
        ValueExtension extension = session == null ? null : session.getRemoteExtension();
        return extension != null && "true".equalsIgnoreCase(extension.getString("isRecording"));
    }

    /** Whether the participant attends as a student: neither host nor co-host. */
    public static boolean isStudent(ConfMember member) {
        return member != null && member.getRole() != ConfMember.ROLE_HOST && member.getRole() != ConfMember.ROLE_CO_HOST;
    }
}
