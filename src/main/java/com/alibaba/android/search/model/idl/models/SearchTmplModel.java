package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of a templated search result; the part of its template that is filled tells its kind.
 */
public class SearchTmplModel {
    public SearchDocumentCardModel documentCard;
}
