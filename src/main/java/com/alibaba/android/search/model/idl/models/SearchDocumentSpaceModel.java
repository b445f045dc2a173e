package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of the space a document found by search lives in.
 */
public class SearchDocumentSpaceModel {
    public String type;
    public String name;
}
