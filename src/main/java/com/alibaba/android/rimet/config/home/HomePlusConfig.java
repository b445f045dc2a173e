package com.alibaba.android.rimet.config.home;

/**
 * Config of the home page's "+" menu: the kinds of entry it can hold.
 */
public interface HomePlusConfig {

    /** The kind of an entry of the "+" menu. */
    enum EntryType {
        CREATE_DOCUMENT
    }
}
