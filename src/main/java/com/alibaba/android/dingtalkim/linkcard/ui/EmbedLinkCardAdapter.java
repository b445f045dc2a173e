/*
 * Shows a list of link preview cards, each as an EmbedLinkCardView that opens its link when
 * tapped. setData copies the caller's cards into the adapter's own list and redraws.
 * setItemLongClickListener stores one listener that every card gets when it is bound. The activity
 * builds each card view.
 */
package com.alibaba.android.dingtalkim.linkcard.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview cards of a text message with several links, one EmbedLinkCardView each; a tap on a
 * card opens its link.
 */
public class EmbedLinkCardAdapter extends RecyclerView.Adapter<EmbedLinkCardAdapter.CardHolder> {
    private final Activity activity;
    private final Message message;
    private final boolean isSelf;
    /**
     * Replaced as a whole by setData, so later changes to the caller's list only show after
     * setData is called again.
     */
    private final List<MixTextLinkCardObject> cards = new ArrayList<>();
    private View.OnLongClickListener itemLongClickListener;

    public EmbedLinkCardAdapter(Activity activity, Message message, boolean isSelf) {
        this.activity = activity;
        this.message = message;
        this.isSelf = isSelf;
    }

    /** What a long press on a card does (the row's message menu). */
    public void setItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
        // Rows already on screen get the new listener only when they are bound again, so
        // everything is redrawn.
        notifyDataSetChanged();
    }

    public void setData(List<MixTextLinkCardObject> data) {
        cards.clear();
        // A null list leaves the adapter empty, with no rows.
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmbedLinkCardView view = new EmbedLinkCardView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set once per created view and reads whichever card the view holds at tap
        // time, so it stays right after the view is recycled.
        view.setOnClickListener(v -> ((EmbedLinkCardView) v).openLink());
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ((EmbedLinkCardView) holder.itemView).bind(cards.get(position));
        // Set on every bind so a recycled view takes the current listener; a null listener clears
        // it.
        holder.itemView.setOnLongClickListener(itemLongClickListener);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(@NonNull EmbedLinkCardView itemView) {
            super(itemView);
        }
    }
}
