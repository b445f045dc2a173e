package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;

/**
 * What decides the marks appended to a name, and the spans that carry them.
 */
public final class SpanBuilder {
    private SpanBuilder() {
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
