package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameStubView;

/** How a render makes a stream's view: its parameters, and whether the view is bound after it is made. */
public class VideoRenderOption {
    private final FrameStubView.RenderParam renderParam;
    private final boolean lazyBind;

    public VideoRenderOption(FrameStubView.RenderParam renderParam, boolean lazyBind) {
        this.renderParam = renderParam;
        this.lazyBind = lazyBind;
    }

    public FrameStubView.RenderParam getRenderParam() {
        return renderParam;
    }

    public boolean isLazyBind() {
        return lazyBind;
    }
}
