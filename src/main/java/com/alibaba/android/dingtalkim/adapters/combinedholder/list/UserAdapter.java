/*
 * Keeps its own list of UserItem entries, which setData replaces as a whole. Each cell comes from
 * CombinedMsgSenderAdapter.createCell and is bound as a TextView showing the entry's name. An
 * entry whose getUrl is non-empty opens that URI through MainModuleInterface with the adapter's
 * activity when tapped.
 */
package com.alibaba.android.dingtalkim.adapters.combinedholder.list;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder.CombinedMsgSenderAdapter;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The user list of a template card: each entry's name; an entry with a page opens it on tap.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {
    private final Activity activity;
    private final List<UserItem> items = new ArrayList<>();

    public UserAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The entries are copied, so later changes to the caller's list do not reach the adapter. Null
     * just empties it. Every call redraws all rows.
     */
    public void setData(List<? extends UserItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder casts itemView to TextView, so the cell passed here must stay a
        // TextView.
        return new UserHolder(CombinedMsgSenderAdapter.createCell(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        final UserItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.name);
        final String url = item.getUrl();
        // Holders are recycled, so the listener is cleared here. Otherwise a reused cell would
        // still open the page of the entry it showed before.
        if (TextUtils.isEmpty(url)) {
            view.setOnClickListener(null);
        } else {
            // Each bind captures its own url, so the tap opens the page of the entry shown now.
            view.setOnClickListener(v -> MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), null));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        UserHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
