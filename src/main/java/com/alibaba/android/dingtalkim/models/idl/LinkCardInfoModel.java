package com.alibaba.android.dingtalkim.models.idl;

/**
 * The server's card of one link: the link as it was sent, the page it leads to, and the page's
 * title, description and picture.
 */
public class LinkCardInfoModel {
    public String sourceUrl;
    public String url;
    public String title;
    public String content;
    public String picUrl;
}
