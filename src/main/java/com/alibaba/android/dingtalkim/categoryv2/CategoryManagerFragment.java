/*
 * A bottom sheet that lists session categories as rows built in code, with no layout file. The
 * caller fills it with setTabs and setOnCategorySelectListener before showing it. onCreateDialog
 * drops the title bar, onStart pins the window to the bottom at full width, and onCreateView makes
 * one row per tab. A tap on a row reports that tab's category id and closes the sheet. The tabs
 * and listener live only in fields, not in the fragment's arguments, so a fragment the system
 * recreates starts with an empty list and no listener.
 */
package com.alibaba.android.dingtalkim.categoryv2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import unnamed.SessionTabItem;

/** A sheet that lists the session categories; a tap picks one and closes the sheet. */
public class CategoryManagerFragment extends DialogFragment {

    public interface OnCategorySelectListener {
        void onCategorySelected(long categoryId);
    }

    /**
     * A private copy: later changes to the caller's list do not reach the sheet, and rows are
     * built from it only once, in onCreateView.
     */
    private final ArrayList<SessionTabItem> tabs = new ArrayList<>();
    private OnCategorySelectListener onCategorySelectListener;

    public static CategoryManagerFragment newInstance() {
        return new CategoryManagerFragment();
    }

    /**
     * A null list clears the sheet. Calling this after the view exists does not rebuild the rows.
     */
    public void setTabs(ArrayList<SessionTabItem> tabs) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.onCategorySelectListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog's content is set, which onCreateDialog guarantees since the
        // view is attached later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. Window size and gravity
        // are set here, after the dialog exists, so they override the theme's defaults.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 16dp in pixels, used on all four sides of each row; for example, density 2.75 gives
        // round(44.0) = 44 px.
        int padding = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (final SessionTabItem tab : tabs) {
            TextView row = new TextView(inflater.getContext());
            row.setText(tab.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.rgb(0x17, 0x1A, 0x1D));
            row.setPadding(padding, padding, padding, padding);
            // The listener is read at tap time, so one set after the view is built still hears it.
            // With no listener the tap only closes the sheet. Dismissing with state loss lets a
            // tap close it even after the host saved its state.
            row.setOnClickListener(v -> {
                if (onCategorySelectListener != null) {
                    onCategorySelectListener.onCategorySelected(tab.getCategoryId());
                }
                dismissAllowingStateLoss();
            });
            list.addView(row);
        }
        // Wraps the rows so a list taller than the wrap-content window can scroll.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }
}
