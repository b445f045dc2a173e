/*
 * Renders a horizontal row of search tabs from SearchEntryObject items and highlights the one
 * whose tab value equals the selected tab. setTabs replaces the adapter's own copy of the list,
 * and setSelectedTab stores a tab value; both trigger a redraw. getView inflates or reuses a row
 * through a ViewHolder kept in the view tag. bindIcon then clears both icon slots before showing
 * at most one icon. Row clicks go to the listener set by setTabClickListener, and
 * getPositionForTab maps a tab value back to a list index.
 */
package com.alibaba.android.search.template.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ImageBinder;

public class SearchYoungTabAdapter extends BaseAdapter {

    private OnTabClickListener tabClickListener;
    private final Context context;
    /**
     * The adapter's own list; setTabs copies entries into it, so adding to or removing from the
     * caller's list later does not change what is shown.
     */
    private final List<SearchEntryObject> tabs = new ArrayList<>();
    private final Typeface selectedTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Holds a tab value, not a list position; getView compares it with each item's getTab().
     */
    private int selectedTab = 200;

    public interface OnTabClickListener {
        void onTabClick(SearchEntryObject object);
    }

    private static class ViewHolder {
        private TextView titleView;
        private android.widget.ImageView leftIcon;
        private android.widget.ImageView rightIcon;
        private View selectedLine;
    }

    public SearchYoungTabAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setSelectedTab(int selectedTab) {
        // Returning on an unchanged value avoids rebinding every row when the selection has not
        // moved.
        if (this.selectedTab == selectedTab) {
            return;
        }

        this.selectedTab = selectedTab;
        notifyDataSetChanged();
    }

    public void setTabs(List<SearchEntryObject> tabs) {
        // A null argument leaves the adapter empty instead of failing, and the refresh runs either
        // way.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose non-null item has this tab value, or -1 if
     * none does; with tab values 1, 5, 9, asking for 5 gives 1.
     */
    public int getPositionForTab(int tab) {
        for (int i = 0; i < tabs.size(); i++) {
            SearchEntryObject item = tabs.get(i);
            if (item != null && item.getTab() == tab) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public SearchEntryObject getItem(int position) {
        // Out-of-range positions return null instead of throwing, which getView and getItemId rely
        // on.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        SearchEntryObject item = getItem(position);
        // The row id is the item's tab value; only a null item falls back to its position.
        return item != null ? item.getTab() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchEntryObject item = getItem(position);
        // A null item gets no binding, and the recycled view, possibly null, is returned as is.
        if (item == null) {
            return convertView;
        }

        ViewHolder holder;
        // Rows are built only here, so every recycled convertView carries a ViewHolder tag to cast
        // back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_global_search_tab_young, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_name);
            holder.leftIcon = convertView.findViewById(R.id.icon_left);
            holder.rightIcon = convertView.findViewById(R.id.icon_right);
            holder.selectedLine = convertView.findViewById(R.id.selected_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getName());
        bindIcon(holder, item);

        boolean selected = item.getTab() == selectedTab;
        // INVISIBLE rather than GONE keeps the line's layout space, so selected and unselected
        // rows lay out alike.
        holder.selectedLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.titleView.setTextColor(context.getResources().
                getColor(selected ? R.color.search_ui_common_level1_base_color
                        : R.color.search_ui_common_level2_base_color)
        );
        holder.titleView.setTypeface(selected ? selectedTypeface : Typeface.DEFAULT);

        // The listener is set again on each bind so a recycled row reports its current item, and
        // tabClickListener is read at click time, so a listener set later still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(item);
                }
            }
        });
        return convertView;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    private void bindIcon(ViewHolder holder, SearchEntryObject item) {
        android.widget.ImageView leftIcon = holder.leftIcon;
        android.widget.ImageView rightIcon = holder.rightIcon;
        // Rows are recycled, so both slots are hidden and emptied first; otherwise a reused row
        // could keep an earlier tab's icon.
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        ImageView.setImageDrawable(leftIcon, null);
        ImageView.setImageDrawable(rightIcon, null);

        android.widget.ImageView targetIcon;
        String imageUrl = item.getIcon();
        // A remote icon wins when enabled: iconPosition 1 puts it on the right, any other value on
        // the left.
        if (!TextUtils.isEmpty(imageUrl) && SearchParams.isTabIconEnabled()) {
            if (item.getIconPosition() == 1) {
                targetIcon = rightIcon;
            } else {
                targetIcon = leftIcon;
            }
            targetIcon.setVisibility(View.VISIBLE);
            // The image loader is fetched by the "IMAGE" key on every bind and handed to
            // ImageBinder with the URL.
            final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            ImageBinder.loadImage(targetIcon, imageUrl, imageMagician);
        } else if (item.getTab() == 256
                && SearchParams.isAiSearchIconEnabled()) {
            // Reached only when there is no usable remote icon; tab 256 then gets the built-in
            // left icon if that flag is enabled.
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(R.drawable.icon_ai_search_mofabang);
        }
    }
}
