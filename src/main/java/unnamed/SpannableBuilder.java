package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/** Builds a text of plain parts and inline pictures. */
public class SpannableBuilder {

    private static final String IMAGE_PLACEHOLDER = "\uFFFC";

    private final SpannableStringBuilder builder;

    public SpannableBuilder(CharSequence text) {
        builder = new SpannableStringBuilder(text == null ? "" : text);
    }

    public SpannableBuilder append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /**
     * Appends the drawable as a square picture of the given size in pixels, centred on the line
     * (Android 10 and later; else on the baseline) or on the baseline or at the bottom of the line.
     */
    public SpannableBuilder addImage(int drawableResId, int sizePx, boolean alignCenter, boolean alignBaseline) {
        Context context = AppContextHolder.getInstance().getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, sizePx, sizePx);
        int alignment;
        if (alignCenter && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            alignment = ImageSpan.ALIGN_CENTER;
        } else if (alignCenter || alignBaseline) {
            alignment = ImageSpan.ALIGN_BASELINE;
        } else {
            alignment = ImageSpan.ALIGN_BOTTOM;
        }
        int start = builder.length();
        builder.append(IMAGE_PLACEHOLDER);
        builder.setSpan(new ImageSpan(drawable, alignment), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return new SpannableString(builder);
    }
}
