/*
 * Writes a video's first frame as a JPEG cover on a single background daemon thread. prefetch
 * skips empty paths, covers already on disk and paths already queued. The pending set holds each
 * cover path from queueing until its task ends, so each path is queued at most once at a time.
 * loadThumbnail only forwards to prefetch, and makeThumbnail does the work and reports any failure
 * as false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the cover picture of a video in the background: the video's first frame, written as a
 * JPEG to the path the album item keeps for it.
 */
public final class ThumbnailLoader {
    private static final String TAG = "ThumbnailLoader";
    private static final ThumbnailLoader INSTANCE = new ThumbnailLoader();

    /**
     * Covers are made one after another on this one worker, and as a daemon it does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        java.lang.Thread thread = new java.lang.Thread(r, "video-thumbnail");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Cover paths queued or being made; it is a concurrent set because callers add to it while the
     * worker removes from it.
     */
    private final Set<String> pending = ConcurrentHashMap.newKeySet();

    private ThumbnailLoader() {
    }

    public static ThumbnailLoader getInstance() {
        return INSTANCE;
    }

    /** Starts making the cover unless it exists or is being made. */
    public void prefetch(String thumbnailPath, String videoPath) {
        // The file check comes before add, so a cover already on disk never enters the set, and
        // add fails for a path still pending.
        if (TextUtils.isEmpty(thumbnailPath) || TextUtils.isEmpty(videoPath)
                || new File(thumbnailPath).exists() || !pending.add(thumbnailPath)) {
            return;
        }
        executor.execute(() -> {
            try {
                makeThumbnail(thumbnailPath, videoPath);
            } finally {
                // Removed in finally so that a failed cover can be requested again.
                pending.remove(thumbnailPath);
            }
        });
    }

    public void loadThumbnail(String thumbnailPath, String videoPath) {
        prefetch(thumbnailPath, videoPath);
    }

    static boolean makeThumbnail(String thumbnailPath, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return false;
            }
            File file = new File(thumbnailPath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                frame.recycle();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no cover for " + videoPath, e);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
    }
}
