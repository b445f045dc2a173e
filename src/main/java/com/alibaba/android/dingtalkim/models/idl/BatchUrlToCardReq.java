package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/**
 * Asks for the cards of several links of a conversation's message; ogpOnly asks only for what
 * the pages say of themselves (title, description, picture).
 */
public class BatchUrlToCardReq {
    public String cid;
    public Boolean ogpOnly;
    public List<UrlModel> urlModels;
}
