package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkui.widget.DtCardView;

/** Gives the card frame around a chat picture or card its corner radius, placeholder and foreground. */
public final class CardUtils {
    private CardUtils() {
    }

    /**
     * Frames imageView in cardView: the arrow drawable marks an image that has none yet, the
     * background shows behind it, and the card gets the radius (px).
     */
    public static void setupCard(ImageView imageView, Drawable arrow, Drawable background, DtCardView cardView, int radius) {
        if (imageView != null) {
            if (imageView.getDrawable() == null && arrow != null) {
                imageView.setImageDrawable(arrow);
            }
            if (background != null) {
                imageView.setBackground(background);
            }
        }
        setRadius(cardView, radius);
    }

    public static void setRadius(DtCardView cardView, int radius) {
        if (cardView != null) {
            cardView.setRadius(Math.max(0, radius));
        }
    }

    /** The card's foreground drawable (a frame over its content); 0 removes it. */
    public static void setForeground(DtCardView cardView, int drawableRes) {
        if (cardView == null) {
            return;
        }
        cardView.setForeground(drawableRes == 0 ? null : ContextCompat.getDrawable(cardView.getContext(), drawableRes));
    }
}
