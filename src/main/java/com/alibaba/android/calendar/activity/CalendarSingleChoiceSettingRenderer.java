/*
 * Builds a single-choice list inside a DtGroupListView. It clears the list, inflates one row per
 * string, ticks each row the callback reports as selected, and forwards row clicks to the
 * callback. The renderer keeps no state, so a row's tick only changes when render is called again.
 * Duplicate strings produce duplicate rows that are ticked and reported in the same way.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.R;

public final class CalendarSingleChoiceSettingRenderer {
    private static transient ISurgeon $surgeonFlag;

    public static void render(@NonNull final Context context, @NonNull final DtGroupListView groupListView, @NonNull final List<String> items, @NonNull final Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1123231893")) {
            surgeon.surgeon$dispatch("-1123231893", new Object[]{context, groupListView, items, callback});
            return;
        }
        // Clearing first lets render be called again without stacking old rows; an empty list
        // leaves the view empty.
        groupListView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final String item : items) {
            // Inflating with attachToRoot false still applies the group list's layout params; the
            // row is added explicitly at the end of the loop.
            final DtCommonListItemView itemView = (DtCommonListItemView) inflater.inflate(R.layout.calendar_activity_setting_list_item_v2, groupListView, false);
            itemView.setTitleText(item);
            itemView.setSelectorChecked(callback.isSelected(item));
            // The selector is made non-clickable so that taps on the tick fall through to the
            // row's click listener.
            itemView.getSelectView().setClickable(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1104529399")) {
                        surgeon.surgeon$dispatch("-1104529399", new Object[]{this, v});
                        return;
                    }
                    callback.onItemClick(item);
                }
            });
            groupListView.addView(itemView);
        }
    }

    private CalendarSingleChoiceSettingRenderer() { }

    /**
     * Implemented by the caller, which supplies both the selection state and the click handling
     * for each item string.
     */
    public interface Callback {
        void onItemClick(@NonNull String item);
        boolean isSelected(@NonNull String item);
    }
}
