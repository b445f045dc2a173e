/*
 * The drawable is built and sized before super receives it. The RTImage is kept so the editor can
 * read the media back through getValue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan;

/**
 * An image shown in the rich editor on its placeholder character, at the image's display size:
 * its picture once decoded, else a grey block.
 */
public class RichImageSpan extends ImageSpan implements RTSpan<RTImage> {

    private final RTImage image;

    public RichImageSpan(RTImage image, Bitmap bitmap) {
        super(drawableOf(image, bitmap));
        this.image = image;
    }

    private static Drawable drawableOf(RTImage image, Bitmap bitmap) {
        Drawable drawable = bitmap != null
            ? new BitmapDrawable(AppContextHolder.getInstance().getContext().getResources(), bitmap)
            : new ColorDrawable(0xFFE5E5E5);
        // Size falls back in this order: the image's positive display size, then the bitmap's own
        // size, then 1. For example, a display width of 0 with a 320-pixel bitmap gives 320.
        int width = image != null && image.getDisplayWidth() > 0 ? image.getDisplayWidth() : bitmap != null ? bitmap.getWidth() : 1;
        int height = image != null && image.getDisplayHeight() > 0 ? image.getDisplayHeight() : bitmap != null ? bitmap.getHeight() : 1;
        // ImageSpan measures its line from these bounds, so they must be set before super gets the
        // drawable.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public RTImage getImage() {
        return image;
    }

    public boolean hasImage() {
        return image != null;
    }

    @Override
    public RTImage getValue() {
        return image;
    }
}
