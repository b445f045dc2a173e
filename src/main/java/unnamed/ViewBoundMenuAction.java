package unnamed;

import android.widget.ImageView;

/** A menu action that keeps its icon view (to update it, for example with a badge). */
public interface ViewBoundMenuAction extends MenuAction {
    void bindView(ImageView view);
}
