/*
 * Drives one roll move through a small chain of steps on the dock's work thread: move sends the
 * command, settle optionally reads back the motor angle after a pause, check compares the phone's
 * gravity angle with the target, and later reschedules move for a retry or a correction. Every
 * step first calls stopped, so a run ends exactly once, in either onSuccess or onFailure. Retries
 * and gravity corrections share one attempt counter.
 */
package com.alibaba.dingtalk.dock.device.idock;

import android.os.SystemClock;

import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.function.BooleanSupplier;

import unnamed.SeLogger;

/**
 * Moves the dock's roll motor to a target on the dock's work thread and reports once: the move is
 * sent, retried on failure (spaced by a delay, the pending retry kept in a slot the caller can
 * cancel), optionally given time to settle and checked against the phone's gravity angle (a move
 * that ends off the gravity target is corrected by the difference, within the motor's range).
 * A move that is cancelled, runs out of retries or out of time ends in the failure action.
 */
public final class RollMoveExecutor {
    /**
     * Every move command is sent at this fixed speed.
     */
    private static final int ROLL_SPEED = 50;
    private static final long SETTLE_DELAY_MS = 300L;
    /**
     * A gravity error of at most this many degrees counts as on target.
     */
    private static final float GRAVITY_TOLERANCE = 2f;

    private RollMoveExecutor() {
    }

    /** The first settled reading of a move: the motor angle and the gravity angle. */
    public interface FirstSampleListener {
        void onSample(int motorAngle, float gravityAngle);
    }

    /** Describes one move. */
    public static final class MoveBuilder {
        final String tag;
        final String stage;
        final IDockDevice device;
        final int from;
        final int to;
        final Runnable onSuccess;
        Runnable onFailure;
        int maxRetries;
        long retryDelayMs;
        /**
         * Only element 0 is used. It holds the pending delayed task, so the caller can remove that
         * task from the work thread.
         */
        Runnable[] taskSlot;
        long timeoutMs;
        DockOrientationDetector detector;
        float gravityTarget;
        int minAngle = 0;
        int maxAngle = 200;
        BooleanSupplier cancelled;
        boolean awaitSettle;
        FirstSampleListener firstSample;

        public MoveBuilder(String tag, String stage, IDockDevice device, int from, int to, Runnable onSuccess) {
            this.tag = tag;
            this.stage = stage;
            this.device = device;
            this.from = from;
            this.to = to;
            this.onSuccess = onSuccess;
        }

        public MoveBuilder onFailure(Runnable onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public MoveBuilder retry(int maxRetries, long delayMs, Runnable[] taskSlot) {
            this.maxRetries = maxRetries;
            this.retryDelayMs = delayMs;
            this.taskSlot = taskSlot;
            return this;
        }

        public MoveBuilder timeout(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public MoveBuilder trackGravity(DockOrientationDetector detector, float target, int min, int max) {
            this.detector = detector;
            this.gravityTarget = target;
            this.minAngle = min;
            this.maxAngle = max;
            return this;
        }

        public MoveBuilder cancelWhen(BooleanSupplier cancelled) {
            this.cancelled = cancelled;
            return this;
        }

        public MoveBuilder awaitSettle() {
            this.awaitSettle = true;
            return this;
        }

        public MoveBuilder onFirstSample(FirstSampleListener listener) {
            this.firstSample = listener;
            return this;
        }
    }

    /**
     * A null builder or device ends here without calling either action.
     */
    public static void execute(MoveBuilder builder) {
        if (builder == null || builder.device == null) {
            return;
        }
        new Run(builder).move(builder.to);
    }

    private static final class Run {
        private final MoveBuilder b;
        private final long deadline;
        private int attempts;
        private boolean sampled;
        private boolean done;

        Run(MoveBuilder builder) {
            this.b = builder;
            // A timeout of zero or less gives a deadline of 0, which stopped reads as no deadline.
            this.deadline = builder.timeoutMs > 0 ? SystemClock.elapsedRealtime() + builder.timeoutMs : 0;
        }

        /**
         * Cancellation and timeout are checked only when a step begins, not by a timer. A run that
         * has already ended returns true without reporting a second time.
         */
        private boolean stopped() {
            if (done) {
                return true;
            }
            if (b.cancelled != null && b.cancelled.getAsBoolean()) {
                fail("cancelled");
                return true;
            }
            if (deadline > 0 && SystemClock.elapsedRealtime() > deadline) {
                fail("timeout");
                return true;
            }
            return false;
        }

        void move(final int target) {
            if (stopped()) {
                return;
            }
            // This counts every send, corrections included. With maxRetries 2, attempts 1 and 2
            // may be followed by another send, and a third failure ends the run, so at most three
            // sends go out.
            attempts++;
            SeLogger.log(b.tag, b.stage + " roll move " + b.from + " -> " + target + ", attempt " + attempts);
            b.device.moveRollToAngle(target, ROLL_SPEED, new CommandCallback() {
                @Override
                public void onSuccess(int commandId, byte[] data) {
                    if (stopped()) {
                        return;
                    }
                    if (b.awaitSettle) {
                        b.device.runOnWorkThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                settle(target);
                            }
                        }, SETTLE_DELAY_MS);
                    } else {
                        check(target, target);
                    }
                }

                @Override
                public void onFailed(int commandId, int status) {
                    retryOrFail(target, "status " + status);
                }

                @Override
                public void onTimeout(int commandId) {
                    retryOrFail(target, "timeout");
                }
            });
        }

        private void settle(final int target) {
            if (stopped()) {
                return;
            }
            b.device.queryRollAngle(new CommandCallback() {
                @Override
                public void onSuccess(int commandId, byte[] data) {
                    // If the query gives no angle, or fails or times out below, the motor is taken
                    // to be at the commanded target.
                    Integer angle = b.device.rollAngle.get();
                    check(target, angle == null ? target : angle);
                }

                @Override
                public void onFailed(int commandId, int status) {
                    check(target, target);
                }

                @Override
                public void onTimeout(int commandId) {
                    check(target, target);
                }
            });
        }

        private void check(int target, int motorAngle) {
            if (stopped()) {
                return;
            }
            DockOrientationDetector detector = b.detector;
            boolean hasGravity = detector != null && detector.isStarted() && detector.hasSample();
            float gravity = hasGravity ? detector.getGravityAngle() : Float.NaN;
            // The listener is called once per run. With no gravity sample, it gets the gravity
            // target in place of a reading.
            if (!sampled && b.firstSample != null) {
                sampled = true;
                b.firstSample.onSample(motorAngle, hasGravity ? gravity : b.gravityTarget);
            }
            if (hasGravity) {
                float error = b.gravityTarget - gravity;
                // With maxRetries 0, no correction is ever made, because attempts is already 1
                // here.
                if (Math.abs(error) > GRAVITY_TOLERANCE && attempts <= b.maxRetries) {
                    // The correction starts from the commanded target, not the motor angle that
                    // was read. For example, with target 100, gravity target 90 and gravity 86.5,
                    // the error is 3.5, so the next move goes to round(103.5) = 104, clamped to
                    // minAngle..maxAngle.
                    int corrected = Math.max(b.minAngle, Math.min(b.maxAngle, Math.round(target + error)));
                    // When clamping leaves the target unchanged, for example a target already at
                    // maxAngle with a positive error, the move is accepted as done even though it
                    // is off the gravity target.
                    if (corrected != target) {
                        later(corrected);
                        return;
                    }
                }
            }
            done = true;
            if (b.onSuccess != null) {
                b.onSuccess.run();
            }
        }

        private void retryOrFail(int target, String reason) {
            if (stopped()) {
                return;
            }
            if (attempts <= b.maxRetries) {
                later(target);
            } else {
                fail(reason);
            }
        }

        private void later(final int target) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The slot is cleared only if it still holds this task, so a task placed there
                    // later stays cancellable.
                    if (b.taskSlot != null && b.taskSlot.length > 0 && b.taskSlot[0] == this) {
                        b.taskSlot[0] = null;
                    }
                    move(target);
                }
            };
            if (b.taskSlot != null && b.taskSlot.length > 0) {
                b.taskSlot[0] = task;
            }
            // retryDelayMs defaults to 0, so the next attempt is posted without delay unless retry
            // set it.
            b.device.runOnWorkThreadDelayed(task, b.retryDelayMs);
        }

        private void fail(String reason) {
            // Setting done first makes any callback that arrives later stop at stopped without
            // acting.
            done = true;
            SeLogger.log(b.tag, b.stage + " roll move failed: " + reason);
            if (b.onFailure != null) {
                b.onFailure.run();
            }
        }
    }
}
