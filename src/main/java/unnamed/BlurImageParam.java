package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A blurred background to draw: the view it goes on (target), the view whose picture it copies
 * (source, used to line the picture up) and the picture itself.
 */
public class BlurImageParam {

    /** Told whether the blurred picture was put on the target; viewId names the load. */
    public interface Callback {
        void onBitmapLoadSuccess(String viewId);

        void onBitmapLoadFail(String viewId);
    }

    public final View target;
    public final View source;
    public Bitmap image;

    public BlurImageParam(View target, View source) {
        this.target = target;
        this.source = source;
    }
}
