package unnamed;

import android.media.MediaMetadataRetriever;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** Describes an audio file for the message that carries it. */
public final class AudioFileUtils {
    private AudioFileUtils() {
    }

    /**
     * The file's description as JSON: its size in bytes and, when it can be read, its MIME type
     * and duration in milliseconds; null for a path that is not a file.
     */
    public static String getFileInfo(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("size", file.length());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (mime != null) {
                    info.put("mime", mime);
                }
                if (duration != null) {
                    info.put("duration", Long.parseLong(duration));
                }
            } catch (RuntimeException ignored) {
                // not a readable audio file: the size alone describes it
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return info.toString();
    }
}
