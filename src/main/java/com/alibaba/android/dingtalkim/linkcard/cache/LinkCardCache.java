package com.alibaba.android.dingtalkim.linkcard.cache;

import android.util.LruCache;

import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject;

/** The cards of links found while the app runs (the latest 100), by link, for every chat. */
public final class LinkCardCache implements ILinkCardCache {
    private static final LinkCardCache INSTANCE = new LinkCardCache();

    private final LruCache<String, LinkCardObject> cards = new LruCache<>(100);

    private LinkCardCache() {
    }

    public static LinkCardCache getInstance() {
        return INSTANCE;
    }

    @Override
    public LinkCardObject getCardFromCache(String url) {
        return cards.get(url);
    }

    @Override
    public void saveCardToCache(String url, LinkCardObject card) {
        cards.put(url, card);
    }
}
