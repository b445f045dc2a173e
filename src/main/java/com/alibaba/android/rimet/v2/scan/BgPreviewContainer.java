package com.alibaba.android.rimet.v2.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Shows the picture the codes were found in behind the code markers, scaled to fit. */
public class BgPreviewContainer extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;

    public BgPreviewContainer(Context context) {
        this(context, null);
    }

    public BgPreviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /** Shows the picture; the one shown before is recycled. */
    public void showPreview(Bitmap preview) {
        Bitmap old = bitmap;
        bitmap = preview;
        imageView.setImageBitmap(preview);
        setVisibility(preview == null ? GONE : VISIBLE);
        if (old != null && old != preview && !old.isRecycled()) {
            old.recycle();
        }
    }

    /** Hides and recycles the picture. */
    public void clearPreview() {
        showPreview(null);
    }
}
