package unnamed;

import com.alibaba.android.flash.record.FlashRecordState;
import com.alibaba.android.flash.record.IFlashRecordStateListener;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * A running flash recording (live minutes): the meeting that carries its audio, its state, its
 * task and how long it has recorded.
 */
public interface FlashRecordSession {
    IConfSession getConfSession();

    FlashRecordState getState();

    /** The minutes task of the recording; null until the server gave one. */
    String getTaskUuid();

    /** Milliseconds recorded so far. */
    long getRecordedTime();

    /** Ends the recording; the minutes are made from what was recorded. */
    void endMinutes();

    void addStateListener(IFlashRecordStateListener listener);
}
