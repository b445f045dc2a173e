package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

import unnamed.TemplateIconObject;

/**
 * The content of an entrance result (a shortcut into a page): its icon, title, description, link
 * and whether the row shows an arrow.
 */
public class SearchTpEntranceObject implements Serializable {
    private static final long serialVersionUID = 2290541938652107748L;

    public TemplateIconObject icon;
    public String title;
    public String desc;
    public String url;
    public boolean arrow;
}
