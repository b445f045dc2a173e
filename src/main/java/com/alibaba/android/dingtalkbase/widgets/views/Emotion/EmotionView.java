package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;


/**
 * One cell of the emotion grid: shows the item's picture (a resource, or a file of a downloaded
 * emotion package), or that of its chosen skin.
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

    /** The picture file's bitmap; null when it cannot be read. */
    private static Bitmap decode(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void setItem(EmotionGridView.EmotionGridItem item) {
        this.item = item;
        EmotionGridView.EmotionGridItem shown = item == null ? null : item.selectedSkin();
        if (shown != null && shown.resId > 0) {
            setImageResource(shown.resId);
        } else if (shown != null && !TextUtils.isEmpty(shown.path)) {
            setImageBitmap(decode(shown.path));
        } else {
            setImageDrawable(null);
        }
        setContentDescription(shown != null && shown.emotion != null ? shown.emotion.getTalkBackDescription() : null);
    }
}
