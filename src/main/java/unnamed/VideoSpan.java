/*
 * Shows a video in the rich editor as an image span whose drawable is the cover bitmap with a dark
 * translucent circle over its center, bounded to the video's display size where known. Apart from
 * drawing, the span holds state that editor code sets and reads: upload failure and progress, a
 * dlp status and two flags, beside the video and saved flag fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan;

/**
 * A video shown in the rich editor on its placeholder character: its cover at the video's display
 * size with a play mark, and its upload state.
 */
public class VideoSpan extends ImageSpan implements RTSpan<RTVideo> {

    private final RTVideo video;

    /**
     * Set once in the constructor; no setter changes it.
     */
    private final boolean saved;

    private boolean uploadFail;

    /**
     * Boxed, so it stays null until setDlpStatus is called.
     */
    private Integer dlpStatus;

    private long uploadProgress;

    private boolean sendOrigin;

    private boolean allowInsertNoEditText;

    public VideoSpan(RTVideo video, Bitmap cover, boolean saved) {
        // The drawable has to exist before super runs, so a static helper builds it without
        // touching instance fields.
        super(drawableOf(video, cover));
        this.video = video;
        this.saved = saved;
    }

    private static Drawable drawableOf(RTVideo video, Bitmap cover) {
        Drawable drawable = new BitmapDrawable(AppContextHolder.getInstance().getContext().getResources(), cover) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                // Black at alpha 160 of 255, so the cover stays visible under the mark.
                paint.setColor(Color.argb(160, 0, 0, 0));
                // The radius is an eighth of the shorter bound side: 640 by 360 gives 45.
                float r = Math.min(getBounds().width(), getBounds().height()) / 8f;
                canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r, paint);
            }
        };
        // A display size of zero or less falls back to the cover's pixels: display 0 by 200 with a
        // 320 by 240 cover gives 320 by 200.
        int width = video.getDisplayWidth() > 0 ? video.getDisplayWidth() : cover.getWidth();
        int height = video.getDisplayHeight() > 0 ? video.getDisplayHeight() : cover.getHeight();
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public RTVideo getVideo() {
        return video;
    }

    @Override
    public RTVideo getValue() {
        return video;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public Integer getDlpStatus() {
        return dlpStatus;
    }

    public void setDlpStatus(Integer dlpStatus) {
        this.dlpStatus = dlpStatus;
    }

    public long getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(long uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public boolean isSendOrigin() {
        return sendOrigin;
    }

    public void setSendOrigin(boolean sendOrigin) {
        this.sendOrigin = sendOrigin;
    }

    public boolean isAllowInsertNoEditText() {
        return allowInsertNoEditText;
    }

    public void setAllowInsertNoEditText(boolean allowInsertNoEditText) {
        this.allowInsertNoEditText = allowInsertNoEditText;
    }
}
