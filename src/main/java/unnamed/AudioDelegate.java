package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The audio state of one meeting session as the device controller sets it: whether audio is on,
 * interrupted (a system call took the device), disconnected, the phone-dial-in (PSTN) state and
 * whether the meeting is calling the user's own phone. {@link #isActive()} is true while the
 * session's audio is held off by one of these.
 */
public class AudioDelegate {
    private final IConfSession session;
    private volatile boolean enabled = true;
    private volatile boolean interrupted;
    private volatile boolean disconnect;
    private volatile boolean selfCallMe;
    private volatile int pstnState;
    private volatile List<Integer> changeStatusBatchContext = Collections.emptyList();

    public AudioDelegate(IConfSession session) {
        this.session = session;
    }

    /** True while audio is switched off, disconnected or routed to the user's own phone. */
    public boolean isActive() {
        return !enabled || disconnect || selfCallMe;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public int getPstnState() {
        return pstnState;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void setChangeStatusBatchContext(List<Integer> statuses) {
        changeStatusBatchContext = statuses == null ? Collections.emptyList() : new ArrayList<>(statuses);
    }

    public void setDisconnect(boolean disconnect) {
        this.disconnect = disconnect;
    }

    public void setPstnState(int state) {
        this.pstnState = state;
    }

    public void setSelfCallMe(boolean selfCall) {
        this.selfCallMe = selfCall;
    }
}
