package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;

import java.util.Map;

/** Texts of the meeting's layout nodes for the log. */
public final class NodeFormatter {
    private NodeFormatter() {
    }

    /** The node's kind and its member's ids, e.g. "MemberNode{uid=1, pid=p1}"; "null" for no node. */
    public static String format(MemberNode node) {
        if (node == null) {
            return "null";
        }
        ConfMember member = node.getMember();
        if (member == null) {
            return node.getClass().getSimpleName() + "{no member}";
        }
        return node.getClass().getSimpleName() + "{uid=" + member.getUid()
                + ", pid=" + (member.getAgent() == null ? null : member.getAgent().participantId) + "}";
    }

    /** Whether the session's speed mode is on (see {@link #applyMode}). */
    public static boolean isSpeedModeOn(IConfSession session) {
        Map<String, String> extension = session != null ? session.getLocalExtension() : null;
        return extension != null && "1".equals(extension.get("speed_mode"));
    }

    /**
     * Turns the session's speed mode on or off: it is recorded in the session's local extension
     * ("speed_mode" = "1"/"0"), and turning it on closes the camera. The cause goes to the log.
     */
    public static void applyMode(IConfSession session, boolean enabled, String cause) {
        if (session == null) {
            return;
        }
        Map<String, String> extension = session.getLocalExtension();
        if (extension != null) {
            extension.put("speed_mode", enabled ? "1" : "0");
        }
        if (enabled && session.isCameraOpen()) {
            session.toggleCamera(false);
        }
        Logger4.log("NodeFormatter", "applyMode enabled=" + enabled + ", cause=" + cause);
    }

    /** Force mute needs the meeting server's support, given as "support_force_mute" = "1". */
    public static boolean isForceMuteUnsupported(IConfSession session) {
        if (session == null || session.getRemoteExtension() == null) {
            return true;
        }
        return !ConvertUtils.toBoolean(session.getRemoteExtension().getString("support_force_mute"));
    }

    /** Whether the meeting has the full-silence function ("full_silence" = "1"). */
    public static boolean shouldNotifyFullSilence(IConfSession session) {
        if (session == null || session.getRemoteExtension() == null) {
            return false;
        }
        return ConvertUtils.toBoolean(session.getRemoteExtension().getString("full_silence"));
    }

    /** What the screens are told with a full-silence change: the meeting and the new state. */
    public static Map<String, String> getFullSilenceParam(IConfSession session, boolean silence) {
        Map<String, String> param = new java.util.HashMap<>();
        param.put("confId", session != null ? session.getConfId() : null);
        param.put("silence", silence ? "1" : "0");
        return param;
    }

    /** Tells the user this kind of meeting cannot be joined from this client. */
    public static void handleUnsupportedConf() {
        android.content.Context context = AppContextHolder.getAppContext();
        if (context != null) {
            android.widget.Toast.makeText(context, R.string.dt_conf_unsupported_conf, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the error's message, or the fallback text when it has none. */
    public static void showErrorToast(ErrorInfo error, int fallbackRes) {
        android.content.Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        String message = error != null ? error.getErrorMsg() : null;
        android.widget.Toast.makeText(context, message == null || message.isEmpty() ? context.getString(fallbackRes) : message,
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
