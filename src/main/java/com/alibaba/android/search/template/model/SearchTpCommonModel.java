/*
 * Wraps a templated result object and maps its url, type, title and description to the model's id,
 * type, name and description; a tap opens the url.
 */
package com.alibaba.android.search.template.model;

import android.content.Context;
import android.view.View;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.SearchTpCommonObject;

import unnamed.UrlNavigator;

/**
 * A plain templated search result; a tap opens its link.
 */
public class SearchTpCommonModel extends BaseModel {
    private final SearchTpCommonObject tmplObject;

    public SearchTpCommonModel(SearchTpCommonObject tmplObject) {
        this.tmplObject = tmplObject;
    }

    public SearchTpCommonObject getTmplObject() {
        return tmplObject;
    }

    @Override
    public Object getId() {
        // The url serves as the id, so two results with the same link have equal ids.
        return tmplObject.url;
    }

    @Override
    public String getModelType() {
        // String.valueOf turns the object's type into the text form the model reports.
        return String.valueOf(tmplObject.type);
    }

    @Override
    public String getName() {
        return tmplObject.title;
    }

    @Override
    public String getDesc(Context context) {
        return tmplObject.desc;
    }

    @Override
    public void onClick(Context context, View view) {
        UrlNavigator.open(context, tmplObject.url, null);
    }
}
