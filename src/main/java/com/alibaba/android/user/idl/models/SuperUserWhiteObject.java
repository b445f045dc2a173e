package com.alibaba.android.user.idl.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of an org's super users and where the next page starts (0 for none).
 */
public class SuperUserWhiteObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Long> uids = new ArrayList<>();
    public long nextCursor;

    /** The page for a service model; an empty page for null. */
    public static SuperUserWhiteObject fromIdl(SuperUserWhiteList model) {
        SuperUserWhiteObject page = new SuperUserWhiteObject();
        if (model != null) {
            if (model.uids != null) {
                page.uids.addAll(model.uids);
            }
            page.nextCursor = model.nextCursor == null ? 0L : model.nextCursor;
        }
        return page;
    }
}
