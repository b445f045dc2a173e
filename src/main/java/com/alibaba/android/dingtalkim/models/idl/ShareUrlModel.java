package com.alibaba.android.dingtalkim.models.idl;

/**
 * What the app already knows of a shared link's page: its title and icons (the icon shown and
 * the page's own), sent with the link so the server can make its card.
 */
public class ShareUrlModel {
    public String title;
    public String iconUrl;
    public String originIcon;
}
