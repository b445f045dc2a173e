package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;
import java.util.List;

/**
 * A person found by search, in the one shape every source of contacts is brought to: who it is,
 * the names and title to show, the avatar and the tags beside the name.
 */
public class ContactNormalizedObject implements Serializable {
    private static final long serialVersionUID = 6310943178532719804L;

    public long uid;
    public String nick;
    public String alias;
    public String title;
    public String mediaId;
    public String mobile;
    public String email;
    public boolean robot;
    public List<String> tagList;
}
