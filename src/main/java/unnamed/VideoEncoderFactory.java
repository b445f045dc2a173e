package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.video.IVideoEncoder;

import java.io.File;

/**
 * Makes the compression job of a video for a business ("im", ...): none for a source that cannot
 * be read, so the caller falls back to its default encoder.
 */
public final class VideoEncoderFactory {

    private VideoEncoderFactory() {
    }

    public static IVideoEncoder create(String videoPath, ApiEventListener<String> listener, String biz) {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).canRead()) {
            Logger.info("VideoEncoderFactory", "no encoder for ", biz, ": ", videoPath);
            return null;
        }
        return new VideoEncoderTask(videoPath, null, listener, true);
    }
}
