package unnamed;

import com.alibaba.android.dingtalkbase.video.IVideoEncoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Schedules the video compression jobs by task id: a job added under an id replaces (and
 * cancels) the one before it and starts at once.
 */
public final class VideoEncodeControllers {
    private static final VideoEncodeControllers INSTANCE = new VideoEncodeControllers();

    private final Map<Long, IVideoEncoder> encoders = new ConcurrentHashMap<>();

    private VideoEncodeControllers() {
    }

    public static VideoEncodeControllers getInstance() {
        return INSTANCE;
    }

    public void addEncoder(long taskId, IVideoEncoder encoder) {
        if (encoder == null) {
            return;
        }
        IVideoEncoder previous = encoders.put(taskId, encoder);
        if (previous != null && previous != encoder) {
            previous.cancel();
        }
        encoder.start();
    }

    public void cancelEncoder(long taskId) {
        IVideoEncoder encoder = encoders.remove(taskId);
        if (encoder != null) {
            encoder.cancel();
        }
    }
}
