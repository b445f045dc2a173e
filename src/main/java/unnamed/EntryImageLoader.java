package unnamed;

import android.widget.ImageView;

/** Puts a home entry's icon into its image view. */
public final class EntryImageLoader {

    private EntryImageLoader() {
    }

    public static void loadImage(ImageView imageView, ConfHomeEntranceBase entry, int iconRes) {
        if (imageView == null || entry == null) {
            return;
        }
        imageView.setImageResource(iconRes != 0 ? iconRes : entry.getIconRes());
    }
}
