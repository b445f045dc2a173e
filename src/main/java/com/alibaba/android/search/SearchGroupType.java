package com.alibaba.android.search;

/**
 * The kinds of result a search page lists; the values are the codes of the matching tabs.
 */
public enum SearchGroupType {
    ALL(200),
    CONTACT(201),
    GROUP(202),
    MESSAGE(203),
    /** Results that a search scene guarantees to show, even when empty. */
    ASSURE(299);

    private final int value;

    SearchGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
