package com.alibaba.android.dingtalkim.models;

import java.util.List;

/** Asks for the emotion packages the given organizations give their members. */
public class GetOrgEmotionPackageReqModel {
    public List<Long> orgIds;
}
