package unnamed;

import android.graphics.Bitmap;

/**
 * One state of a chat screen's immersive mode: whether it is on, whether the themed background
 * shows, and the theme picture that the bars blur (null until the picture has loaded). A new
 * object is made for each change, so a state read earlier can be compared with the current one.
 */
public class AddPanelConfig {
    public final boolean enabled;
    public final boolean visible;
    public final Bitmap bgBitmap;

    public AddPanelConfig(boolean enabled, boolean visible, Bitmap bgBitmap) {
        this.enabled = enabled;
        this.visible = visible;
        this.bgBitmap = bgBitmap;
    }

    /** The theme picture (same as {@link #bgBitmap}). */
    public Bitmap getImage() {
        return bgBitmap;
    }
}
