package com.alibaba.android.dingtalk.userbase.config.model;

/**
 * The entries of the "mine" page and its drawer, each with the key that the entry's model and the
 * layout config name it by.
 */
public enum EntryType {
    STATE_BENEFITS("benefits"),
    STATE_CIRCLE("circle"),
    STATE_COMMUNITY("community"),
    STATE_DING_CARD("ding_card"),
    STATE_EXCLUSIVE("exclusive"),
    STATE_E_APP("e_app"),
    STATE_FAVORITE("favorite"),
    STATE_GLOBAL_TAG("global_tag"),
    STATE_GRATITUDE("gratitude"),
    STATE_MEDAL("medal"),
    STATE_MOMENTS("moments"),
    STATE_MORE("more"),
    STATE_MY_SERVICE("my_service"),
    STATE_ORG_DICTIONARY("org_dictionary"),
    STATE_ORG_SQUARE("org_square"),
    STATE_PROMOTION("promotion"),
    STATE_SCHOOL_RECRUITMENT("school_recruitment"),
    STATE_SETTING("setting"),
    STATE_SMALL_GOAL("small_goal"),
    STATE_SMART_DEVICE("smart_device"),
    STATE_STUDY("study"),
    STATE_VIP_CENTER("vip_center"),
    STATE_WALLET("wallet"),
    STATE_WORKPLACE_CLASSES("workplace_classes");

    public final String jsonKey;

    EntryType(String jsonKey) {
        this.jsonKey = jsonKey;
    }
}
