package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the app's alert dialogs. */
public final class AlertDialogUtils {
    private AlertDialogUtils() {
    }

    /** A builder of an alert dialog shown over the given activity context. */
    public static AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
