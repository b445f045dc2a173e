package com.alibaba.android.dingtalkbase.widgets.richedit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * The text field of the rich editor: an edit text whose content carries spans (images, videos,
 * bullets, mentions ...) that the editor tools insert and refresh.
 */
public class RichEditText extends AppCompatEditText {
    /**
     * Told when the content turns sendable or not.
     */
    public interface OnSendStatusListener {
        void onSendStatusChanged(boolean enabled);
    }

    /**
     * Set after content is inserted: at the next layout the cursor is scrolled into view.
     */
    public boolean needMakeCursorToVisibleOffset;

    /** The tool row working on this text, if any. */
    private RichEditToolbar toolbar;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the text can be edited; a read-only field has no key listener.
     */
    public boolean isEditMode() {
        return getKeyListener() != null;
    }

    /**
     * Lays the content out again after its spans changed in place, keeping the selection.
     */
    public void refreshSpans() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setText(text);
        int length = length();
        if (start >= 0 && end >= 0) {
            setSelection(Math.min(start, length), Math.min(end, length));
        }
    }

    /**
     * Re-measures and redraws after the content changed without a text change (a span's size or
     * picture was updated).
     */
    public void notifyContentChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needMakeCursorToVisibleOffset) {
            needMakeCursorToVisibleOffset = false;
            int end = getSelectionEnd();
            if (end >= 0) {
                bringPointIntoView(end);
            }
        }
    }

    /** The paragraphs of the text, in order: one per line, an empty text having one empty one. */
    public List<Paragraph> getParagraphs() {
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        List<Paragraph> paragraphs = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) == '\n') {
                paragraphs.add(new Paragraph(start, i));
                start = i + 1;
            }
        }
        paragraphs.add(new Paragraph(start, length));
        return paragraphs;
    }

    public RichEditToolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(RichEditToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Size of emotion pictures in the text: a little above the text size. */
    public int getEmojiconSize() {
        return Math.round(getTextSize() * 1.2f);
    }

    /** Puts the image into the text at the caret. */
    public void insertImage(RTImage image) {
        RichEditManager.INSTANCE.insertImageWithOption(this, image, null);
    }

    /** Puts an image known by its address or media id (one already uploaded) at the caret. */
    public void insertImageData(ImageData data) {
        if (data == null) {
            return;
        }
        RTImage image = new RTImage();
        image.setImageUrl(data.getUrl());
        image.setImageMediaId(data.getAuthMediaId());
        image.setDlpStatus(data.getDlpStatus());
        insertImage(image);
    }

    /** Puts a video known by its addresses or media ids at the caret. */
    public void insertVideoData(VideoData data) {
        if (data == null) {
            return;
        }
        RTVideo video = new RTVideo();
        video.setCoverUrl(data.getCoverURL());
        video.setCoverMediaId(data.getCoverMediaId());
        video.setVideoUrl(data.getVideoURL());
        video.setVideoMediaId(data.getVideoMediaId());
        video.setWidth(data.getWidth() == null ? 0 : data.getWidth());
        video.setHeight(data.getHeight() == null ? 0 : data.getHeight());
        video.setFileSize(data.getFileSize() == null ? 0 : data.getFileSize());
        video.setFileType(data.getFileType());
        video.setDuration(data.getDuration() == null ? 0 : data.getDuration());
        video.setDlpStatus(data.getDlpStatus());
        RichEditManager.INSTANCE.insertVideoWithOption(this, video, null);
    }

    private com.alibaba.android.dingtalkbase.widgets.views.input.OnDispatchKeyEventPreImeListener preImeListener;

    /** Sees the key events before the input method does (the back key that closes the panel). */
    public void setDispatchKeyEventPreImeListener(
            com.alibaba.android.dingtalkbase.widgets.views.input.OnDispatchKeyEventPreImeListener listener) {
        preImeListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(android.view.KeyEvent event) {
        if (preImeListener != null && preImeListener.onDispatchKeyEventPreIme(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
