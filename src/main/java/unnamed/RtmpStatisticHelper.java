/*
 * Counts encoded frames as they arrive and gathers a one-off snapshot of RTMP push statistics. As
 * an EncodedImageCallback, onEncodedImage feeds each frame's buffer size into the FrameCounter,
 * whose atomic totals can be read from another thread. getRtmpStatistic is meant for a worker
 * thread. It fills a fresh RtmpStatistic with fixed defaults, copies numbered properties from the
 * current TaoLive instance when there is one, and pings the host of the session's push URL. Where
 * InstrumentAPI supports a method's id, the call and its arguments go to $surgeonFlag and that
 * result is returned instead of running the body.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.rtmp.EncodedImageCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.taolive.TaoLive;

import java.util.concurrent.atomic.AtomicLong;

import org.webrtc.mozi.EncodedImage;

public class RtmpStatisticHelper implements EncodedImageCallback {
    private transient static ISurgeon $surgeonFlag;
    public final FrameCounter frameCounter;
    public final LiveSession liveSession;

    public RtmpStatisticHelper(LiveSession liveSession) {
        this.liveSession = liveSession;
        this.frameCounter = new FrameCounter();
    }

    /**
     * Running totals of frames and bytes. AtomicLong lets the encoder callback thread add while
     * another thread reads, but the two totals are updated one after the other, not as a single
     * step.
     */
    public static class FrameCounter {
        private transient static ISurgeon $surgeonFlag;
        public final AtomicLong frameCount = new AtomicLong(0);
        public final AtomicLong byteCount = new AtomicLong(0);

        private FrameCounter() {
        }

        public void recordFrame(int bytes) {
            if (InstrumentAPI.support($surgeonFlag, "442569809")) {
                $surgeonFlag.surgeon$dispatch("442569809", new Object[]{this, Integer.valueOf(bytes)});
                return;
            }
            frameCount.addAndGet(1);
            byteCount.addAndGet(bytes);
        }
    }

    @WorkerThread
    public RtmpStatistic getRtmpStatistic() {
        if (InstrumentAPI.support($surgeonFlag, "107023425")) {
            return (RtmpStatistic) $surgeonFlag.surgeon$dispatch("107023425", new Object[]{this});
        }
        LiveEngine.logInfo("[RtmpStatisticHelper]: ", "getRtmpStatistic");
        RtmpStatistic rtmpStatistic = new RtmpStatistic();
        rtmpStatistic.state = 0;
        rtmpStatistic.ratio = 0;
        rtmpStatistic.count = 0;
        rtmpStatistic.sampleRate = 48000;
        // TaoLive.current() may return null, and then every property field keeps its default
        // value.
        TaoLive taoLive = TaoLive.current();
        if (taoLive != null) {
            rtmpStatistic.property43 = taoLive.get_property_double(43);
            rtmpStatistic.property22 = taoLive.get_property_int(22);
            rtmpStatistic.property42 = taoLive.get_property_double(42);
            rtmpStatistic.property23 = taoLive.get_property_int(23);
            rtmpStatistic.property45 = taoLive.get_property_double(45);
            rtmpStatistic.property44 = taoLive.get_property_double(44);
            rtmpStatistic.property13 = taoLive.get_property_long(13);
        }
        String pushUrl = this.liveSession.getLiveInfo().getPushUrl();
        LiveEngine.logInfo("[RtmpStatisticHelper]: ", "getRtmpStatistic url = ", pushUrl);
        // The ping runs only when both the URL and its host are non-empty. Uri.getHost() gives
        // null for a URL without a host, which TextUtils.isEmpty also treats as empty.
        if (!TextUtils.isEmpty(pushUrl)) {
            String pushHost = getPushHost(pushUrl);
            if (!TextUtils.isEmpty(pushHost)) {
                // Sends one echo request (-c 1) with a 0.5 second deadline (-w 0.5), and parses
                // the captured output text into pingResult.
                rtmpStatistic.pingResult = PingParser.parse(ShellCommandRunner.run("ping -c 1 -w 0.5 " + pushHost).output);
            }
        }
        LiveEngine.logInfo("[RtmpStatisticHelper]: ", "getRtmpStatistic ", rtmpStatistic);
        return rtmpStatistic;
    }

    @Override
    public void onEncodedImage(EncodedImage encodedImage, long j) {
        if (InstrumentAPI.support($surgeonFlag, "353707556")) {
            $surgeonFlag.surgeon$dispatch("353707556", new Object[]{this, encodedImage, Long.valueOf(j)});
        } else {
            // For each frame, the buffer's capacity is added to the byte total, rather than a
            // count of written bytes.
            this.frameCounter.recordFrame(encodedImage.buffer.capacity());
        }
    }

    public final String getPushHost(String str) {
        if (InstrumentAPI.support($surgeonFlag, "-838920299")) {
            return (String) $surgeonFlag.surgeon$dispatch("-838920299", new Object[]{this, str});
        }
        LiveEngine.logDebug("[RtmpStatisticHelper]: ", "getPushHost pushUrl = ", str);
        // Returns only the host part, without scheme, port or path, or null when the URL has none.
        return Uri.parse(str).getHost();
    }
}
