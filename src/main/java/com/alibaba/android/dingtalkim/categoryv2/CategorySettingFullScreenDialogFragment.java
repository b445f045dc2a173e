/*
 * A full-screen settings page that lists the session categories in order, with child categories
 * indented under their parent, and a close button as the first row. newInstance sets a no-title,
 * full-screen light theme. The caller passes the tabs through setTabs before the view is created,
 * and onCreateView turns each tab into a plain text row. Category rows do nothing when tapped;
 * only the close row acts, by dismissing the page.
 */
package com.alibaba.android.dingtalkim.categoryv2;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import unnamed.SessionTabItem;

/**
 * Full-screen page of the category settings: the categories as the side panel has them, group
 * members indented under their group, with a button to close the page.
 */
public class CategorySettingFullScreenDialogFragment extends DialogFragment {

    private final ArrayList<SessionTabItem> tabs = new ArrayList<>();

    public static CategorySettingFullScreenDialogFragment newInstance() {
        CategorySettingFullScreenDialogFragment fragment = new CategorySettingFullScreenDialogFragment();
        // The style must be set before the dialog is created, so it is applied right at
        // construction.
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        return fragment;
    }

    /**
     * Copies the tabs; null empties the page. Rows are built only once, in onCreateView, so a call
     * afterwards does not update them.
     */
    public void setTabs(ArrayList<SessionTabItem> tabs) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        TextView close = new TextView(inflater.getContext());
        // The close row's label is the platform's own "OK" string, so it needs no app resource.
        close.setText(android.R.string.ok);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(Color.rgb(0x00, 0x89, 0xFF));
        close.setPadding(padding, padding, padding, padding);
        // Closes even when the host has already saved its state, instead of throwing.
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        list.addView(close);
        for (SessionTabItem tab : tabs) {
            TextView row = new TextView(inflater.getContext());
            row.setText(tab.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.rgb(0x17, 0x1A, 0x1D));
            // A category with a non-zero parentId is a child and gets double left padding; a tab
            // with no category, or parentId 0, is top level. At density 3, padding is 48 px and a
            // child row starts 96 px in.
            int indent = tab.getCategory() != null && tab.getCategory().parentId != 0L ? padding * 2 : padding;
            row.setPadding(indent, padding, padding, padding);
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }
}
