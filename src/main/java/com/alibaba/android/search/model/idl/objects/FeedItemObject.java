package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.FeedItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ViewLogModel;

/**
 * One item of a search home feed section: its title, kind (an item type code), link, picture,
 * avatar and long-press menu, and the log fields it carries.
 */
public class FeedItemObject implements Serializable {
    private static final long serialVersionUID = -6402271593047012875L;

    public String id;
    public int type;
    public String title;
    public String url;
    public String pic;
    public Map<String, String> logMap = new HashMap<>();
    public PressModelObject mPressModelObject;
    public SearchTpAvatarObject mSearchTpAvatarObject;
    public transient ViewLogModel mCommonViewLogModel;

    public SearchTpAvatarObject getSearchTpAvatarObject() {
        return mSearchTpAvatarObject;
    }

    /** The item's log model, built on first use with its current log fields. */
    public ViewLogModel getCommonViewLogModel() {
        if (mCommonViewLogModel == null) {
            updateLogModel();
        }
        return mCommonViewLogModel;
    }

    /** Rebuilds the log fields of the model: the item's id and its log map. */
    public void updateLogModel() {
        if (mCommonViewLogModel == null) {
            mCommonViewLogModel = new ViewLogModel("search_home_feed_show", "search_home_feed_click");
        }
        mCommonViewLogModel.put("id", id).report(logMap);
    }

    /** Adds a log field and puts it into the log model. */
    public void putLogMap(String key, String value) {
        logMap.put(key, value);
        updateLogModel();
    }

    /** Fills the object from the wire model; a null model gives null. */
    public static FeedItemObject fromIDL(FeedItem item, FeedItemObject target) {
        if (item == null || target == null) {
            return null;
        }
        target.id = item.id;
        target.type = item.type != null ? item.type : 0;
        target.title = item.title;
        target.url = item.url;
        target.pic = item.pic;
        if (item.logMap != null) {
            target.logMap.putAll(item.logMap);
        }
        target.updateLogModel();
        return target;
    }
}
