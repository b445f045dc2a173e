package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The celebration keywords and the animations they trigger, as the server sends them. */
public class CelebrateListModel {
    public Long version;
    public List<String> keywords;
}
