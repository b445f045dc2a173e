/*
 * Gives a new alert builder for the given context on each call and keeps no state.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog;

/** Makes the meeting screens' alerts. */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static TeleCommonAlertDialog.Builder createBuilder(Context context) {
        return new TeleCommonAlertDialog.Builder(context);
    }
}
