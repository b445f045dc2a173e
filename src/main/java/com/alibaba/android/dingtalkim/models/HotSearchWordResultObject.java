package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.List;

/** The words users search emotions for most, at a version. */
public class HotSearchWordResultObject implements Serializable {
    public long version;
    public List<String> hotSearchWords;
}
