/*
 * Builds the app's alert dialogs. The Builder records each setter's value in its own fields, and
 * create copies them onto a new DDAppCompatAlertDialog, turning an adapter or item list into a
 * ListView whose taps report the index and then close the dialog. show and build both go through
 * create, and every dialog create makes becomes the builder's last dialog. isShowing, dismiss and
 * a later setCanceledOnTouchOutside act on that dialog. One builder can make several dialogs, but
 * only the latest is tracked.
 */
package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog, made with its {@link Builder}: title, message, buttons, a custom view,
 * or a list of items (plain texts or an adapter) whose tap is reported with its index and closes
 * the dialog.
 */
public class DDAppCompatAlertDialog extends AlertDialog {
    /**
     * Protected: outside the package and subclasses, these dialogs are made through the Builder,
     * which applies the stored settings.
     */
    protected DDAppCompatAlertDialog(Context context) {
        super(context);
    }

    /**
     * An alert builder whose setters return this builder and whose dialogs are
     * DDAppCompatAlertDialogs. It also keeps the dialog it showed last, so callers can ask
     * whether it is showing or close it.
     */
    public static class Builder extends AlertDialog.Builder {
        private CharSequence title;
        private CharSequence message;
        private View view;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener itemListener;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        /**
         * Boxed so that null means not set; create then uses the cancelable flag in its place.
         */
        private Boolean canceledOnTouchOutside;
        /**
         * Holds the dialog from the latest create call. It is replaced on every create and never
         * cleared, so it may refer to a dialog that was already dismissed.
         */
        private DDAppCompatAlertDialog lastDialog;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setTitle(int titleResId) {
            // Resource ids are turned into text at once and stored through the CharSequence
            // setter, so whichever of the two calls comes later wins.
            return setTitle(getContext().getText(titleResId));
        }

        @Override
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        public Builder setMessage(int messageResId) {
            return setMessage(getContext().getText(messageResId));
        }

        @Override
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // Plain texts become a one-line ArrayAdapter, so items and adapters share one path and
            // a later setItems or setAdapter replaces the earlier one.
            return setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items), listener);
        }

        @Override
        public Builder setItems(int itemsResId, DialogInterface.OnClickListener listener) {
            return setItems(getContext().getResources().getTextArray(itemsResId), listener);
        }

        @Override
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(getContext().getText(textResId), listener);
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(getContext().getText(textResId), listener);
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Whether a touch outside cancels the dialog; by default it follows setCancelable.
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (lastDialog != null) {
                // A dialog that was already created also takes the new value, so this works after
                // show as well as before create.
                lastDialog.setCanceledOnTouchOutside(cancel);
            }
            return this;
        }

        @Override
        public DDAppCompatAlertDialog create() {
            final DDAppCompatAlertDialog dialog = new DDAppCompatAlertDialog(getContext());
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // An adapter takes precedence: when both an adapter and a view are set, the view is
            // not used.
            if (adapter != null) {
                ListView listView = new ListView(getContext());
                listView.setAdapter(adapter);
                // The listener gets the dialog and the tapped position. The dialog is dismissed
                // after the listener returns, and also when no listener was given.
                listView.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(listView);
            } else if (view != null) {
                dialog.setView(view);
            }
            // A button is added only when its text was set, whatever its listener.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            // For example, setCancelable(false) with no call to setCanceledOnTouchOutside gives a
            // dialog that neither the back key nor an outside touch closes. An explicit
            // setCanceledOnTouchOutside(true) still lets outside touches close it.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside != null ? canceledOnTouchOutside : cancelable);
            lastDialog = dialog;
            return dialog;
        }

        /**
         * Creates the dialog; the flag says whether a touch outside cancels it.
         */
        public DDAppCompatAlertDialog build(boolean canceledOnTouchOutside) {
            DDAppCompatAlertDialog dialog = create();
            // Applied after create, so it overrides the builder's touch-outside setting for this
            // dialog only. The stored value still applies to later dialogs.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        @Override
        public DDAppCompatAlertDialog show() {
            // create records the dialog as the last one before it is shown, so isShowing reflects
            // it right away.
            DDAppCompatAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Whether the dialog this builder made last is showing.
         */
        public boolean isShowing() {
            return lastDialog != null && lastDialog.isShowing();
        }

        /**
         * Closes the dialog this builder made last.
         */
        public void dismiss() {
            // Does nothing when no dialog was made yet or the last one is not showing.
            if (lastDialog != null && lastDialog.isShowing()) {
                lastDialog.dismiss();
            }
        }
    }
}
