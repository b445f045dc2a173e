/*
 * Shows or hides a generic search row and its divider from the item's dismissed and shown flags,
 * and logs every bind with the position and item type.
 */
package com.alibaba.android.search.template.viewholder;

import android.view.View;

import com.alibaba.android.search.template.viewitem.BaseViewItemViewHolder;

import unnamed.R;
import unnamed.ProcessLogger;
import unnamed.SearchFlaggedItem;
import unnamed.SearchViewItem;

public class DefaultViewHolder extends BaseViewItemViewHolder {
    public View dividerView;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        dividerView = itemView.findViewById(R.id.ly_divider);
    }

    @Override
    public void bindItem(int position, SearchViewItem item) {
        if (item instanceof SearchFlaggedItem) {
            SearchFlaggedItem flaggedItem = (SearchFlaggedItem) item;
            boolean visible = (!flaggedItem.isDismissed()) && item.isShown();
            // The first row is always made visible, even when it is dismissed or not shown.
            if (0 == position) {
                visible = true;
            }
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            // Items that are not SearchFlaggedItem hide the whole row, and the divider's
            // visibility is left as it was.
            itemView.setVisibility(View.GONE);

        }

        ProcessLogger.e("DefaultViewHolder:%s,%s", position, item.getItemType());
    }
}
