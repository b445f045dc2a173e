package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Counts the pictures the user sends and their total size in bytes, for this run of the app. */
public final class ImageSizeStats {
    private static final AtomicLong COUNT = new AtomicLong();
    private static final AtomicLong BYTES = new AtomicLong();

    private ImageSizeStats() {
    }

    public static void record(long size) {
        long n = COUNT.incrementAndGet();
        long total = BYTES.addAndGet(Math.max(0L, size));
        AppLogger.debug("ImageSizeStats", "pictures=" + n + " bytes=" + total);
    }
}
