package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.device.OtaDataListener;
import com.alibaba.dingtalk.dock.ota.OtaTransferCallback;
import com.alibaba.dingtalk.dock.ota.OtaTransferEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a firmware package to a dock over BLE in its update mode (frames of command 28). The
 * engine offers the files (op 1: count, then each file's type and size); the dock answers with the
 * files it still needs and from which byte (or a refusal code). Each needed file is sent in chunks
 * (op 2: file index, offset, bytes) that fit one write; then the dock is told to install (op 3)
 * and answers whether that worked. Every callback runs on the main thread; after cancel none does.
 */
public class BleOtaTransferEngine implements OtaTransferEngine, OtaDataListener {
    private static final int COMMAND = 28;
    private static final int OP_HANDSHAKE = 1;
    private static final int OP_DATA = 2;
    private static final int OP_INSTALL = 3;
    private static final long REPLY_TIMEOUT_MS = 10_000L;
    private static final long WRITE_TIMEOUT_MS = 15_000L;

    private final IDockDevice device;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirmwarePackage firmware;
    private OtaTransferCallback callback;
    private List<PendingFile> pending;
    private int pendingIndex;
    private int offset;
    private int seq;
    private int waitingOp;
    private boolean active;
    private final Runnable replyTimeout = new Runnable() {
        @Override
        public void run() {
            if (active && waitingOp != 0) {
                fail("no reply from the dock");
            }
        }
    };

    public BleOtaTransferEngine(IDockDevice device) {
        this.device = device;
    }

    @Override
    public void start(FirmwarePackage firmwarePackage, OtaTransferCallback transferCallback) {
        this.firmware = firmwarePackage;
        this.callback = transferCallback;
        this.active = true;
        if (device == null || firmwarePackage == null || firmwarePackage.isEmpty()) {
            fail("nothing to send");
            return;
        }
        device.enterOtaMode(this, new IDockDevice.OtaModeCallback() {
            @Override
            public void onFailed(String reason) {
                fail(reason);
            }

            @Override
            public void onReady() {
                sendHandshake();
            }
        });
    }

    private void sendHandshake() {
        List<FirmwareFile> files = firmware.getFiles();
        byte[] payload = new byte[2 + files.size() * 5];
        payload[0] = OP_HANDSHAKE;
        payload[1] = (byte) files.size();
        for (int i = 0; i < files.size(); i++) {
            payload[2 + i * 5] = (byte) files.get(i).getType();
            putInt(payload, 3 + i * 5, files.get(i).getData().length);
        }
        write(payload, OP_HANDSHAKE);
    }

    @Override
    public void onOtaResponseReceived(byte[] payload) {
        if (!active || payload == null || payload.length < 2) {
            return;
        }
        mainHandler.removeCallbacks(replyTimeout);
        int op = payload[0] & 0xFF;
        int status = payload[1] & 0xFF;
        waitingOp = 0;
        if (op == OP_HANDSHAKE) {
            onHandshake(payload, status);
        } else if (op == OP_INSTALL) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == 0) {
                        callback.onInstallSuccess();
                    } else {
                        callback.onInstallFailed();
                    }
                }
            });
            finishOtaMode();
        }
    }

    @Override
    public void onOtaNotifyReceived(byte[] payload) {
    }

    private void onHandshake(byte[] payload, final int status) {
        if (status != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onHandshakeRejected(status);
                }
            });
            finishOtaMode();
            return;
        }
        List<FirmwareFile> files = firmware.getFiles();
        final List<PendingFile> needed = new ArrayList<>();
        int count = payload.length > 2 ? payload[2] & 0xFF : 0;
        for (int i = 0; i < count && 3 + i * 5 + 4 < payload.length + 1; i++) {
            int base = 3 + i * 5;
            if (base + 5 > payload.length) {
                break;
            }
            int index = payload[base] & 0xFF;
            if (index < files.size()) {
                needed.add(new PendingFile(files.get(index).getId(), getInt(payload, base + 1)));
            }
        }
        pending = needed;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onHandshakeSuccess(needed);
                if (needed.isEmpty()) {
                    callback.onFilesAlreadyReady();
                }
            }
        });
        if (needed.isEmpty()) {
            sendInstall();
            return;
        }
        pendingIndex = 0;
        offset = needed.get(0).offset;
        sendChunk();
    }

    private void sendChunk() {
        if (!active) {
            return;
        }
        final PendingFile current = pending.get(pendingIndex);
        final FirmwareFile file = fileOf(current.fileId);
        if (file == null) {
            fail("unknown file " + current.fileId);
            return;
        }
        byte[] data = file.getData();
        int room = Math.max(1, device.getMaxWriteLength() - 5 - 6);
        int length = Math.min(room, data.length - offset);
        byte[] payload = new byte[6 + Math.max(length, 0)];
        payload[0] = OP_DATA;
        payload[1] = (byte) firmware.getFiles().indexOf(file);
        putInt(payload, 2, offset);
        if (length > 0) {
            System.arraycopy(data, offset, payload, 6, length);
        }
        final int sentEnd = offset + Math.max(length, 0);
        device.writeRawFrames(new byte[][]{frame(payload)}, WRITE_TIMEOUT_MS, "ota_data", new IDockDevice.BleWriteCallback() {
            @Override
            public void onComplete(boolean ok) {
                if (!active) {
                    return;
                }
                if (!ok) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFileFailed(current.fileId, "write failed");
                        }
                    });
                    finishOtaMode();
                    return;
                }
                offset = sentEnd;
                final float progress = file.getData().length == 0 ? 1f : offset / (float) file.getData().length;
                final int index = pendingIndex;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFileProgress(current.fileId, progress, index);
                    }
                });
                if (offset < file.getData().length) {
                    sendChunk();
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFileComplete(current.fileId);
                    }
                });
                pendingIndex++;
                if (pendingIndex < pending.size()) {
                    offset = pending.get(pendingIndex).offset;
                    sendChunk();
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAllFilesComplete();
                        }
                    });
                    sendInstall();
                }
            }
        });
    }

    private void sendInstall() {
        write(new byte[]{OP_INSTALL}, OP_INSTALL);
    }

    private void write(byte[] payload, int op) {
        waitingOp = op;
        device.writeRawFrames(new byte[][]{frame(payload)}, WRITE_TIMEOUT_MS, "ota_op_" + op, new IDockDevice.BleWriteCallback() {
            @Override
            public void onComplete(boolean ok) {
                if (!active) {
                    return;
                }
                if (!ok) {
                    fail("write failed");
                    return;
                }
                mainHandler.postDelayed(replyTimeout, REPLY_TIMEOUT_MS);
            }
        });
    }

    private byte[] frame(byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) (seq++ & 0xF);
        frame[1] = (byte) COMMAND;
        frame[2] = (byte) BleCommand.TYPE_REQUEST;
        frame[3] = 0;
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        return frame;
    }

    private FirmwareFile fileOf(String id) {
        for (FirmwareFile file : firmware.getFiles()) {
            if (file.getId() != null && file.getId().equals(id)) {
                return file;
            }
        }
        return null;
    }

    private void fail(final String message) {
        if (!active) {
            return;
        }
        final OtaTransferCallback target = callback;
        finishOtaMode();
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onError(message);
                }
            });
        }
    }

    private void finishOtaMode() {
        mainHandler.removeCallbacks(replyTimeout);
        waitingOp = 0;
        if (device != null) {
            device.exitOtaMode();
        }
    }

    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (active && callback != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (active) {
            finishOtaMode();
        }
        active = false;
    }

    @Override
    public void release() {
        cancel();
        callback = null;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private static int getInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }
}
