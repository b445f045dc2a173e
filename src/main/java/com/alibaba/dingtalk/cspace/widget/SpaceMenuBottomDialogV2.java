/*
 * Holds the menu list and the options set through the setters, and builds a fresh Dialog from them
 * on each show call. show lays one text row per non-null item into a scrolling white list. It then
 * places the window at the bottom at full width, or at the end edge at content width in landscape.
 * A row click closes the dialog and passes that row's item to the listener. isShowing reports on
 * the dialog the latest show created.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceMenuItem;

/**
 * The More dialog of the cloud drive's bottom bar: the menus that did not fit, one row each, at
 * the bottom of the screen (at the side in landscape). A click closes it and tells the listener.
 */
public class SpaceMenuBottomDialogV2 {

    /** Told which menu of the dialog was clicked. */
    public interface OnMenuItemClickListener {
        void onClickMenuItem(SpaceMenuItem menuItem);
    }

    private final Activity activity;
    private DentryModel dentryModel;
    private int orientation;
    /**
     * A private copy of the list whose items are still shared with the caller, so setMenuItemTitle
     * changes the caller's objects too.
     */
    private final List<SpaceMenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener listener;
    /**
     * False until set, so taps outside the dialog do not close it.
     */
    private boolean canceledOnTouch;
    private Dialog dialog;

    public SpaceMenuBottomDialogV2(Activity activity, DentryModel dentryModel, int orientation) {
        this.activity = activity;
        this.dentryModel = dentryModel;
        this.orientation = orientation;
    }

    public void setDentryModel(DentryModel dentryModel) {
        this.dentryModel = dentryModel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCanceledOnTouch(boolean cancel) {
        this.canceledOnTouch = cancel;
    }

    public void setMenuItems(List<SpaceMenuItem> items) {
        // A null list just empties the menu.
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
    }

    public void setMenuItemTitle(int menuId, String title) {
        // Every item with that id is renamed, not only the first. Rows are built only in show, so
        // a dialog already open keeps its old text.
        for (SpaceMenuItem item : menuItems) {
            if (item != null && item.menuId == menuId) {
                item.setTitle(title);
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(boolean isLandscape) {
        // No dialog is made for a missing or finishing activity, whose window can no longer host
        // one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Either source turns on the side layout: show(false) with the stored orientation
        // ORIENTATION_LANDSCAPE still gives the landscape placement.
        boolean landscape = isLandscape || orientation == Configuration.ORIENTATION_LANDSCAPE;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouch);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        for (final SpaceMenuItem item : menuItems) {
            if (item == null) {
                continue;
            }
            TextView row = new TextView(activity);
            row.setText(item.name);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A disabled item is drawn grey and its row is disabled, so Android does not deliver
            // its clicks.
            row.setTextColor(item.isDisabled() ? Color.GRAY : Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            row.setEnabled(!item.isDisabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before the listener runs, and closes it even when no
                    // listener is set.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClickMenuItem(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The scroll view lets a long menu scroll instead of running past the screen.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        dialog.setContentView(scroll);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so the default dialog frame does not show around the white list.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(landscape ? Gravity.END : Gravity.BOTTOM);
            window.setLayout(landscape ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }
}
