package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupService;

/** Finds the meeting's business services and facts on its session. */
public final class BizTypeResolver {
    private BizTypeResolver() {
    }

    /** The session's breakout-group service; null when the session has none. */
    public static MeetingGroupService getMeetingGroupService(IConfSession session) {
        return session == null ? null : session.getAPI(MeetingGroupService.class);
    }

    /** Whether the host forbade participants to unmute themselves (meeting field "disable_self_unmute"). */
    public static boolean isSelfUnmuteDisabled(IConfSession session) {
        if (session == null || session.getRemoteExtension() == null) {
            return false;
        }
        return ConvertUtils.toBoolean(session.getRemoteExtension().getString("disable_self_unmute"));
    }

    /** Whether a human interpreter is interpreting the meeting (meeting field "manual_interpreter_active"). */
    public static boolean isManualInterpreterActive(IConfSession session) {
        if (session == null || session.getRemoteExtension() == null) {
            return false;
        }
        return ConvertUtils.toBoolean(session.getRemoteExtension().getString("manual_interpreter_active"));
    }
}
