/*
 * Groups a label, an integer id and a click listener into one object with final public fields.
 */
package unnamed;

import android.view.View;

public class ActionItem2 {
    public final View.OnClickListener listener;
    public final int id;
    public final String label;

    public ActionItem2(String label, int id, View.OnClickListener listener) {
        this.listener = listener;
        this.id = id;
        this.label = label;
    }
}
