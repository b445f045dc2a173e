package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the search home feed: its type, version, title and icons, its items, how many
 * rows it shows folded (0 for all), and what the user may do with it (manage, clear, hide,
 * refresh; hiding can wait for an authorization page).
 */
public class FeedSectResultObject implements Serializable {
    private static final long serialVersionUID = 5930184736720189431L;

    public int sectType;
    public long sectVersion;
    public String sectTitle;
    public String sectIcon;
    public String sectRightIcon;
    public String tips;
    public int tab;
    public long orgId;
    public int maxLine;
    public List<FeedItemObject> itemList;
    public String managerUrl;
    public String authUrl;
    public boolean isSupportDel;
    public boolean isSupportHide;
    public boolean isSupportRefresh;
}
