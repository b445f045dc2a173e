/*
 * Shows a list of integer levels as a row of round dots in a RecyclerView. setLevels copies the
 * caller's list into the adapter's own list and redraws everything. Each bind then sizes and
 * colours one plain View by whether its level equals the week level, so every item shares one view
 * type.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttendanceLevelHelper;
import unnamed.DensityUtils;

/**
 * The row of day icons of an attendance card: one small dot per day present, a full week's dot
 * larger and darker.
 */
public class AttendanceLevelAdapter extends RecyclerView.Adapter<AttendanceLevelAdapter.LevelHolder> {
    private final Context context;
    private final List<Integer> levels = new ArrayList<>();

    public AttendanceLevelAdapter(Context context) {
        this.context = context;
    }

    /** Shows the levels (see {@link AttendanceLevelHelper}) in their order. */
    public void setLevels(List<Integer> newLevels) {
        // The copy means later changes to the caller's list show only after another setLevels
        // call; null empties the row.
        levels.clear();
        if (newLevels != null) {
            levels.addAll(newLevels);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout params are set here; onBindViewHolder sets them on every bind, since the size
        // depends on the level.
        View dot = new View(context);
        return new LevelHolder(dot);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
        // Example: a week level gets a 10dp dot and any other value a 7dp dot; both get 2dp
        // margins on every side, so a week dot takes 14dp in all.
        boolean week = levels.get(position) == AttendanceLevelHelper.LEVEL_WEEK;
        int size = DensityUtils.dp2px(context, week ? 10f : 7f);
        int margin = DensityUtils.dp2px(context, 2f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        holder.itemView.setLayoutParams(params);
        // A fresh drawable on each bind keeps a recycled view from showing the colour of the level
        // it held before.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(week ? Color.rgb(0x00, 0x7F, 0xFF) : Color.rgb(0x7F, 0xBF, 0xFF));
        holder.itemView.setBackground(dot);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        LevelHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
