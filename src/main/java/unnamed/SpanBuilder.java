package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;

/**
 * What decides the marks appended to a name, and the spans that carry them.
 */
public final class SpanBuilder {
    /** The text built so far, when a SpanBuilder builds one. */
    private SpannableStringBuilder text;

    private SpanBuilder() {
    }

    /** Starts a text with the given start, to which images and words are appended. */
    public SpanBuilder(CharSequence start) {
        this.text = new SpannableStringBuilder(start);
    }

    /**
     * Appends the drawable as an image of the given height in pixels; with keepRatio its width
     * follows the drawable's own proportions, else it is square. alignBottom puts it on the line's
     * bottom instead of its baseline.
     */
    public SpanBuilder appendImage(int drawableRes, float size, boolean alignBottom, boolean keepRatio) {
        Drawable drawable = ResourceUtils.getContext().getResources().getDrawable(drawableRes, null);
        if (drawable == null) {
            return this;
        }
        int height = Math.round(size);
        int width = height;
        if (keepRatio && drawable.getIntrinsicHeight() > 0) {
            width = Math.round(size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
        }
        drawable.setBounds(0, 0, width, height);
        int start = text.length();
        text.append(" ");
        text.setSpan(new ImageSpan(drawable, alignBottom ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder append(CharSequence words) {
        if (words != null) {
            text.append(words);
        }
        return this;
    }

    public SpannableString build() {
        return new SpannableString(text);
    }

    /**
     * Whether the user holds the membership benefit: the signed-in user's own benefits, another
     * user's valid membership.
     */
    public static boolean hasBenefit(DingtalkVipBenefit benefit, UserProfileObject user) {
        if (user == null) {
            return false;
        }
        UserProfileObject self = UserEngineInterface.getInstance().getCurrentUserProfile();
        if (self != null && self.uid == user.uid) {
            return DingVipInterface.getInstance().hasBenefit(benefit);
        }
        return DingVipInterface.getInstance().isValidMember(user.dingMemberObject);
    }

    /** A blank gap of the given width in dp, as text. */
    public static SpannableStringBuilder createSpacing(Context context, final int widthDp) {
        final int width = DensityUtils.dp2px(context, widthDp);
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(new ReplacementSpan() {
            @Override
            public int getSize(android.graphics.Paint paint, CharSequence text, int start, int end,
                    android.graphics.Paint.FontMetricsInt fm) {
                return width;
            }

            @Override
            public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top,
                    int y, int bottom, android.graphics.Paint paint) {
            }
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The view of the span, drawn inside the text. */
    public static SpannableStringBuilder fromViewSpan(ViewSpanWrapper span) {
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
