/*
 * Wraps a search entrance object as a result model. Its URL serves as both the result's id and
 * what a tap opens, its title and description fill the row, and the model type is whatever string
 * the creator passed in.
 */
package com.alibaba.android.search.template.model;

import android.content.Context;
import android.view.View;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.SearchTpEntranceObject;

import unnamed.UrlNavigator;

/**
 * An entrance found by search (a shortcut into a page); a tap opens its link.
 */
public class SearchTpEntranceModel extends BaseModel {
    private final String type;
    private final SearchTpEntranceObject tmplObject;

    public SearchTpEntranceModel(String type, SearchTpEntranceObject tmplObject) {
        this.type = type;
        this.tmplObject = tmplObject;
    }

    public SearchTpEntranceObject getTmplObject() {
        return tmplObject;
    }

    @Override
    public Object getId() {
        // Two entrances with the same URL share an id.
        return tmplObject.url;
    }

    @Override
    public String getModelType() {
        return type;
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
        // Opens the same URL that serves as the id, with no extra arguments.
        UrlNavigator.open(context, tmplObject.url, null);
    }
}
