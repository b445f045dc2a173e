package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.teleconf.moban.interfaces.IPauseContext;
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * One tile of the speaker-mode gallery: inflates its layout when set up and marks itself while
 * its member is speaking. It follows its screen's pause and resume.
 */
public abstract class AbstractGalleryItemView extends AbstractTeleConfView implements ISuspendable {
    private View itemView;
    private boolean speaking;
    private boolean paused;
    private boolean useFrameRender;

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        itemView = LayoutInflater.from(initContext.viewContext()).inflate(getLayoutId(), initContext.parentView(), false);
        onInit(initContext);
    }

    /** Runs once the layout is inflated; subclasses look up their views here. */
    public void onInit(InitContext initContext) {
    }

    /** The tile's root view; null before {@link #init}. */
    public View getItemView() {
        return itemView;
    }

    /** Marks the tile while its member speaks. */
    public void updateSpeakerState(boolean isSpeaker) {
        speaking = isSpeaker;
        if (itemView != null) {
            itemView.setSelected(isSpeaker);
        }
    }

    public boolean isSpeaking() {
        return speaking;
    }

    @Override
    public void pause(IPauseContext context) {
        paused = true;
    }

    @Override
    public void resume(IResumeContext context) {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Records whether the tile draws its video frame by frame (for tiles that scroll). */
    public void onUseFrameRenderChanged(boolean useFrameRender) {
        this.useFrameRender = useFrameRender;
    }

    public boolean isUseFrameRender() {
        return useFrameRender;
    }
}
