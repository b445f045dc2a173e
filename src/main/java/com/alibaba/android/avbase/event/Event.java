package com.alibaba.android.avbase.event;

/**
 * The events that the plug-ins of a live room hear, with the data that goes with each.
 */
public enum Event {
    /** The viewer tapped the treat-order entry; the data is the room's conversation id. */
    UI_CLICK_TREAT_ORDER_ENTRY,
    /** A treat order is up for grabs; the data is its TreatOrderSimpleInfoObject. */
    UI_SHOW_TREAT_GRAB_BOMB
}
