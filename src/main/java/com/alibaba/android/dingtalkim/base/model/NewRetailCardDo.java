package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A retail card (coupon, red package, goods) as a chat message carries it: the summary the
 * session list shows, the card's pictures and texts, and the shop it comes from.
 */
public class NewRetailCardDo implements Serializable {
    /** The one-line summary for the session list. */
    public String msgSummary4B;
    public String bgIcon;
    public String picUrl;
    public String title;
    public String desc;
    /** The name of the shop or app the card comes from. */
    public String from;
    /** The colour of the "from" text, as "#rrggbb". */
    public String fromTextColor;
    public String fromIcon;
    /** The link the card opens for the one who sent it. */
    public String senderActionUrl;
    /** The link the card opens for the ones who received it. */
    public String receiverActionUrl;
}
