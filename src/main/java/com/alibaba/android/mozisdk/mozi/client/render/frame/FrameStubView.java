package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.render.BaseMcsRender;

import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.conference.api.IVideoRender;
import unnamed.R;

/**
 * The view a frame render hands out for a stream: it is the stream's sink at its render and shows
 * a placeholder until the first frame comes (none does in this build: no media client runs).
 */
public class FrameStubView extends FrameLayout implements IVideoRender, VideoSink, BaseMcsRender.StreamChangeListener {
    private final TextView placeholder;
    private RenderParam renderParam;
    private IStreamRenderInterface renderInterface;
    private volatile VideoFrame lastFrame;

    public FrameStubView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.tele_conf_video_stub_bg));
        placeholder = new TextView(context);
        placeholder.setText(R.string.tele_conf_video_no_frames);
        placeholder.setTextColor(getResources().getColor(R.color.tele_conf_video_stub_text));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameStubView(Context context, RenderParam renderParam, IStreamRenderInterface renderInterface) {
        this(context);
        bind(renderParam, renderInterface);
    }

    /** Shows the stream of the parameters; the stream shown before is let go. */
    public void bind(RenderParam renderParam, IStreamRenderInterface renderInterface) {
        unbind();
        this.renderParam = renderParam;
        this.renderInterface = renderInterface;
        if (renderParam == null || renderInterface == null) {
            return;
        }
        renderInterface.addStreamSink(renderParam.streamId, this);
    }

    private void unbind() {
        if (renderParam != null && renderInterface != null) {
            renderInterface.removeStreamSink(renderParam.streamId, this);
        }
        lastFrame = null;
        placeholder.setVisibility(View.VISIBLE);
    }

    public String getStreamId() {
        return renderParam != null ? renderParam.streamId : null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        boolean first = lastFrame == null;
        lastFrame = frame;
        if (first) {
            post(() -> placeholder.setVisibility(lastFrame != null ? View.GONE : View.VISIBLE));
        }
        postInvalidate();
    }

    /** The stream's source changed: the view takes its frames anew. */
    @Override
    public void onStreamChanged(String streamId) {
        if (renderParam != null && streamId != null && streamId.equals(renderParam.streamId)) {
            bind(renderParam, renderInterface);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        unbind();
        renderParam = null;
        renderInterface = null;
    }

    /** Which stream a view shows, and whether it is this client's own. */
    public static final class RenderParam {
        public final String streamId;
        public final boolean local;

        public RenderParam(String streamId, boolean local) {
            this.streamId = streamId;
            this.local = local;
        }
    }
}
