package com.alibaba.android.dingtalkim.linkcard.model;

import com.alibaba.android.dingtalkim.models.idl.LinkCardInfoModel;

/**
 * The preview card of a link inside a text message: the link, and the title, description and
 * picture of the page behind it.
 */
public class MixTextLinkCardObject extends LinkCardObject {
    /** The link as the text gives it (the card's link is the page it leads to). */
    public String sourceLink;

    /** The preview card of a server answer; null without one or without a link. */
    public static MixTextLinkCardObject fromUrlToCardModel(LinkCardInfoModel model) {
        if (model == null) {
            return null;
        }
        MixTextLinkCardObject card = fill(new MixTextLinkCardObject(), model);
        if (card != null) {
            card.sourceLink = model.sourceUrl == null ? card.link : model.sourceUrl;
        }
        return card;
    }
}
