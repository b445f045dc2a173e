package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * A guide to a professional search (for instance searching a chat's messages only): its title,
 * description and the link that starts it.
 */
public class ProfessionalGuideObject implements Serializable {
    private static final long serialVersionUID = -2487320958561214037L;

    public String title;
    public String desc;
    public String url;
}
