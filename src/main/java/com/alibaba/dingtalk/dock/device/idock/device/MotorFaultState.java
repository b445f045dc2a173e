package com.alibaba.dingtalk.dock.device.idock.device;

/**
 * Whether the dock's motors report a fault: none, faulted (with the error and which occurrence it
 * is), or being cleared. Instances are immutable; the phase changes give new ones.
 */
public final class MotorFaultState {

    /** The phase of a fault. */
    public enum Phase {
        NONE,
        FAULTED,
        CLEARING
    }

    private static final MotorFaultState NONE = new MotorFaultState(Phase.NONE, 0, 0);

    private final Phase phase;
    private final int globalError;
    private final long occurrenceId;

    private MotorFaultState(Phase phase, int globalError, long occurrenceId) {
        this.phase = phase;
        this.globalError = globalError;
        this.occurrenceId = occurrenceId;
    }

    public static MotorFaultState none() {
        return NONE;
    }

    public static MotorFaultState fault(int globalError, long occurrenceId) {
        return new MotorFaultState(Phase.FAULTED, globalError, occurrenceId);
    }

    public boolean isFaulted() {
        return phase != Phase.NONE;
    }

    public Phase getPhase() {
        return phase;
    }

    public long getOccurrenceId() {
        return occurrenceId;
    }

    /** The same fault, being cleared. */
    public MotorFaultState clearing() {
        return new MotorFaultState(Phase.CLEARING, globalError, occurrenceId);
    }

    /** The same fault, back to faulted (a clear that did not work). */
    public MotorFaultState toFaulted() {
        return new MotorFaultState(Phase.FAULTED, globalError, occurrenceId);
    }

    @Override
    public String toString() {
        return "MotorFaultState{" + phase + ", error=" + globalError + ", occurrence=" + occurrenceId + "}";
    }
}
