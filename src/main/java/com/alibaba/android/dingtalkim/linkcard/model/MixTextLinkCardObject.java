package com.alibaba.android.dingtalkim.linkcard.model;

/**
 * The preview card of a link inside a text message: the link, and the title, description and
 * picture of the page behind it.
 */
public class MixTextLinkCardObject {
    public String sourceLink;
    public String title;
    public String desc;
    public String picUrl;
}
