/*
 * Holds a chat toolbar's visible entries and draws each one through ToolbarViewHolder with its
 * badge count and interaction status. A tap calls the listener and then opens the entry's page.
 * setData replaces the entries and the count map. updateInteractStatus fills a status map keyed by
 * plugin id, which setData does not clear. onClick finds the entry from an Integer position tag on
 * the tapped view, so one handler serves the list rows and any other view that carries that tag.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BlueTipController;
import unnamed.R;

/**
 * The entries of a chat's toolbar. A tap tells the listener and opens the entry's page; each
 * entry shows its plug-in's badge count and whether the plug-in is in use.
 */
public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarViewHolder> implements View.OnClickListener {

    /** Told of a tap on an entry. */
    public interface OnItemClickListener {
        void onItemClick(ToolbarItemObject toolbarItemObject);
    }

    private final Activity activity;
    /**
     * Only the non-null, visible entries, kept in the order given; an index here is the adapter
     * position.
     */
    private final List<ToolbarItemObject> items = new ArrayList<>();
    /**
     * Keyed by plugin id and never cleared by setData, so a status set before a reload still
     * applies to that plug-in's entries.
     */
    private final Map<Long, ToolbarInteractStatusEnum> statuses = new HashMap<>();
    /**
     * Keyed by the plugin id as a string, so pluginId 42 is looked up under "42". It is null until
     * setData runs, and until then getNumber returns null.
     */
    private Map<String, PluginNumberObject> numbers;
    private OnItemClickListener listener;

    public ToolbarAdapter(Activity activity, BlueTipController blueTipController) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The map is kept by reference, so later changes to it show at the next bind. Example: entries
     * [A visible, null, B hidden, C visible] give A position 0 and C position 1.
     */
    public void setData(Conversation conversation, List<ToolbarItemObject> entries, Map<String, PluginNumberObject> numbers) {
        this.numbers = numbers;
        items.clear();
        if (entries != null) {
            for (ToolbarItemObject item : entries) {
                if (item != null && item.visible) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A position out of range, such as a stale tag after the list shrank, gives null instead of
     * throwing.
     */
    public ToolbarItemObject getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Matched with equals; -1 when the entry is not among the visible ones.
     */
    public int indexOf(ToolbarItemObject item) {
        return items.indexOf(item);
    }

    public PluginNumberObject getNumber(ToolbarItemObject item) {
        return item == null || numbers == null ? null : numbers.get(String.valueOf(item.pluginId));
    }

    public ToolbarInteractStatusEnum getStatus(ToolbarItemObject item) {
        return item == null ? null : statuses.get(item.pluginId);
    }

    /** The plug-in's use changed: its entries are drawn again. */
    public void updateInteractStatus(long pluginId, ToolbarInteractStatusEnum status) {
        // The status is stored even when no current entry uses the plug-in. Every entry that
        // shares the plug-in is redrawn.
        statuses.put(pluginId, status);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).pluginId == pluginId) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ToolbarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolbarViewHolder(ToolbarViewHolder.createChip(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolbarViewHolder holder, int position) {
        // The count and status are read at bind time, so changes show only when the row is
        // redrawn.
        ToolbarItemObject item = items.get(position);
        holder.bind(item, position, getNumber(item), getStatus(item));
        // The adapter itself handles every row's tap.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A tap on an entry view (or on the sticky copy of the "more" entry). */
    @Override
    public void onClick(View view) {
        // A view with no Integer tag, or with a position now out of range, is ignored.
        Object position = view.getTag(R.id.im_toolbar_item_position);
        ToolbarItemObject item = position instanceof Integer ? getItem((Integer) position) : null;
        if (item == null) {
            return;
        }
        // The listener hears the tap before the page opens; an entry with an empty actionUrl
        // reaches only the listener.
        if (listener != null) {
            listener.onItemClick(item);
        }
        if (!TextUtils.isEmpty(item.actionUrl) && activity != null) {
            WebViewInterface.getInstance().openUrl(activity, item.actionUrl, item.name);
        }
    }
}
