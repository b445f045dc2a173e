package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message at the bottom of the screen with one action button (for example "Clear" after
 * a draft was saved).
 */
public final class ActionToast {

    private ActionToast() {
    }

    /** What the toast shows. */
    public static final class Options {
        public String text;
        public boolean showAction;
        public String actionText;
        public View.OnClickListener actionListener;
        /** Icon glyph shown before the text. */
        public String iconText;
        /** Colour of the icon and of the action. */
        public int iconColor;
    }

    public static void show(Activity activity, Options options) {
        if (activity == null || options == null || activity.isFinishing()) {
            return;
        }
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        String text = options.text == null ? "" : options.text;
        if (options.iconText != null && !options.iconText.isEmpty()) {
            text = options.iconText + " " + text;
        }
        Snackbar snackbar = Snackbar.make(root, text, Snackbar.LENGTH_LONG);
        if (options.showAction && options.actionText != null) {
            final View.OnClickListener listener = options.actionListener;
            snackbar.setAction(options.actionText, v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            if (options.iconColor != 0) {
                snackbar.setActionTextColor(options.iconColor);
            }
        }
        snackbar.show();
    }
}
