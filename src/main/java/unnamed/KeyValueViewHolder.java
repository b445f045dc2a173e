package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one debug info row, kept as the row's tag so a recycled row is rebound without
 * looking them up again.
 */
public class KeyValueViewHolder {
    public TextView keyText;
    public TextView valueText;
    public LinearLayout container;
}
