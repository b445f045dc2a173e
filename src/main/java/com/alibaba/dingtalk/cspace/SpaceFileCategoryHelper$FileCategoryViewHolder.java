/*
 * Holds the icon and name views of one category grid item. The constructor looks both views up
 * once, and bindData fills them from resource ids using the application context's resources.
 */
package com.alibaba.dingtalk.cspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.AppContextHolder;
import unnamed.R;

public class SpaceFileCategoryHelper$FileCategoryViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    public ImageView iconView;
    public TextView nameView;

    public SpaceFileCategoryHelper$FileCategoryViewHolder(View itemView) {
        super(itemView);
        this.bindViews(itemView);
    }

    public final void bindViews(View itemView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2063447638")) {
            surgeon.surgeon$dispatch("-2063447638", new Object[]{this, itemView});
        } else {
            // The item layout must contain views with ids img_icon and tv_name, otherwise bindData
            // hits a null view.
            this.iconView = (ImageView)itemView.findViewById(R.id.img_icon);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Resolves both ids through the application context rather than the item view's context, so
     * the image and text come from that context's resources.
     */
    public void bindData(int iconResId, int nameRedId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1687067378")) {
            surgeon.surgeon$dispatch("1687067378", new Object[]{this, iconResId, nameRedId});
        } else {
            this.iconView.setImageDrawable(AppContextHolder.getInstance().getContext().getResources().getDrawable(iconResId));
            this.nameView.setText(AppContextHolder.getInstance().getContext().getString(nameRedId));
        }
    }
}
