/*
 * Builds, in code, a scrolling list of information rows from the items last passed to loadData.
 * Data and view creation may come in either order: loadData keeps a copy and renders only once the
 * row container exists, and onCreateView renders whatever was loaded before it. Each render
 * rebuilds every row from scratch.
 */
package com.alibaba.android.user.profile.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A person's information as single-line rows ("label  value"), with headings between groups; a
 * row with a listener opens what it stands for. The org map names the org and person shown
 * (1: org id, 2: uid).
 */
public class SingleLineUserInfoFragment extends Fragment {
    private final List<UserInfoItemObject> items = new ArrayList<>();
    private final Map<Integer, Long> orgMap = new HashMap<>();
    private LinearLayout rows;

    /**
     * Replaces the whole map; a null map leaves it empty.
     */
    public void setOrgMap(Map<Integer, Long> map) {
        orgMap.clear();
        if (map != null) {
            orgMap.putAll(map);
        }
    }

    /** Shows the rows (a copy of the list is kept). */
    public void loadData(List<UserInfoItemObject> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        render();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        render();
        return scroll;
    }

    private void render() {
        // Before onCreateView the container does not exist yet, so rendering waits for it.
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        // The base spacing is 16dp in pixels. At density 2.0 that is 32px, which gives rows 24px
        // of top and bottom padding and headings 16px of bottom padding.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (final UserInfoItemObject item : items) {
            // Null entries are skipped rather than drawn as empty rows.
            if (item == null) {
                continue;
            }
            // A heading is a single text line taken from mContent, with no label and no tap
            // handling.
            if (item.type == UserInfoItemObject.UserInfoItemType.TEXT_DIVIDER) {
                TextView heading = new TextView(requireContext());
                heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                heading.setPadding(padding, padding, padding, padding / 2);
                heading.setText(item.mContent);
                rows.addView(heading);
                continue;
            }
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            TextView tip = new TextView(requireContext());
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tip.setText(item.mTip);
            // The label column has a fixed 96dp width, so values line up across rows.
            row.addView(tip, new LinearLayout.LayoutParams(Math.round(96 * getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView content = new TextView(requireContext());
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            content.setText(item.mContent);
            // Zero width with weight 1 lets the value fill whatever the label leaves, on one line
            // cut with an ellipsis.
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Rows without a listener get no click handler and stay plain.
            if (item.mListener != null) {
                row.setOnClickListener(item.mListener);
            }
            rows.addView(row);
        }
    }
}
