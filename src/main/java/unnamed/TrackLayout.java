/*
 * Holds four integer values and a TrackGroup; setValues overwrites the fixed array in place.
 */
package unnamed;

import com.taobao.tixel.dom.v1.TrackGroup;

/**
 * 轨道布局信息
 *
 */
public class TrackLayout {

    public final int[] values = new int[4];

    public TrackGroup group;

    public void setValues(int x, int y, int z, int w) {
        int[] values = this.values;
        values[0] = x;
        values[1] = y;
        values[2] = z;
        values[3] = w;
    }
}
