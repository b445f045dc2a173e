package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tool row of the rich editor: its buttons open footers (emotions, media) under the text; it
 * keeps the images already in the text for the media chooser, and the handler that draws emotions.
 */
public class RichEditToolbar extends LinearLayout {

    /** Draws the emotions the toolbar's panel offers, by their resource key. */
    public interface EmotionHandler {

        Drawable getEmotionDrawable(String resourceKey);
    }

    /** Told when the footer under the text opens or closes. */
    public interface OnFooterToggleListener {

        void onFooterToggled(boolean footerShowing);
    }

    private final List<RTImage> chooserImages = new ArrayList<>();

    private EmotionHandler emotionHandler;

    private OnFooterToggleListener footerToggleListener;

    private boolean footerShowing;

    public RichEditToolbar(Context context) {
        super(context);
    }

    public RichEditToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmotionHandler getEmotionHandler() {
        return emotionHandler;
    }

    public void setEmotionHandler(EmotionHandler emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public void setOnFooterToggleListener(OnFooterToggleListener listener) {
        this.footerToggleListener = listener;
    }

    /** The images of the text, offered again by the media chooser. */
    public List<RTImage> getChooserImages() {
        return Collections.unmodifiableList(chooserImages);
    }

    public void setChooserImages(List<RTImage> images) {
        chooserImages.clear();
        if (images != null) {
            chooserImages.addAll(images);
        }
    }

    public void addImageToChooser(RTImage image) {
        if (image != null && !chooserImages.contains(image)) {
            chooserImages.add(image);
        }
    }

    public boolean isFooterShowing() {
        return footerShowing;
    }

    /** Switches between the footer and the keyboard. */
    public void toggleFooterView2() {
        footerShowing = !footerShowing;
        if (footerToggleListener != null) {
            footerToggleListener.onFooterToggled(footerShowing);
        }
    }
}
