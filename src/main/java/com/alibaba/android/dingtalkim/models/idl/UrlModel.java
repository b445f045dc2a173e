package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/**
 * A link sent to the server to be turned into a card, with the cookies the app's web view holds
 * for it (the page may need them to show its title).
 */
public class UrlModel {
    public String url;
    public List<CookieModel> cookies;
}
