/*
 * Holds one snapshot of orientation and size class as an immutable value. Two configs are equal
 * when their orientations match and their sizes are the same object, and the hash uses the same
 * two fields so equal configs hash alike.
 */
package unnamed;

import com.alibaba.android.teleconf.layout.LayoutSize;

/** The meeting page's layout at one moment: its orientation and its size class. */
public final class LayoutConfig {
    public final int orientation;
    public final LayoutSize layoutSize;

    public LayoutConfig(int orientation, LayoutSize layoutSize) {
        this.orientation = orientation;
        this.layoutSize = layoutSize;
    }

    public int getOrientation() {
        return orientation;
    }

    public LayoutSize getLayoutSize() {
        return layoutSize;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LayoutConfig)) {
            return false;
        }
        LayoutConfig other = (LayoutConfig) o;
        return orientation == other.orientation && layoutSize == other.layoutSize;
    }

    @Override
    public int hashCode() {
        // Example: orientation 2 with a null size hashes to 2 * 31 + 0 = 62.
        return orientation * 31 + (layoutSize == null ? 0 : layoutSize.hashCode());
    }
}
