package com.alibaba.android.teleconf.mozi.v3.video.vbackground.model;

/** The kinds of card of the virtual background panel; a card of a kind without a file is known by its name. */
public enum TeleVBCardType {
    /** No background. */
    NONE("none"),
    /** Blurred surroundings. */
    BLUR_PIC("blur"),
    /** A built-in picture, downloaded on first use. */
    INNER_PIC("inner"),
    /** A picture the user added from the album. */
    USER_CUSTOM_PIC("custom"),
    /** A picture of the organisation or the scheduled meeting. */
    CONF_SERVER_PIC("server"),
    /** A picture the meeting's assistant made. */
    CONF_AI_PIC("ai"),
    /** Opens the meeting's assistant to make a picture. */
    CONF_AI_ENTRANCE("ai_entrance"),
    /** Adds a picture from the album. */
    ADD_MENU("add"),
    /** The title above the user's own pictures. */
    CUSTOM_HEADER("custom_header"),
    /** A line between two groups of cards. */
    DIVIDING_LINE("divider");

    private final String cardName;

    TeleVBCardType(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }
}
