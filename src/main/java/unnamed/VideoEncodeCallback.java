package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;

/**
 * Hears a video compression job (progress, the path of the result, or the error) and keeps the
 * encoder that runs it, so that a failure can ask it whether a lower quality may be tried.
 */
public abstract class VideoEncodeCallback<T> implements ApiEventListener<T> {
    private IVideoEncoder videoEncoder;

    public IVideoEncoder getVideoEncoder() {
        return videoEncoder;
    }

    public void setVideoEncoder(IVideoEncoder videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
