/*
 * Keeps its own list of cards. setCards replaces the list and redraws everything, while the add
 * and remove helpers edit it in place and report the exact positions. The marked card is found by
 * name: a name set by setSelectedName wins, and otherwise one is derived from the background
 * service. Divider and header cards use the line layout and the rest use tiles. Tap listeners read
 * the card at the holder's position at the time of the tap.
 */
package com.alibaba.android.teleconf.mozi.v3.video.vbackground.v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadableVBCard;
import unnamed.R;
import unnamed.RemovableVBCard;
import unnamed.VBCard;
import unnamed.VBImageFiles;

/**
 * The cards of the virtual background panel: a tile per card with its picture or title, the
 * chosen one marked, the user's pictures with a delete mark. Until the background is set up the
 * picture cards cannot be chosen.
 */
public class TeleVBAdapterV2 extends RecyclerView.Adapter<TeleVBAdapterV2.CardHolder> {
    /**
     * View type of a picture or action tile, inflated from the item layout.
     */
    private static final int VIEW_TILE = 0;
    /**
     * View type of the divider and the header, inflated from the divider layout.
     */
    private static final int VIEW_LINE = 1;

    /** Hears a card tapped. */
    public interface OnItemClickListener {
        void onItemClick(VBCard card);
    }

    /** Hears the delete mark of a card tapped. */
    public interface OnCardRemoveListener {
        void onRemove(int position, RemovableVBCard card);
    }

    private final boolean isInConference;
    private final boolean isGridLayout;
    private final List<VBCard> cards = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnCardRemoveListener removeListener;
    private VirtualBackgroundService backgroundService;
    /**
     * Name of the card chosen in the panel; null falls back to what the service reports.
     */
    private String selectedName;
    /**
     * While false, every card except none, adding and the assistant's entrance is dimmed and
     * ignores taps.
     */
    private boolean initFinished;

    public TeleVBAdapterV2(boolean isInConference, boolean isGridLayout) {
        this.isInConference = isInConference;
        this.isGridLayout = isGridLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCardRemoveListener(OnCardRemoveListener listener) {
        removeListener = listener;
    }

    /** The service whose chosen background is marked when no card was chosen in the panel yet. */
    public void setVirtualBackgroundService(VirtualBackgroundService service) {
        backgroundService = service;
        notifyDataSetChanged();
    }

    public void setInitFinished(boolean finished) {
        initFinished = finished;
        notifyDataSetChanged();
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /**
     * Copies the given cards, so later changes to the caller's list do not reach the adapter; null
     * leaves the list empty.
     */
    public void setCards(List<VBCard> list) {
        cards.clear();
        if (list != null) {
            cards.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it are not reported to the view.
     */
    public List<VBCard> getCards() {
        return cards;
    }

    public int getCountOfType(TeleVBCardType type) {
        int count = 0;
        for (VBCard card : cards) {
            // Null entries are skipped rather than counted.
            if (card != null && card.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /** The user's own pictures. */
    public int getCustomCardCount() {
        return getCountOfType(TeleVBCardType.USER_CUSTOM_PIC);
    }

    public void refreshCard(VBCard card) {
        // Looks the card up with equals; a card that is not in the list refreshes nothing.
        int position = cards.indexOf(card);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void setSelectedName(String name) {
        selectedName = name;
        notifyDataSetChanged();
    }

    /**
     * Order: the panel's choice, then null without a service, then the blur card's name while blur
     * is on, then the file name of the saved path, or the none card's name when that path is null
     * or empty. A saved "/bg/a.jpg" gives "a.jpg".
     */
    public String getSelectedName() {
        if (selectedName != null) {
            return selectedName;
        }
        if (backgroundService == null) {
            return null;
        }
        if (backgroundService.isBlurEnabled()) {
            return TeleVBCardType.BLUR_PIC.getCardName();
        }
        String saved = backgroundService.getSelectedVirtualBg();
        return saved == null || saved.isEmpty() ? TeleVBCardType.NONE.getCardName() : new File(saved).getName();
    }

    /** Adds the cards at the end, or else in front of the user's pictures (after the adding card). */
    public void addCards(List<VBCard> list, boolean atEnd) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // With no adding card, indexAfter returns 0 and the cards go to the front.
        int position = atEnd ? cards.size() : indexAfter(TeleVBCardType.ADD_MENU);
        cards.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /** A new picture of the user's goes first among them. */
    public void addUserCard(VBCard card) {
        // For [none, divider, add, header, pic1] the header ends at 4, so the new picture goes
        // before pic1. Without a header, [none, divider, add, pic1] gives 0, then 3 after the
        // adding card; with neither card it goes to the front.
        int position = indexAfter(TeleVBCardType.CUSTOM_HEADER);
        if (position == 0) {
            position = indexAfter(TeleVBCardType.ADD_MENU);
        }
        cards.add(position, card);
        notifyItemInserted(position);
    }

    /** A new picture of the assistant's goes right after the assistant's entrance. */
    public void addAiCard(VBCard card) {
        // With no entrance card, it goes after the adding card like a user picture.
        int position = indexAfter(TeleVBCardType.CONF_AI_ENTRANCE);
        if (position == 0) {
            position = indexAfter(TeleVBCardType.ADD_MENU);
        }
        cards.add(position, card);
        notifyItemInserted(position);
    }

    /**
     * Positions outside the list are ignored.
     */
    public void removeCard(int position) {
        if (position < 0 || position >= cards.size()) {
            return;
        }
        cards.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes only the first header found.
     */
    public void removeCustomHeader() {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getType() == TeleVBCardType.CUSTOM_HEADER) {
                removeCard(i);
                return;
            }
        }
    }

    /** The position after the last card of the type; 0 when there is none. */
    private int indexAfter(TeleVBCardType type) {
        // Searching from the end gives the position after the last match; a match yields at least
        // 1, so 0 can only mean none was found.
        for (int i = cards.size() - 1; i >= 0; i--) {
            if (cards.get(i).getType() == type) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        TeleVBCardType type = cards.get(position).getType();
        // The header shares the divider's layout, so it gets its title but no image, marks or
        // click handling.
        return type == TeleVBCardType.DIVIDING_LINE || type == TeleVBCardType.CUSTOM_HEADER ? VIEW_LINE : VIEW_TILE;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_LINE ? R.layout.layout_tele_vb_card_divider : R.layout.layout_tele_vb_card_item;
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        VBCard card = cards.get(position);
        // A layout without the title view gives null from findViewById, hence the check.
        if (holder.titleView != null) {
            holder.titleView.setText(card.getTitle());
        }
        if (getItemViewType(position) == VIEW_LINE) {
            return;
        }
        // Only picture cards need the background set up; none, adding and the entrance work before
        // it is.
        boolean needsSetup = card.getType() != TeleVBCardType.NONE && card.getType() != TeleVBCardType.ADD_MENU
                && card.getType() != TeleVBCardType.CONF_AI_ENTRANCE;
        boolean enabled = initFinished || !needsSetup;
        // Matched by name, so a card without a name is never marked.
        boolean selected = card.getName() != null && card.getName().equals(getSelectedName());
        holder.itemView.setSelected(selected);
        holder.itemView.setEnabled(enabled);
        // Disabled tiles are drawn at 40% opacity.
        holder.itemView.setAlpha(enabled ? 1f : 0.4f);
        DownloadableVBCard downloadable = card instanceof DownloadableVBCard ? (DownloadableVBCard) card : null;
        // The state view shows while a downloadable card is downloading.
        holder.stateView.setVisibility(downloadable != null && downloadable.downloading ? View.VISIBLE : View.GONE);
        bindThumbnail(holder.imageView, card.getPath());
        holder.removeView.setVisibility(card instanceof RemovableVBCard ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are reused; reading the position at tap
        // time covers cards that moved after binding, and NO_POSITION is skipped during pending
        // changes.
        holder.removeView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (removeListener != null && at != RecyclerView.NO_POSITION && cards.get(at) instanceof RemovableVBCard) {
                removeListener.onRemove(at, (RemovableVBCard) cards.get(at));
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // Checking isEnabled is what makes a dimmed tile ignore taps.
            if (itemClickListener != null && at != RecyclerView.NO_POSITION && v.isEnabled()) {
                itemClickListener.onItemClick(cards.get(at));
            }
        });
    }

    /**
     * A missing path or file, or a failed decode, hides the image view.
     */
    private static void bindThumbnail(ImageView imageView, String path) {
        if (path == null || !new File(path).exists()) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 reads every eighth pixel in each direction, so a 4000×3000 picture
        // decodes at 500×375, one sixty-fourth of the pixels.
        options.inSampleSize = 8;
        Bitmap bitmap = VBImageFiles.decode(path, options);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView imageView;
        final TextView removeView;
        final TextView stateView;

        /**
         * Each holder finds its views once, and binding reuses them.
         */
        CardHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tele_vb_card_title);
            imageView = itemView.findViewById(R.id.tele_vb_card_image);
            removeView = itemView.findViewById(R.id.tele_vb_card_remove);
            stateView = itemView.findViewById(R.id.tele_vb_card_state);
        }
    }
}
