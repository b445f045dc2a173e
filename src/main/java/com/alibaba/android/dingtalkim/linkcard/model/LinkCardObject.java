package com.alibaba.android.dingtalkim.linkcard.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.LinkCardInfoModel;
import com.alibaba.dingtalk.sharebase.idl.ShareModel;

/**
 * The card of a link: the page the link leads to, and its title, description and picture.
 */
public class LinkCardObject {
    public String link;
    public String title;
    public String desc;
    public String picUrl;

    /** The card of a server answer; null without one or without a link. */
    public static LinkCardObject fromUrlToCardModel(LinkCardInfoModel model) {
        return model == null ? null : fill(new LinkCardObject(), model);
    }

    /** The card of a parsed share; null without one or without a link. */
    public static LinkCardObject fromShareModel(ShareModel model) {
        if (model == null || TextUtils.isEmpty(model.url)) {
            return null;
        }
        LinkCardObject card = new LinkCardObject();
        card.link = model.url;
        card.title = model.title;
        card.desc = model.content;
        card.picUrl = model.picUrl;
        return card;
    }

    static <T extends LinkCardObject> T fill(T card, LinkCardInfoModel model) {
        String link = TextUtils.isEmpty(model.url) ? model.sourceUrl : model.url;
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        card.link = link;
        card.title = model.title;
        card.desc = model.content;
        card.picUrl = model.picUrl;
        return card;
    }
}
