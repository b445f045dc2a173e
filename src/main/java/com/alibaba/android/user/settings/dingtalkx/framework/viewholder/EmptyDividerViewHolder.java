package com.alibaba.android.user.settings.dingtalkx.framework.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A blank row whose height is the bound value in pixels (0 or less leaves it as laid out).
 */
public class EmptyDividerViewHolder extends BaseViewHolder<Float> {

    public EmptyDividerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Float height) {
        if (height == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height));
        } else {
            params.height = Math.round(height);
        }
        itemView.setLayoutParams(params);
    }
}
