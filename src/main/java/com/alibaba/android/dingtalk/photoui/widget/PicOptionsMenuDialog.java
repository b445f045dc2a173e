/*
 * Builds a bottom sheet in code: a gray header with the sender's name, then two horizontally
 * scrolling rows of text entries, one from the primary list and one from the secondary list.
 * Entries and the sender name can be set before showDialog, which builds every view from them.
 * After that, addMenuObject and bindUserProfile change the open views directly. A click on an
 * entry dismisses the sheet first and then tells the listener.
 */
package com.alibaba.android.dingtalk.photoui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.tools.MenuObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture browser's options sheet: who sent the picture at the top, then a row of the
 * frequent menus and a row of the others. Entries can be added while it is open (such as a QR
 * code found after it opened). A click closes the sheet and tells the listener.
 */
public class PicOptionsMenuDialog {

    /** Told which entry was clicked. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuObject menuObject);
    }

    /**
     * Entries of the frequent row and of the other row; they outlive the views, so showDialog can
     * build both rows from whatever was added before it.
     */
    private final List<MenuObject> primary = new ArrayList<>();
    private final List<MenuObject> secondary = new ArrayList<>();
    private OnMenuItemClickListener listener;
    private String senderName;
    private Dialog dialog;
    private Activity activity;
    private TextView headerView;
    private LinearLayout primaryRow;
    private LinearLayout secondaryRow;

    public static PicOptionsMenuDialog newInstance(List<MenuObject> primaryMenus, List<MenuObject> secondaryMenus) {
        PicOptionsMenuDialog dialog = new PicOptionsMenuDialog();
        if (primaryMenus != null) {
            dialog.primary.addAll(primaryMenus);
        }
        if (secondaryMenus != null) {
            dialog.secondary.addAll(secondaryMenus);
        }
        return dialog;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows who sent the picture (alias before nick). */
    public void bindUserProfile(UserProfileObject user, int photoType, boolean async) {
        // A null user keeps any earlier name. An empty alias falls back to nick, and an empty
        // result hides the header; before showDialog the name is only stored.
        if (user == null) {
            return;
        }
        senderName = !TextUtils.isEmpty(user.alias) ? user.alias : user.nick;
        if (headerView != null) {
            headerView.setText(senderName);
            headerView.setVisibility(TextUtils.isEmpty(senderName) ? View.GONE : View.VISIBLE);
        }
    }

    /** Adds an entry (to the frequent row with primary); an open sheet shows it at once. */
    public void addMenuObject(boolean toPrimary, MenuObject menuObject) {
        if (menuObject == null) {
            return;
        }
        List<MenuObject> list = toPrimary ? primary : secondary;
        // An entry whose id is already in the chosen list is dropped, so the same entry added
        // twice shows once; ids are only compared within that one list.
        for (MenuObject existing : list) {
            if (existing.id == menuObject.id) {
                return;
            }
        }
        list.add(menuObject);
        // The row is null until showDialog builds it; after that the new view is appended and its
        // scroll parent, hidden by row() when the list was empty, is shown.
        LinearLayout row = toPrimary ? primaryRow : secondaryRow;
        if (row != null) {
            row.addView(entry(menuObject));
            ((View) row.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog(Activity host) {
        if (host == null || host.isFinishing()) {
            return;
        }
        // Set before building anything, since row(), entry() and dp() all read it. The sheet then
        // sits at the bottom, full width and as tall as its content, and a touch outside closes
        // it.
        activity = host;
        LinearLayout content = new LinearLayout(host);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        headerView = new TextView(host);
        headerView.setPadding(dp(16), dp(12), dp(16), dp(4));
        headerView.setTextColor(Color.GRAY);
        headerView.setText(senderName);
        headerView.setVisibility(TextUtils.isEmpty(senderName) ? View.GONE : View.VISIBLE);
        content.addView(headerView);
        primaryRow = row(content, primary);
        secondaryRow = row(content, secondary);
        dialog = new Dialog(host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the inner row, not the HorizontalScrollView added to the parent; addMenuObject
     * relies on the row's parent being that scroll view. An empty list hides the scroll view.
     */
    private LinearLayout row(LinearLayout parent, List<MenuObject> items) {
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (MenuObject item : items) {
            row.addView(entry(item));
        }
        scroll.addView(row);
        scroll.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        parent.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private View entry(final MenuObject item) {
        TextView view = new TextView(activity);
        view.setPadding(dp(16), dp(16), dp(16), dp(16));
        view.setTextColor(Color.BLACK);
        // A title of 0 counts as none, and the entry shows its icon value instead.
        if (item.title != 0) {
            view.setText(item.title);
        } else {
            view.setText(item.icon);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before telling the listener; with no listener set, a click only
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            }
        });
        return view;
    }

    /**
     * Converts dp to pixels with the activity's display density and rounds: at density 2.0, dp(16)
     * gives 32. Works only after showDialog has set the activity.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }
}
