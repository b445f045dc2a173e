package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * A layout around an avatar that can lay a decoration (a frame picture, by media id) over it: the
 * decoration is its last child, fitted to the layout.
 */
public class DecorationRelativeLayout extends RelativeLayout {
    private ImageView decorationView;

    public DecorationRelativeLayout(Context context) {
        super(context);
    }

    public DecorationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecorationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the decoration of the media id (of the biz type, or the default one); none hides it. */
    public void setDecoration(String mediaId, String bizType) {
        if (TextUtils.isEmpty(mediaId)) {
            if (decorationView != null) {
                decorationView.setImageDrawable(null);
                decorationView.setVisibility(View.GONE);
            }
            return;
        }
        if (decorationView == null) {
            decorationView = new ImageView(getContext());
            decorationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(decorationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        decorationView.setVisibility(View.VISIBLE);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            magician.setImageDrawable(decorationView, mediaId, bizType);
        }
    }
}
