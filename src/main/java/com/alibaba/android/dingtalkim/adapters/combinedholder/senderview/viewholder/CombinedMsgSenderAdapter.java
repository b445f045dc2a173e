package com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a combined row's sender grid: one per sender (the sender's name), and a last
 * "..." cell when there are more senders than cells; a tap on that cell goes to the listener.
 */
public class CombinedMsgSenderAdapter extends RecyclerView.Adapter<CombinedMsgSenderAdapter.SenderHolder> {
    /** Hears a tap on the "more" cell. */
    public interface OnItemClickListener {
        void onMoreItemClick();
    }

    private final List<String> names = new ArrayList<>();
    private boolean hasMore;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The senders' names to show and whether a "more" cell follows them. */
    public void setData(List<String> senderNames, boolean more) {
        names.clear();
        names.addAll(senderNames);
        hasMore = more;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SenderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SenderHolder(createCell(parent));
    }

    /** A cell of a member list in a combined card: a small centred name. */
    public static TextView createCell(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(12f);
        int padding = Math.round(4 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull SenderHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (position < names.size()) {
            view.setText(names.get(position));
            view.setOnClickListener(null);
        } else {
            view.setText("...");
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMoreItemClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return names.size() + (hasMore ? 1 : 0);
    }

    static class SenderHolder extends RecyclerView.ViewHolder {
        SenderHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
