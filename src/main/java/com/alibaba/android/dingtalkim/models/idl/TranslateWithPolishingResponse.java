package com.alibaba.android.dingtalkim.models.idl;

/**
 * A polished text, whole or in part while the server streams it: the text, its kind (2 means a
 * structured JSON text) and the kind of reply.
 */
public class TranslateWithPolishingResponse {
    public String polishedContent;
    public Integer polishedContentType;
    public Integer type;
}
