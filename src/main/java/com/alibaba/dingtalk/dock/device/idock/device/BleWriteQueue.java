package com.alibaba.dingtalk.dock.device.idock.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.UUID;

import unnamed.SeLogger;

/**
 * Writes a dock's frames to its write characteristic one at a time, on the dock's work thread.
 * A job (one command's frames) succeeds when every frame was written; a frame whose write is not
 * confirmed in time, or that the system refuses, fails the job. A barrier stops new jobs: it is
 * set once the queue is idle (the caller is told whether it drained in time) and lifted by
 * releaseBarrier.
 */
public class BleWriteQueue {
    /** A frame written without response whose write is not confirmed in this time is treated as written. */
    private static final long FRAME_FALLBACK_MS = 200L;
    private static final long DEFAULT_JOB_TIMEOUT_MS = 5_000L;
    private static final long IDLE_TIMEOUT_MS = 3_000L;

    /** How a job went. */
    public interface Callback {
        void onFailed();

        void onSuccess();

        /** A frame's write was confirmed, this long after it was started. */
        void onWriteCallback(long latencyMs);
    }

    /** Gives the connection to write on; null when there is none. */
    public interface GattProvider {
        BluetoothGatt getGatt();
    }

    /** Told when the queue went idle for a barrier: true when it drained in time. */
    public interface IdleCallback {
        void onIdle(boolean drained);
    }

    private static final class Job {
        final byte[][] frames;
        final int writeType;
        final long timeoutMs;
        final String name;
        final Callback callback;
        int next;
        long frameStart;

        Job(byte[][] frames, int writeType, long timeoutMs, String name, Callback callback) {
            this.frames = frames == null ? new byte[0][] : frames;
            this.writeType = writeType;
            this.timeoutMs = timeoutMs;
            this.name = name;
            this.callback = callback;
        }
    }

    private final String tag;
    private final Handler handler;
    private final GattProvider gattProvider;
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final ArrayDeque<Job> jobs = new ArrayDeque<>();
    private Job active;
    private boolean barrier;
    private IdleCallback idleCallback;
    private final Runnable frameFallback = new Runnable() {
        @Override
        public void run() {
            onWriteComplete(BluetoothGatt.GATT_SUCCESS);
        }
    };
    private final Runnable jobTimeout = new Runnable() {
        @Override
        public void run() {
            failActive("timeout");
        }
    };
    private final Runnable idleTimeout = new Runnable() {
        @Override
        public void run() {
            IdleCallback callback = idleCallback;
            idleCallback = null;
            if (callback != null) {
                callback.onIdle(false);
            }
        }
    };

    public BleWriteQueue(String tag, Handler handler, GattProvider gattProvider, UUID serviceUuid, UUID characteristicUuid) {
        this.tag = tag;
        this.handler = handler;
        this.gattProvider = gattProvider;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    public void enqueue(byte[][] frames, int writeType, String name, boolean requiresAck, Callback callback) {
        enqueueWithTimeout(frames, writeType, DEFAULT_JOB_TIMEOUT_MS, name, requiresAck, callback);
    }

    public void enqueueWithTimeout(byte[][] frames, int writeType, long timeoutMs, String name, boolean requiresAck,
            Callback callback) {
        jobs.addLast(new Job(frames, writeType, timeoutMs, name, callback));
        startNext();
    }

    /** The system confirmed (or refused) the last frame's write. */
    public void onWriteComplete(int status) {
        Job job = active;
        if (job == null) {
            return;
        }
        handler.removeCallbacks(frameFallback);
        if (job.callback != null) {
            job.callback.onWriteCallback(SystemClock.elapsedRealtime() - job.frameStart);
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failActive("status " + status);
            return;
        }
        job.next++;
        if (job.next >= job.frames.length) {
            handler.removeCallbacks(jobTimeout);
            active = null;
            if (job.callback != null) {
                job.callback.onSuccess();
            }
            startNext();
        } else {
            writeFrame(job);
        }
    }

    /** Fails every job (the link closed). */
    public void clear() {
        handler.removeCallbacks(frameFallback);
        handler.removeCallbacks(jobTimeout);
        Job current = active;
        active = null;
        if (current != null && current.callback != null) {
            current.callback.onFailed();
        }
        while (!jobs.isEmpty()) {
            Job job = jobs.pollFirst();
            if (job.callback != null) {
                job.callback.onFailed();
            }
        }
        checkIdle();
    }

    /** Sets the barrier once the running job is done; the callback hears whether that happened in time. */
    public void awaitIdle(IdleCallback callback) {
        barrier = true;
        idleCallback = callback;
        handler.postDelayed(idleTimeout, IDLE_TIMEOUT_MS);
        checkIdle();
    }

    public void releaseBarrier() {
        barrier = false;
        handler.removeCallbacks(idleTimeout);
        idleCallback = null;
        startNext();
    }

    private void checkIdle() {
        if (barrier && active == null && idleCallback != null) {
            handler.removeCallbacks(idleTimeout);
            IdleCallback callback = idleCallback;
            idleCallback = null;
            callback.onIdle(true);
        }
    }

    private void startNext() {
        if (active != null) {
            return;
        }
        if (barrier) {
            checkIdle();
            return;
        }
        Job job = jobs.pollFirst();
        if (job == null) {
            return;
        }
        active = job;
        if (job.frames.length == 0) {
            onWriteCompleteOfEmpty(job);
            return;
        }
        handler.postDelayed(jobTimeout, job.timeoutMs);
        writeFrame(job);
    }

    private void onWriteCompleteOfEmpty(Job job) {
        active = null;
        if (job.callback != null) {
            job.callback.onSuccess();
        }
        startNext();
    }

    @SuppressLint("MissingPermission")
    private void writeFrame(Job job) {
        BluetoothGatt gatt = gattProvider == null ? null : gattProvider.getGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            failActive("no characteristic");
            return;
        }
        characteristic.setWriteType(job.writeType == 1
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(job.frames[job.next]);
        job.frameStart = SystemClock.elapsedRealtime();
        if (!gatt.writeCharacteristic(characteristic)) {
            failActive("write refused");
            return;
        }
        if (job.writeType == 1) {
            handler.postDelayed(frameFallback, FRAME_FALLBACK_MS);
        }
    }

    private void failActive(String reason) {
        Job job = active;
        if (job == null) {
            return;
        }
        handler.removeCallbacks(frameFallback);
        handler.removeCallbacks(jobTimeout);
        active = null;
        SeLogger.info(tag, "[BleWriteQueue] " + job.name + " failed: " + reason);
        if (job.callback != null) {
            job.callback.onFailed();
        }
        startNext();
    }
}
