package com.alibaba.android.search.template.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.adapter.SearchSectionAdapter;

import java.util.List;

import unnamed.R;
import unnamed.SearchSectionItem;

/**
 * One section of a search result list: its title and its result rows. A folded section shows its
 * first three rows and a "more" button that unfolds the rest.
 */
public class BaseSectionViewHolder extends RecyclerView.ViewHolder {
    public static final int FOLDED_ROWS = 3;

    public final SearchSectionAdapter adapter;
    private final TextView titleView;
    private final TextView moreView;
    private boolean expanded;

    public BaseSectionViewHolder(@NonNull SearchSectionAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.tv_section_title);
        moreView = itemView.findViewById(R.id.tv_section_more);
        if (moreView != null) {
            moreView.setOnClickListener(v -> setExpanded(!expanded));
        }
    }

    /** The view the result rows go in. */
    public ViewGroup getListContainer() {
        return (ViewGroup) itemView.findViewById(R.id.ll_section_list);
    }

    /** Fills the section at the adapter position: title, rows, folded. */
    public void bindPosition(int position) {
        SearchSectionAdapter.Section section = adapter.getSection(position);
        if (titleView != null) {
            titleView.setText(section.title);
            titleView.setVisibility(section.title != null ? View.VISIBLE : View.GONE);
        }
        ViewGroup container = getListContainer();
        container.removeAllViews();
        List<BaseModel> models = section.models;
        for (int i = 0; i < models.size(); i++) {
            BaseModel model = models.get(i);
            BaseTemplateViewHolder holder = adapter.createItemHolder(container, model);
            holder.bindItem(i, new SearchSectionItem(position, model, i, i == models.size() - 1));
            container.addView(holder.itemView);
        }
        setExpanded(false);
    }

    /** Unfolded shows every row; folded the first three, with the "more" button when there are more. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ViewGroup container = getListContainer();
        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(expanded || i < FOLDED_ROWS ? View.VISIBLE : View.GONE);
        }
        if (moreView != null) {
            moreView.setVisibility(container.getChildCount() > FOLDED_ROWS ? View.VISIBLE : View.GONE);
            moreView.setText(expanded ? R.string.dt_search_category_fold : R.string.dt_search_section_more);
        }
    }
}
