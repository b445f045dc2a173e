package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of the creator of a document found by search.
 */
public class SearchDocumentCreatorModel {
    public String displayName;
}
