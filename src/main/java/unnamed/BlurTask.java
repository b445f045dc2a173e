package unnamed;

import android.view.View;

/**
 * A blur to make: the view whose background it becomes (target), the view showing the picture
 * it is cut from (source), and the immersive state holding that picture (config).
 */
public class BlurTask {
    public final View target;
    public final View source;
    public AddPanelConfig config;

    public BlurTask(View target, View source) {
        this.target = target;
        this.source = source;
    }
}
