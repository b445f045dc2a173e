/*
 * Video renderer for the MCS stream that hands out FrameStubView render targets. Each target is
 * bound to this renderer as its stream interface and passed to the base class as the stream change
 * listener. It reports the MCS_FRAME_RENDER type and treats a mirror state of 0 as undefined.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.render.BaseMcsRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameStubView;
import com.alibaba.android.mozisdk.mozi.client.render.frame.IStreamRenderInterface;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;

import org.webrtc.mozi.EglBase;

import owt.conference.api.IVideoRender;
import owt.conference.egl.EglPool;

/**
 * mcs视频渲染
 */
public class McsVideoFrameRender extends BaseMcsRender implements IStreamRenderInterface {

    public McsVideoFrameRender(Context context, McsClientInterface mcsClient, EglBase.Context eglContext, EglPool eglPool, StreamLoader streamLoader,
        final McsVideoFrameQueue videoFrameQueue) {
        super(context, mcsClient, eglContext, eglPool, streamLoader, null, null);
    }

    @Override
    public IVideoRender createVideoRender(String streamId, Context context, @NonNull VideoRenderOption option) {
        FrameStubView frameStubView = null;
        // Lazy binding creates the view first and binds the render parameters afterward; otherwise
        // the constructor binds them at once.
        if (option.isLazyBind()) {
            frameStubView = new FrameStubView(context);
            frameStubView.bind(option.getRenderParam(), this);
        } else {
            frameStubView = new FrameStubView(context, option.getRenderParam(), this);
        }
        // Runs on each call, passing the newest view to the base class.
        super.setStreamChangeListener(frameStubView);
        return frameStubView;
    }

    @Override
    public boolean isUndefMirrorState() {
        return this.mirrorState == 0;
    }

    @Override
    public RtcRender.RenderType getRenderType() {
        return RtcRender.RenderType.MCS_FRAME_RENDER;
    }

    @Override
    public String toString() {
        // The identity hash in hex tells instances apart in logs.
        return "McsVideoFrameRender@" + Integer.toHexString(hashCode());
    }
}
