package com.alibaba.dingtalk.sharebase.idl;

import java.io.Serializable;

/** A shared page as the share service parsed it: its address, title, text and picture. */
public class ShareModel implements Serializable {
    public String url;
    public String title;
    public String content;
    public String picUrl;
}
