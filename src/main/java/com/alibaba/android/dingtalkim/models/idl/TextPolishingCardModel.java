package com.alibaba.android.dingtalkim.models.idl;

/**
 * A polishing card as the server sends it: the id of the card made for a voice text (or of the
 * user's polishing settings card) and the polished text it holds.
 */
public class TextPolishingCardModel {
    public String cardId;
    public String content;
}
