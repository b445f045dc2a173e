package com.alibaba.android.teleconf.mozi.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import unnamed.RemoteDialogConfig;
import unnamed.UrlNavigator;

/**
 * Shows a dialog that the server described (see {@link RemoteDialogConfig}): its title, content and
 * up to three buttons. A button with a link opens it; every button closes the dialog.
 */
public final class RemoteConfigDialog {

    /**
     * A button: its id is the dialog button it becomes ({@link DialogInterface#BUTTON_POSITIVE} -1,
     * {@link DialogInterface#BUTTON_NEGATIVE} -2, {@link DialogInterface#BUTTON_NEUTRAL} -3), its
     * name the text, its style 0 for the default look, and its schema the link it opens (null: none).
     */
    public static final class ButtonItem {
        public final int id;
        public final String name;
        public final int style;
        public final String schema;

        public ButtonItem(int id, String name, int style, String schema) {
            this.id = id;
            this.name = name;
            this.style = style;
            this.schema = schema;
        }
    }

    private RemoteConfigDialog() {
    }

    /**
     * Shows the dialog over the activity; returns false, showing nothing, when there is no live
     * activity or the config describes no dialog.
     */
    public static boolean tryShow(Activity activity, RemoteDialogConfig config) {
        if (activity == null || activity.isFinishing() || config == null || !config.isValid()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(config.getTitle())
                .setMessage(config.getContent());
        List<ButtonItem> buttons = config.getButtons();
        if (buttons != null) {
            for (ButtonItem button : buttons) {
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(button.schema)) {
                        UrlNavigator.open(activity, button.schema, null);
                    }
                };
                if (button.id == DialogInterface.BUTTON_POSITIVE) {
                    builder.setPositiveButton(button.name, listener);
                } else if (button.id == DialogInterface.BUTTON_NEGATIVE) {
                    builder.setNegativeButton(button.name, listener);
                } else if (button.id == DialogInterface.BUTTON_NEUTRAL) {
                    builder.setNeutralButton(button.name, listener);
                }
            }
        }
        builder.show();
        return true;
    }
}
