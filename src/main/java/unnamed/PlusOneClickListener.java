package unnamed;

import android.view.View;

/**
 * The click listener of a combined row's +1 button.
 */
public interface PlusOneClickListener extends View.OnClickListener {
}
