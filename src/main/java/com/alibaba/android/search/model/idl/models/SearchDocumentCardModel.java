/*
 * Holds a document result as the server sends it, nesting the icon, space, edit status and creator
 * models; its log fields arrive as one string.
 */
package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of a document search result card.
 */
public class SearchDocumentCardModel {
    public String id;
    public String fileType;
    public SearchIconModel icon;
    public String title;
    public String description;
    public SearchDocumentSpaceModel space;
    public SearchDocumentEditStatusModel editStatus;
    public SearchDocumentCreatorModel creator;
    public String url;
    public String logMap;
}
