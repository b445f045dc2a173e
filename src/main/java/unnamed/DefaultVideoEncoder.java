/*
 * Passes a video through without re-encoding. start checks, on one background thread shared by all
 * instances, that the source path is non-empty and readable. It then posts to MainThreadHandler to
 * report either full progress followed by the path as the result, or an exception. cancel only
 * sets a flag that the posted step reads, so a check already under way still finishes but its
 * result is dropped. The listener is read when the result is delivered, so one set after start
 * still receives it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The encoder used when no compressor is available for the device: the video is sent as it is,
 * so the job checks that the source file can be read and answers its path.
 */
public class DefaultVideoEncoder implements IVideoEncoder {
    /**
     * Shared by every instance, so jobs started by several encoders queue one behind another.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String videoPath;
    private final Message message;
    private volatile ApiEventListener<String> listener;
    private VideoEncodeControllers controller;
    private double scaleFactor = 1.0d;
    private volatile boolean cancelled;

    public DefaultVideoEncoder(String videoPath, Message message, ApiEventListener<String> listener) {
        this.videoPath = videoPath;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void setListener(ApiEventListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoEncodeController(VideoEncodeControllers controller) {
        this.controller = controller;
    }

    @Override
    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /** Nothing is re-encoded, so there is no lower quality to fall back to. */
    @Override
    public boolean canDownGrade() {
        return false;
    }

    @Override
    public void start() {
        // Clears an earlier cancel so that a restarted job delivers its result again.
        cancelled = false;
        EXECUTOR.execute(() -> {
            final boolean readable = !TextUtils.isEmpty(videoPath) && new File(videoPath).canRead();
            MainThreadHandler.getInstance().post(() -> {
                // Read once into a local so that a concurrent setListener cannot change it between
                // the null check and the calls below.
                ApiEventListener<String> target = listener;
                if (cancelled || target == null) {
                    return;
                }
                if (readable) {
                    target.onProgress(videoPath, 100);
                    target.onDataReceived(videoPath);
                } else {
                    target.onException("video_not_found", "can't read " + videoPath);
                }
            });
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public Message getMessage() {
        return message;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }
}
