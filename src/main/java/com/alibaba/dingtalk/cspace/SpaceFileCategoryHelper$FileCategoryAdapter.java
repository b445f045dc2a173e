/*
 * Feeds the fixed category list into a RecyclerView grid. onCreateViewHolder inflates the item
 * layout given to the constructor. onBindViewHolder shows the icon and name for the category at
 * that position and, when a callback is set, makes the item report that category on click. The
 * order of the categories array is the display order.
 */
package com.alibaba.dingtalk.cspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SpaceFileCategoryHelper$FileCategoryAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The constructor fills it with all seven categories in enum order, and positions index
     * straight into it.
     */
    public SpaceFileCategoryHelper$Category[] categories;
    public Context context;
    public int layoutResId;
    /**
     * Read at bind time. Items bound while it is null get no click listener and stay inert until
     * they are bound again.
     */
    public SpaceFileCategoryHelper$OnFileCategorySelectedCallback listener;

    public SpaceFileCategoryHelper$FileCategoryAdapter(Context context, int layoutResId) {
        this.categories = new SpaceFileCategoryHelper$Category[]{SpaceFileCategoryHelper$Category.DOC, SpaceFileCategoryHelper$Category.ZIP, SpaceFileCategoryHelper$Category.PIC, SpaceFileCategoryHelper$Category.VIDEO, SpaceFileCategoryHelper$Category.AUDIO, SpaceFileCategoryHelper$Category.APP, SpaceFileCategoryHelper$Category.OTHER};
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1031149215")) {
            surgeon.surgeon$dispatch("-1031149215", new Object[]{this, viewHolder, position});
        } else {
            ((SpaceFileCategoryHelper$FileCategoryViewHolder)viewHolder).bindData(this.categories[position].mIconResId, this.categories[position].mNameResId);
            if (this.listener == null) {
                return;
            }

            // position is captured per item; since the list never changes, it keeps naming the
            // category shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "128638191")) {
                        innerSurgeon.surgeon$dispatch("128638191", new Object[]{this, view});
                    } else {
                        SpaceFileCategoryHelper$FileCategoryAdapter.this.listener.onCategorySelected(SpaceFileCategoryHelper$FileCategoryAdapter.this.categories[position]);
                    }
                }
            });
        }
    }

    /**
     * Call this before the adapter is attached, because only items bound afterwards pick up the
     * callback.
     */
    public void setCallback(SpaceFileCategoryHelper$OnFileCategorySelectedCallback listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1048795684")) {
            surgeon.surgeon$dispatch("-1048795684", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2125855896") ? ((Integer)surgeon.surgeon$dispatch("2125855896", new Object[]{this})).intValue() : this.categories.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        // attachToRoot is false because RecyclerView adds the item view itself.
        return InstrumentAPI.support(surgeon, "182235573") ? (RecyclerView.ViewHolder)surgeon.surgeon$dispatch("182235573", new Object[]{this, parent, viewType}) : new SpaceFileCategoryHelper$FileCategoryViewHolder(LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false));
    }
}
