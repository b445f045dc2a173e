package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * One tile of the speaker-mode gallery: inflates its layout when set up and marks itself while
 * its member is speaking.
 */
public abstract class AbstractGalleryItemView extends AbstractTeleConfView {
    private View itemView;
    private boolean speaking;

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
}
