package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;

/**
 * Draws a text emotion in a line of text: the emotion's text on a rounded background, a colour
 * for a plain emotion or the emotion's picture for a media emotion (loaded into the span, the
 * text view is redrawn when it arrives). The span is as wide as its text plus padding, plus any
 * extra width set for a long text, and keeps a margin after it.
 */
public class EmotionBackgroundSpan extends ReplacementSpan {
    private static final int HEIGHT_DP = 20;
    private static final int PADDING_DP = 6;
    private static final int RADIUS_DP = 4;
    /** The width of a media emotion before its text is known. */
    private static final int MEDIA_WIDTH_DP = 40;

    private final Activity activity;
    private final int backgroundColor;
    @Nullable
    private final TextView textView;
    @Nullable
    private final String mediaUrl;
    private final int mediaType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    private int extra;
    private int margin;
    private Drawable media;

    /** A plain emotion on the background colour. */
    public EmotionBackgroundSpan(Activity activity, int backgroundColor) {
        this(activity, backgroundColor, null, null, 0);
    }

    /** A media emotion: its picture (url, one of TopicUserProfileConverter.MEDIA_TYPE_*) shown in the text view. */
    public EmotionBackgroundSpan(Activity activity, int backgroundColor, @Nullable TextView textView,
                                 @Nullable String mediaUrl, int mediaType) {
        this.activity = activity;
        this.backgroundColor = backgroundColor;
        this.textView = textView;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
    }

    /** The span's height in pixels. */
    public static int heightPx() {
        return dp(HEIGHT_DP);
    }

    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Takes the text of the emotion (its JSON form) left on the message, and loads its picture. */
    public void bind(Message message, String textEmotion) {
        TextEmotionObject emotion = TextEmotionObject.fromJson(textEmotion);
        this.text = emotion == null || emotion.text == null ? "" : emotion.text;
        if (!TextUtils.isEmpty(mediaUrl) && textView != null) {
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
            if (magician != null) {
                magician.loadImageDrawable(mediaUrl, mediaType, true, null, null, new ImageMagician.DrawableLoadCallback() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        media = drawable;
                        if (activity != null && !activity.isFinishing()) {
                            textView.invalidate();
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // the colour stays behind the text
                    }
                });
            }
        }
    }

    /** Extra width (px) for a long text or a wide picture. */
    public void setExtra(int extra) {
        this.extra = Math.max(0, extra);
    }

    /** Room (px) left after the emotion. */
    public void setMargin(int margin) {
        this.margin = Math.max(0, margin);
    }

    /** The width of the drawn emotion (px), without the margin. */
    public int getWidth() {
        int base;
        if (TextUtils.isEmpty(text)) {
            base = TextUtils.isEmpty(mediaUrl) ? 2 * dp(PADDING_DP) : dp(MEDIA_WIDTH_DP);
        } else {
            paint.setTextSize(textSize());
            base = (int) Math.ceil(paint.measureText(text)) + 2 * dp(PADDING_DP);
        }
        return base + extra;
    }

    private float textSize() {
        return textView != null ? textView.getTextSize() : dp(12);
    }

    @Override
    public int getSize(@NonNull Paint textPaint, CharSequence source, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return getWidth() + margin;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence source, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint textPaint) {
        int height = heightPx();
        float centre = (top + bottom) / 2f;
        rect.set(x, centre - height / 2f, x + getWidth(), centre + height / 2f);
        float radius = dp(RADIUS_DP);
        if (media != null) {
            media.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            media.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = centre - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, rect.left + dp(PADDING_DP), baseline, paint);
        }
    }
}
