/*
 * Wraps a document card object whose id, type, title and description fill the model; a tap opens
 * the card's url.
 */
package com.alibaba.android.search.template.model;

import android.content.Context;
import android.view.View;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.SearchDocumentCardObject;

import unnamed.UrlNavigator;

/**
 * A document found by search, shown as a card; a tap opens the document's link.
 */
public class SearchTpDocumentCardModel extends BaseModel {
    private final SearchDocumentCardObject tmplObject;

    public SearchTpDocumentCardModel(SearchDocumentCardObject tmplObject) {
        this.tmplObject = tmplObject;
    }

    public SearchDocumentCardObject getTmplObject() {
        return tmplObject;
    }

    @Override
    public Object getId() {
        // Unlike the plain templated result, the id comes from the card's own id field and not
        // from its link.
        return tmplObject.id;
    }

    @Override
    public String getModelType() {
        // String.valueOf turns the card's type into the text form the model reports.
        return String.valueOf(tmplObject.type);
    }

    @Override
    public String getName() {
        return tmplObject.title;
    }

    @Override
    public String getDesc(Context context) {
        return tmplObject.description;
    }

    @Override
    public void onClick(Context context, View view) {
        UrlNavigator.open(context, tmplObject.url, null);
    }
}
