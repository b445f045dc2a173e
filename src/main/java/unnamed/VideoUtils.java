/*
 * Reads a video file's frame size, rotation and duration through MediaMetadataRetriever into a
 * fresh VideoInfo, leaving a field zero when its value is missing, unparsable or the read fails.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.video.VideoInfo;

/** Reads what the video file says of itself. */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * The frame size (turned as the video plays) and length of the video; zeros for what cannot
     * be read, never null.
     */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        if (TextUtils.isEmpty(path)) {
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // At 90 or 270 degrees the stored frame plays turned, so width and height swap: a 1920
            // by 1080 stream rotated 90 gives 1080 by 1920.
            boolean turned = rotation == 90 || rotation == 270;
            info.width = turned ? height : width;
            info.height = turned ? width : height;
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // A failure is logged and the info is returned as filled so far, zeros beyond that.
            AppLogger.log("VideoUtils", "getVideoInfo failed: " + e.getMessage());
        } finally {
            try {
                // Release runs on every path so the retriever's native resources are freed.
                retriever.release();
            } catch (Exception ignored) {
                // released already
            }
        }
        return info;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
