package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.Message;

/**
 * A compression job of a video to send. With downGradable a failed job may be tried again at a
 * smaller frame size, down to half the source's.
 */
public class VideoEncoderTask extends DefaultVideoEncoder {
    private static final double MIN_SCALE = 0.5d;

    private final boolean downGradable;

    public VideoEncoderTask(String videoPath, Message message, ApiEventListener<String> listener, boolean downGradable) {
        super(videoPath, message, listener);
        this.downGradable = downGradable;
    }

    @Override
    public boolean canDownGrade() {
        return downGradable && getScaleFactor() > MIN_SCALE;
    }
}
