/*
 * Section view holder that uses the layout's extend_list_view as its list container and, on every
 * bind, expands itself whatever the position.
 */
package com.alibaba.android.search.template.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.search.template.adapter.SearchSectionAdapter;

public class EmptySectionViewHolder extends BaseSectionViewHolder {
    public EmptySectionViewHolder(@NonNull SearchSectionAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
    }

    @Override
    public ViewGroup getListContainer() {
        return (ViewGroup) itemView.findViewById(unnamed.R.id.extend_list_view);
    }

    @Override
    public void bindPosition(int position) {
        setExpanded(true);
    }
}
