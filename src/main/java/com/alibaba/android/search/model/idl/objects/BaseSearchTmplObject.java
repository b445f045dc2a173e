package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.SearchTmplModel;

import java.io.Serializable;

/**
 * The content of a templated search result. Each kind copies its own part of the template from
 * the wire model; type is the item type code of the result.
 */
public abstract class BaseSearchTmplObject implements Serializable {
    private static final long serialVersionUID = 5021868113640251733L;

    public int type;

    public abstract void copyIDL(SearchTmplModel searchTmplModel);
}
