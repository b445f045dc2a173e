package com.alibaba.android.dingtalkim.linkcard.cache;

import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject;

/** Cards of links already fetched, by link, so a link is asked for once. */
public interface ILinkCardCache {
    LinkCardObject getCardFromCache(String url);

    void saveCardToCache(String url, LinkCardObject card);
}
