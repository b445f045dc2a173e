package unnamed;

import java.util.List;

/**
 * Turns the steps of a firmware update into one progress from 0 to 1: downloading takes up to
 * 0.3, the handshake 0.35, the file transfer up to 0.9 (each file its share by size, files the
 * dock already holds counted as done), installing 0.9, verifying 0.95 and success 1.
 */
public class OtaProgressTracker {
    private static final float DOWNLOAD_END = 0.3f;
    private static final float HANDSHAKE = 0.35f;
    private static final float TRANSFER_END = 0.9f;
    private static final float VERIFYING = 0.95f;

    private List<FirmwareFile> files;
    private final java.util.Map<String, Float> fileProgress = new java.util.HashMap<>();

    public float resetProgress() {
        files = null;
        fileProgress.clear();
        return 0f;
    }

    public float downloadProgress(float progress) {
        return clamp(progress) * DOWNLOAD_END;
    }

    public float downloadCompleteProgress() {
        return DOWNLOAD_END;
    }

    public float handshakeProgress() {
        return HANDSHAKE;
    }

    /** After the handshake: the files the dock does not need count as sent. */
    public float handshakeSuccessProgress(List<FirmwareFile> allFiles, List<PendingFile> pending) {
        files = allFiles;
        fileProgress.clear();
        if (allFiles != null) {
            for (FirmwareFile file : allFiles) {
                boolean needed = false;
                if (pending != null) {
                    for (PendingFile p : pending) {
                        if (p != null && file.getId() != null && file.getId().equals(p.fileId)) {
                            needed = true;
                        }
                    }
                }
                fileProgress.put(file.getId(), needed ? 0f : 1f);
            }
        }
        return transferProgress();
    }

    public float fileProgress(String fileId, float progress) {
        fileProgress.put(fileId, clamp(progress));
        return transferProgress();
    }

    public float fileCompleteProgress(String fileId) {
        return fileProgress(fileId, 1f);
    }

    public float installingProgress(List<FirmwareFile> allFiles) {
        return TRANSFER_END;
    }

    public float verifyingProgress() {
        return VERIFYING;
    }

    public float verifySuccessProgress() {
        return 1f;
    }

    private float transferProgress() {
        if (files == null || files.isEmpty()) {
            return HANDSHAKE;
        }
        long total = 0;
        float done = 0;
        for (FirmwareFile file : files) {
            long size = Math.max(1, file.getData().length);
            total += size;
            Float p = fileProgress.get(file.getId());
            done += size * (p == null ? 0f : p);
        }
        return HANDSHAKE + (TRANSFER_END - HANDSHAKE) * (done / total);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
