package com.alibaba.dingtalk.dock.device.idock;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BleCommand;

/**
 * Sends the dock's motor commands one at a time on the dock's work thread: the next command goes
 * out once the last one was answered (matched by session and sequence) or timed out. Commands can
 * be queued last, first (priority), or in place of queued ones of the same kind (latest wins).
 * Sending can be paused (while the firmware is updated) and blocked after a motor fault until it
 * is cleared; priority commands still pass a block. Failures use status 245 (cancelled) and 246
 * (not sent).
 */
public class MotorCommandScheduler {
    public static final int STATUS_CANCELLED = 245;
    public static final int STATUS_SEND_FAILED = 246;
    private static final long RESPONSE_TIMEOUT_MS = 3000L;

    /** How the transport reports one send. */
    public interface SendCallback {
        /** The command got this session and sequence; its reply will carry them. */
        void onStarted(int session, int seq);

        void onSuccess();

        void onFailed();
    }

    /** Puts a command on the wire. */
    public interface Sender {
        void send(BleCommand command, boolean withAck, SendCallback callback);
    }

    private final class Entry {
        final BleCommand command;
        final CommandCallback callback;
        final boolean priority;
        int session = -1;
        int seq = -1;
        Runnable timeout;

        Entry(BleCommand command, CommandCallback callback, boolean priority) {
            this.command = command;
            this.callback = callback;
            this.priority = priority;
        }
    }

    private final Handler handler;
    private final Sender sender;
    private final ArrayDeque<Entry> queue = new ArrayDeque<>();
    private Entry active;
    private boolean paused;
    private boolean blocked;

    public MotorCommandScheduler(Handler handler, Sender sender) {
        this.handler = handler;
        this.sender = sender;
    }

    public void enqueue(BleCommand command, CommandCallback callback) {
        queue.addLast(new Entry(command, callback, false));
        next();
    }

    /** Queues the command first; it passes a fault block. */
    public void enqueuePriority(BleCommand command, CommandCallback callback) {
        queue.addFirst(new Entry(command, callback, true));
        next();
    }

    /** Queues the command in place of queued commands of the same motor command (they are dropped untold). */
    public void enqueueLatest(BleCommand command, CommandCallback callback) {
        Iterator<Entry> it = queue.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.command.getSubCommand() == command.getSubCommand()) {
                it.remove();
            }
        }
        enqueue(command, callback);
    }

    /** The reply to a sent command; replies that match no waiting command are ignored. */
    public void onResponse(int session, int seq, int command, int motorCommand, int status, byte[] data) {
        Entry entry = active;
        if (entry == null || entry.session != session || entry.seq != seq) {
            return;
        }
        finish(entry);
        if (status == 0) {
            if (entry.callback != null) {
                entry.callback.onSuccess(entry.command.getCommand(), data);
            }
        } else if (entry.callback != null) {
            entry.callback.onFailed(entry.command.getCommand(), status);
        }
        next();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        next();
    }

    /** Fails the queued commands (not the one waiting for its reply). */
    public void clearQueue() {
        List<Entry> dropped = new ArrayList<>(queue);
        queue.clear();
        failAll(dropped);
    }

    /** Fails every command and blocks sending until startWriteBlock (after a motor fault). */
    public void abortMotorCommands() {
        blocked = true;
        failEverything();
    }

    /** Lets commands go out again after a block. */
    public void startWriteBlock() {
        blocked = false;
        next();
    }

    /** Fails every command and starts over (the link closed). */
    public void reset() {
        paused = false;
        blocked = false;
        failEverything();
    }

    private void failEverything() {
        List<Entry> dropped = new ArrayList<>();
        if (active != null) {
            dropped.add(active);
            finish(active);
        }
        dropped.addAll(queue);
        queue.clear();
        failAll(dropped);
    }

    private void failAll(List<Entry> entries) {
        for (Entry entry : entries) {
            if (entry.callback != null) {
                entry.callback.onFailed(entry.command.getCommand(), STATUS_CANCELLED);
            }
        }
    }

    private void finish(Entry entry) {
        if (entry.timeout != null) {
            handler.removeCallbacks(entry.timeout);
        }
        if (active == entry) {
            active = null;
        }
    }

    private void next() {
        if (active != null || paused || queue.isEmpty()) {
            return;
        }
        if (blocked && !queue.peekFirst().priority) {
            return;
        }
        final Entry entry = queue.pollFirst();
        active = entry;
        sender.send(entry.command, true, new SendCallback() {
            @Override
            public void onStarted(int session, int seq) {
                entry.session = session;
                entry.seq = seq;
            }

            @Override
            public void onSuccess() {
                if (active != entry) {
                    return;
                }
                entry.timeout = new Runnable() {
                    @Override
                    public void run() {
                        if (active == entry) {
                            finish(entry);
                            if (entry.callback != null) {
                                entry.callback.onTimeout(entry.command.getCommand());
                            }
                            next();
                        }
                    }
                };
                handler.postDelayed(entry.timeout, Math.max(entry.command.getAckTimeoutMs(), RESPONSE_TIMEOUT_MS));
            }

            @Override
            public void onFailed() {
                if (active != entry) {
                    return;
                }
                finish(entry);
                if (entry.callback != null) {
                    entry.callback.onFailed(entry.command.getCommand(), STATUS_SEND_FAILED);
                }
                next();
            }
        });
    }
}
