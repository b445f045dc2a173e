package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.io.Serializable;

/**
 * The purchase wall a recording shows instead of its transcript when the user's minutes quota is
 * used up: its title, its text, its picture and the button leading to the purchase.
 */
public class CommerceWallModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String imageUrl;
    public String buttonText;
    public String buttonUrl;
}
