package com.alibaba.android.dingtalkbase.models.dos.crm;

import java.io.Serializable;

/** A customer-management link shared in a chat: its title, text, picture and address. */
public class CRMLinkDO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String text;
    public String picUrl;
    public String url;
}
