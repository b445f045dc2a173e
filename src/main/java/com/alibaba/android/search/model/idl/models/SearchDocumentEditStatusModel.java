package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of the edit status of a document found by search; the timestamp is sent as text.
 */
public class SearchDocumentEditStatusModel {
    public String status;
    public String timestamp;
    public String displayText;
}
