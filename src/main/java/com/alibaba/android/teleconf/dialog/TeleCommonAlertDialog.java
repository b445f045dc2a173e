/*
 * Wraps an AndroidX AlertDialog so the meeting screens can build a titled alert with up to two
 * buttons, optional check boxes and a restyled message. The Builder passes title, message, buttons
 * and cancelability straight to an AlertDialog.Builder, and keeps in its own fields what that
 * builder cannot take: touch-outside cancelling, message gravity, padding, color and size, and the
 * check boxes. show() creates and shows the platform dialog, then restyles its message view and
 * keeps the wrapper, so the same Builder can later dismiss it and report whether it is showing.
 * Check-box states are read back from the Builder, usually inside a button listener.
 */
package com.alibaba.android.teleconf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The meeting screens' alert: a title, a message and up to two buttons, built with {@link Builder}.
 * A button click runs its listener and closes the alert.
 */
public class TeleCommonAlertDialog {
    /**
     * The platform dialog made by Builder.show(); this wrapper only forwards isShowing and dismiss
     * to it.
     */
    private final AlertDialog dialog;

    /**
     * Private, so instances come only from Builder.show().
     */
    private TeleCommonAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Collects the alert's texts and buttons; show() builds and shows it. */
    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * Null until show(); Builder.dismiss and isShowing act on it, and a second show() replaces
         * it with the newer dialog.
         */
        private TeleCommonAlertDialog shown;
        /**
         * Kept here and applied in show(), because the AlertDialog.Builder has no setter for it;
         * outside touches cancel unless this is set to false.
         */
        private boolean canceledOnTouchOutside = true;
        private final Context context;
        /**
         * Created on the first added check box and set as the dialog's custom view; later boxes
         * are appended below, in call order.
         */
        private LinearLayout optionsView;
        private CheckBox firstOption;
        private CheckBox secondOption;
        /**
         * -1 means unset, so styleMessage keeps the dialog's own gravity.
         */
        private int messageGravity = -1;
        /**
         * In pixels; -1 means unset.
         */
        private int messagePadding = -1;
        /**
         * Boxed so that null can mean unset while any color int can still be stored.
         */
        private Integer messageColor;
        /**
         * In pixels; 0 means unset, and only values above 0 are applied.
         */
        private float messageTextSize;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        /** Adds a check box under the message; read its state with {@link #isFirstOptionChecked}. */
        public Builder addFirstCheckOption(boolean checked, String text) {
            // A second call adds another box and replaces this reference, so only the newest first
            // box is read by isFirstOptionChecked.
            firstOption = addOption(checked, text);
            return this;
        }

        /** Adds a second check box; read its state with {@link #isSecondOptionChecked}. */
        public Builder addSecondCheckOption(boolean checked, String text) {
            secondOption = addOption(checked, text);
            return this;
        }

        public boolean isFirstOptionChecked() {
            // False when no first option was added.
            return firstOption != null && firstOption.isChecked();
        }

        public boolean isSecondOptionChecked() {
            return secondOption != null && secondOption.isChecked();
        }

        private CheckBox addOption(boolean checked, String text) {
            if (optionsView == null) {
                optionsView = new LinearLayout(context);
                optionsView.setOrientation(LinearLayout.VERTICAL);
                // 20 dp in pixels, rounded: density 2.0 gives 40 px, density 1.5 gives 30 px.
                int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
                optionsView.setPadding(padding, 0, padding, 0);
                // setView replaces any earlier custom view, so the check boxes are the dialog's
                // only custom view.
                builder.setView(optionsView);
            }
            CheckBox option = new CheckBox(context);
            option.setText(text);
            option.setChecked(checked);
            optionsView.addView(option);
            return option;
        }

        public Builder setTitle(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** The positive button, drawn as the alert's highlighted action. */
        public Builder setHighlightButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Same slot as setPositiveButton: calling both keeps whichever was called last.
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** How the message is aligned (a {@link android.view.Gravity} value). */
        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        /** The message's side padding, a dimension resource. */
        public Builder setMessagePadding(int paddingDimenRes) {
            // Resolved to whole pixels now, not at show time.
            messagePadding = context.getResources().getDimensionPixelSize(paddingDimenRes);
            return this;
        }

        /** The message's color, a color resource. */
        public Builder setMessageColor(int colorRes) {
            messageColor = context.getResources().getColor(colorRes);
            return this;
        }

        /** The message's text size, a dimension resource. */
        public Builder setMessageTextSize(int sizeDimenRes) {
            // getDimension already returns pixels as a float, which is why styleMessage applies it
            // with COMPLEX_UNIT_PX and does not scale it again.
            messageTextSize = context.getResources().getDimension(sizeDimenRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public TeleCommonAlertDialog show() {
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            alertDialog.show();
            // The message view is looked up only after show(), because the dialog's content is set
            // up when it is shown; it may be null, for example when no message was set.
            styleMessage((TextView) alertDialog.findViewById(android.R.id.message));
            shown = new TeleCommonAlertDialog(alertDialog);
            return shown;
        }

        /**
         * Applies only the settings that were made; each unset field leaves the dialog's default
         * in place.
         */
        private void styleMessage(TextView message) {
            if (message == null) {
                return;
            }
            if (messageGravity != -1) {
                message.setGravity(messageGravity);
            }
            if (messagePadding != -1) {
                // Only the left and right padding change; top and bottom keep the dialog's values.
                message.setPadding(messagePadding, message.getPaddingTop(), messagePadding, message.getPaddingBottom());
            }
            if (messageColor != null) {
                message.setTextColor(messageColor);
            }
            if (messageTextSize > 0) {
                message.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, messageTextSize);
            }
        }

        /** Closes the alert this builder showed, if any. */
        public void dismiss() {
            // Does nothing before show() has been called.
            if (shown != null) {
                shown.dismiss();
            }
        }

        public boolean isShowing() {
            return shown != null && shown.isShowing();
        }
    }
}
