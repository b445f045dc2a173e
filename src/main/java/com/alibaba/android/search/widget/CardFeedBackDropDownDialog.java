package com.alibaba.android.search.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.viewholder.BaseSectionViewHolder;
import com.alibaba.android.search.template.viewholder.BaseTemplateViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;
import unnamed.SearchResultTracker;

/**
 * The feedback menu of a search card ("not relevant", "outdated", ...), dropped down under the
 * card. A picked reason is reported with the keyword and the result, the card is taken out of the
 * list and the menu closes.
 */
public class CardFeedBackDropDownDialog {
    private final Activity activity;
    private final String keyword;
    private final BaseModel model;
    private final BaseTemplateViewHolder holder;
    private final Dialog dialog;
    private String anchorName;

    public CardFeedBackDropDownDialog(Activity activity, String keyword, BaseModel model, BaseTemplateViewHolder holder) {
        this.activity = activity;
        this.keyword = keyword;
        this.model = model;
        this.holder = holder;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final String[] reasons = activity.getResources().getStringArray(R.array.dt_search_card_feedback_reasons);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, reasons));
        list.setOnItemClickListener((parent, view, position, id) -> {
            report(reasons[position]);
            if (holder != null) {
                holder.itemView.setVisibility(View.GONE);
                removeFromList(holder.itemView);
            }
            dialog.dismiss();
        });
        dialog.setContentView(list);
    }

    /** Places the menu under the view; the anchor names the part of the card it was opened from. */
    public void setAnchor(View view, String anchorName) {
        this.anchorName = anchorName;
        Window window = dialog.getWindow();
        if (window == null || view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + view.getHeight();
        window.setAttributes(params);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Takes the result out of its section of the search list, which then binds the section again. */
    private void removeFromList(View row) {
        ViewParent parent = row.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        RecyclerView.ViewHolder section = parent != null ? ((RecyclerView) parent).findContainingViewHolder(row) : null;
        if (section instanceof BaseSectionViewHolder && section.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            int position = section.getBindingAdapterPosition();
            ((BaseSectionViewHolder) section).adapter.getSection(position).models.remove(model);
            ((BaseSectionViewHolder) section).adapter.notifyItemChanged(position);
        }
    }

    private void report(String reason) {
        Map<String, String> params = model != null ? model.getItemLogModel().toLogMap() : new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("reason", reason);
        params.put("anchor", anchorName);
        SearchResultTracker.getInstance().click("search_card_feedback", params);
    }
}
