package com.alibaba.android.search;

import java.io.Serializable;

/**
 * The avatar of a person in a search result: who it is, the name of the text avatar and the
 * picture (a media id or URL, may be empty).
 */
public class SearchUserIconObject implements Serializable {
    private static final long serialVersionUID = 3184720548016625091L;

    public long uid;
    public String name;
    public String mediaId;

    public SearchUserIconObject() {
    }

    public SearchUserIconObject(long uid, String name, String mediaId) {
        this.uid = uid;
        this.name = name;
        this.mediaId = mediaId;
    }
}
