/*
 * Builds a fixed view tree in the constructor, a horizontal row of title and picture above a
 * divider, and afterwards only fills it. setTitle, setImage and setDividerVisible each touch one
 * of the three held views.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.DensityUtils;

/**
 * One small link of a multi-link message: the link's title beside its square picture, with a
 * divider line under it that the last link hides.
 */
public class SmallLinkCardView extends LinearLayout {
    private final TextView titleView;
    private final ImageView imageView;
    private final View divider;

    public SmallLinkCardView(Context context) {
        this(context, null);
    }

    public SmallLinkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dp2px(context, 12f);
        int imageSize = DensityUtils.dp2px(context, 44f);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 with zero width lets the title take whatever the 44dp picture and its margin
        // leave, wrapping to two lines and ending in an ellipsis.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
        imageParams.leftMargin = padding;
        row.addView(imageView, imageParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        // The 0.5dp divider is kept at least one pixel high, so it does not vanish where 0.5dp
        // rounds to zero.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, DensityUtils.dp2px(context, 0.5f)));
        // Indented by the same padding as the row, so the line starts under the title.
        dividerParams.leftMargin = padding;
        addView(divider, dividerParams);
    }

    public void setTitle(String title) {
        // Null becomes empty text rather than being passed on.
        titleView.setText(title == null ? "" : title);
    }

    /** Loads the picture at the URL (null clears it); bizType names the loader's cache area. */
    public void setImage(String url, String bizType) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            // An empty URL is turned into null, which this method treats as a clear.
            magician.setImageDrawable(imageView, TextUtils.isEmpty(url) ? null : url, bizType);
        } else if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
        }
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
