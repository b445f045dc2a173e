/*
 * A popup that shows one picture with its bottom edge on the anchor's top edge, closed by a tap on
 * the picture.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/** A toolbar entry's tip shown as a picture above the entry; a tap on it closes it. */
public class ToolbarImageTip extends PopupWindow {

    public ToolbarImageTip(Context context, Drawable picture) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageDrawable(picture);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /** Shows the picture just above the anchor. */
    public void show(View anchor) {
        // A detached anchor has no window token to show the popup on, so nothing is shown.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = getContentView();
        // The picture is measured without limits first, so its height is known before placing it.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // showAsDropDown puts the popup below the anchor. Shifting it up by the anchor's height
        // plus the picture's puts it above: a 48 px anchor and a 120 px picture give an offset of
        // -168.
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
