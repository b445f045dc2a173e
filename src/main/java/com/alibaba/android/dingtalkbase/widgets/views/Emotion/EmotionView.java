package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * One cell of the emotion grid: shows the item's picture, or that of its chosen skin.
 */
public class EmotionView extends AppCompatImageView {

    private EmotionGridView.EmotionGridItem item;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionGridView.EmotionGridItem getItem() {
        return item;
    }

    public void setItem(EmotionGridView.EmotionGridItem item) {
        this.item = item;
        EmotionGridView.EmotionGridItem shown = item == null ? null : item.selectedSkin();
        if (shown != null && shown.resId > 0) {
            setImageResource(shown.resId);
        } else {
            setImageDrawable(null);
        }
        setContentDescription(shown != null && shown.emotion != null ? shown.emotion.getTalkBackDescription() : null);
    }
}
