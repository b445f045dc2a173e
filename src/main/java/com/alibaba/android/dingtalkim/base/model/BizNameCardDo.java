package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A business name card sent in a chat: the person's name, title, company and contacts, and their
 * avatar (a media id or URL).
 */
public class BizNameCardDo implements Serializable {
    public long uid;
    public String name;
    public String title;
    public String orgName;
    public String mobile;
    public String email;
    public String avatarMediaId;
}
