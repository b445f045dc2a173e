package unnamed;

import com.alibaba.android.dingtalkbase.video.IVideoEncoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video compressions under way, by key (the hash of the source path), so a second request
 * for the same video joins the running job. A job put under a key it is not yet held by starts.
 */
public final class VideoEncoderCache {
    private static final VideoEncoderCache INSTANCE = new VideoEncoderCache();

    private final Map<Integer, IVideoEncoder> encoders = new ConcurrentHashMap<>();

    private VideoEncoderCache() {
    }

    public static VideoEncoderCache getInstance() {
        return INSTANCE;
    }

    public IVideoEncoder getEncoder(int key) {
        return encoders.get(key);
    }

    public void put(int key, IVideoEncoder encoder) {
        if (encoder == null) {
            return;
        }
        IVideoEncoder previous = encoders.put(key, encoder);
        if (previous != encoder) {
            encoder.start();
        }
    }

    public void remove(int key) {
        encoders.remove(key);
    }
}
