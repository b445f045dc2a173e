package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;

/** One button of a group activity card: its text, the link it opens and the event it tracks. */
public class GroupActivityCardActionDo implements Serializable {
    public String title;
    public String url;
    public String actionEventName;
}
