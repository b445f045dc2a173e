package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;

/** One app-wide loading dialog shown over a screen while a long step runs. */
public final class LoadingDialogHelper {
    private static Dialog dialog;

    private LoadingDialogHelper() {
    }

    /** Shows the loading dialog over the screen; a second show replaces the first. */
    public static void show(Context context) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = DDProgressDialog.show(context, null, context.getString(R.string.loading_tip), true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
