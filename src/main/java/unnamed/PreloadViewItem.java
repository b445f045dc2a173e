package unnamed;

import android.view.View;

/**
 * A view built ahead of time: its kind (type), the view, and the id (layout) it stands for.
 */
public class PreloadViewItem {
    public int type;
    public View view;
    public int id;
}
