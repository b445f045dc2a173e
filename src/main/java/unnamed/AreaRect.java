package unnamed;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A screen rectangle (pixels) taken from a small pool; recycle returns it.
 */
public class AreaRect {
    private static final Queue<AreaRect> POOL = new LinkedList<>();

    public int left;
    public int top;
    public int right;
    public int bottom;

    public static synchronized AreaRect obtain(int left, int top, int right, int bottom) {
        AreaRect rect = POOL.poll();
        if (rect == null) {
            rect = new AreaRect();
        }
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    /** Returns the rect to the pool (at most 100 are kept); it must not be used afterwards. */
    public void recycle() {
        left = top = right = bottom = 0;
        synchronized (AreaRect.class) {
            if (POOL.size() < 100) {
                POOL.add(this);
            }
        }
    }
}
