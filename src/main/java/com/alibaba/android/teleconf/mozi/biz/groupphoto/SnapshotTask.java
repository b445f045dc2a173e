package com.alibaba.android.teleconf.mozi.biz.groupphoto;

/**
 * One group photo being taken: its id, and its state from the countdown preview to the end.
 */
public class SnapshotTask {

    /** The steps of taking the photo. */
    public enum State {
        Idle,
        Previewing,
        Capturing,
        End
    }

    /** Told when the task moves to another state. */
    public interface OnStateChangeListener {
        void onSnapshotTaskStateChanged(State state);
    }

    /** What identifies the photo being taken. */
    public static class SnapshotInfo {
        public final String snapshotTaskId;

        public SnapshotInfo(String snapshotTaskId) {
            this.snapshotTaskId = snapshotTaskId;
        }
    }

    private final SnapshotInfo info;
    private volatile State state = State.Idle;

    public SnapshotTask(String snapshotTaskId) {
        this.info = new SnapshotInfo(snapshotTaskId);
    }

    public SnapshotInfo snapshotInfo() {
        return info;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }
}
