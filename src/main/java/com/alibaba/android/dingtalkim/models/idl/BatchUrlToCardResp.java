package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;
import java.util.Map;

/**
 * The cards of a batch of links: the older card form, the newer preview form (one card a link)
 * and extra values of the answer.
 */
public class BatchUrlToCardResp {
    public List<LinkCardInfoModel> linkCardInfos;
    public List<LinkCardInfoModel> linkCardInfosV2;
    public Map<String, String> extension;
}
