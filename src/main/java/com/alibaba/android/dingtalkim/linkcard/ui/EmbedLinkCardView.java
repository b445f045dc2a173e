/*
 * Builds a horizontal card in code: a square picture on the left, then the title and the
 * description stacked, each cut to two lines. bind stores the card and fills the views, and hides
 * the description and the picture when they are missing. refresh binds the stored card again.
 * openLink opens the card's sourceLink through MainModuleInterface, and only when the view's
 * context is an Activity.
 */
package com.alibaba.android.dingtalkim.linkcard.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.LinkCardUtils;

/**
 * The preview card of one link of a text message: the page's picture, title and description; a
 * tap opens the link.
 */
public class EmbedLinkCardView extends LinearLayout {
    private final ImageView pictureView;
    private final TextView titleView;
    private final TextView descView;
    /**
     * The card last bound, read by refresh and openLink; null before the first bind or after
     * binding null.
     */
    private MixTextLinkCardObject cardInfo;

    public EmbedLinkCardView(Context context) {
        this(context, null);
    }

    public EmbedLinkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Sizes are given in dp and turned into pixels: at density 2.0 the 8 dp padding is 16 px
        // and the 40 dp picture is 80 px.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        int pictureSize = Math.round(40 * getResources().getDisplayMetrics().density);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, new LayoutParams(pictureSize, pictureSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = new TextView(context);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12f);
        texts.addView(titleView);
        texts.addView(descView);
        // Width 0 with weight 1 gives the text column all the width left after the picture and the
        // padding.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public MixTextLinkCardObject getCardInfo() {
        return cardInfo;
    }

    /** Shows the first card of the message. */
    public void bind(Message message, boolean isSelf) {
        List<MixTextLinkCardObject> cards = LinkCardUtils.getLinkCards(message, false);
        // Only the first card is shown; with no cards, null is bound, which empties the texts and
        // hides the picture and the description.
        bind(cards.isEmpty() ? null : cards.get(0));
    }

    public void bind(MixTextLinkCardObject card) {
        cardInfo = card;
        // A card without a page title shows its source link as the title instead.
        titleView.setText(card == null ? null : (TextUtils.isEmpty(card.title) ? card.sourceLink : card.title));
        descView.setText(card == null ? null : card.desc);
        descView.setVisibility(card == null || TextUtils.isEmpty(card.desc) ? GONE : VISIBLE);
        // The loader is looked up on every bind; without it the picture is hidden, so a recycled
        // view does not keep showing an old picture.
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (card == null || TextUtils.isEmpty(card.picUrl) || magician == null) {
            pictureView.setVisibility(GONE);
        } else {
            pictureView.setVisibility(VISIBLE);
            magician.setImageDrawable(pictureView, card.picUrl, "im_link_card");
        }
    }

    /** Shows the card it holds again (its picture and texts), e.g. after the card was updated. */
    public void refresh() {
        bind(cardInfo);
    }

    /** Opens the card's link. */
    public void openLink() {
        // openUri needs an Activity, so a view built on another kind of Context ignores taps, as
        // does a card without a source link.
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.sourceLink) || !(getContext() instanceof Activity)) {
            return;
        }
        MainModuleInterface.getInstance().openUri((Activity) getContext(), Uri.parse(cardInfo.sourceLink), null);
    }
}
