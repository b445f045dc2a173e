package unnamed;

import android.app.Activity;

/**
 * A plain message dialog: the activity that shows it, the message, which of the OK and Cancel
 * buttons it has and whether Back dismisses it.
 */
public class DialogParams {
    public final Activity activity;
    public final int messageResId;
    public final boolean showPositive;
    public final boolean showNegative;
    public final boolean cancelable;

    public DialogParams(Activity activity, int messageResId, boolean showPositive, boolean showNegative,
            boolean cancelable) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.showPositive = showPositive;
        this.showNegative = showNegative;
        this.cancelable = cancelable;
    }
}
