/*
 * Feeds a RecyclerView with one item per section. A section with results becomes a section holder,
 * which gets this adapter and its position and builds one row per result through createItemHolder;
 * a section with no results becomes the empty-hint holder. setSections replaces the whole list and
 * redraws every item. One map of fold states, owned here, is handed to every foldable row, so a
 * row rebuilt for the same key finds its earlier state.
 */
package com.alibaba.android.search.template.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.NormalizedContactModel;
import com.alibaba.android.search.template.model.SearchTpDocumentCardModel;
import com.alibaba.android.search.template.model.SearchTpEntranceModel;
import com.alibaba.android.search.template.model.SearchTpExternalContactModel;
import com.alibaba.android.search.template.viewholder.BaseSectionViewHolder;
import com.alibaba.android.search.template.viewholder.BaseTemplateViewHolder;
import com.alibaba.android.search.template.viewholder.ContactViewHolder;
import com.alibaba.android.search.template.viewholder.DingViewHolder;
import com.alibaba.android.search.template.viewholder.DocumentCardViewHolder;
import com.alibaba.android.search.template.viewholder.EmptySectionViewHolder;
import com.alibaba.android.search.template.viewholder.EntranceViewHolder;
import com.alibaba.android.search.template.viewholder.ExternalContactViewHolder;
import com.alibaba.android.search.template.viewholder.ICollapsibleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;

/**
 * The sections of a search result list. A section with results lists them, one row per result in
 * the row template of the result's kind; a section without results shows the empty hint. Rows
 * that fold share one map of fold states, so they keep them when the list is rebuilt.
 */
public class SearchSectionAdapter extends RecyclerView.Adapter<BaseSectionViewHolder> {
    /**
     * getItemViewType picks one of these per section and onCreateViewHolder reads it back, so the
     * two values must stay distinct.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_EMPTY = 1;

    private final Activity activity;
    private final List<Section> sections = new ArrayList<>();
    /**
     * Every foldable row gets this map and setSections does not clear it, so fold states outlive a
     * rebuild of the list; the rows choose the keys.
     */
    private final Map<Object, Boolean> collapsedStatus = new HashMap<>();

    /** A titled group of results; a null title shows no header. */
    public static final class Section {
        public final String title;
        public final List<BaseModel> models;

        public Section(String title, List<BaseModel> models) {
            this.title = title;
            // A null list becomes an empty one, so getItemViewType can call isEmpty without a
            // check and such a section shows the empty hint.
            this.models = models != null ? models : new ArrayList<BaseModel>();
        }
    }

    public SearchSectionAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter; null leaves no sections. notifyDataSetChanged rebinds every item because
     * positions and view types may all change.
     */
    public void setSections(List<Section> newSections) {
        sections.clear();
        if (newSections != null) {
            sections.addAll(newSections);
        }
        notifyDataSetChanged();
    }

    public Section getSection(int position) {
        return sections.get(position);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A section whose model list is empty gets the empty layout; any other section gets the
        // section layout.
        return sections.get(position).models.isEmpty() ? TYPE_EMPTY : TYPE_SECTION;
    }

    @NonNull
    @Override
    public BaseSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating from the activity gives the views the activity's theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_EMPTY) {
            return new EmptySectionViewHolder(this, inflater.inflate(R.layout.search_section_empty, parent, false));
        }
        return new BaseSectionViewHolder(this, inflater.inflate(R.layout.search_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSectionViewHolder holder, int position) {
        // The holder gets only the position and reaches the section through the adapter it was
        // built with.
        holder.bindPosition(position);
    }

    /** A row for the result, in the template of its kind (people, documents, entrances, else the plain row). */
    public BaseTemplateViewHolder createItemHolder(ViewGroup parent, BaseModel model) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        BaseTemplateViewHolder holder;
        // The first matching type wins, and a model of any other type gets the plain row.
        if (model instanceof NormalizedContactModel) {
            holder = new ContactViewHolder(activity, inflate(inflater, R.layout.search_item_contact, parent));
        } else if (model instanceof SearchTpExternalContactModel) {
            holder = new ExternalContactViewHolder(activity, inflate(inflater, R.layout.search_item_external_contact, parent));
        } else if (model instanceof SearchTpDocumentCardModel) {
            holder = new DocumentCardViewHolder(activity, inflate(inflater, R.layout.search_item_document_card, parent));
        } else if (model instanceof SearchTpEntranceModel) {
            holder = new EntranceViewHolder(activity, inflate(inflater, R.layout.search_item_entrance, parent));
        } else {
            holder = new DingViewHolder(activity, inflate(inflater, R.layout.search_item_common, parent));
        }
        // Only foldable holders get the shared map.
        if (holder instanceof ICollapsibleViewHolder) {
            ((ICollapsibleViewHolder) holder).setCollapsedStatus(collapsedStatus);
        }
        return holder;
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // With attachToRoot false the RecyclerView attaches the view itself, while the parent
        // still supplies its layout params.
        return inflater.inflate(layoutId, parent, false);
    }
}
