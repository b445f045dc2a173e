package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** One page of an animated emotion search: the emotions, the cursor of the next page and whether there is one. */
public class DynamicEmotionSearchModel {
    public List<DynamicEmotionModel> emotions;
    public Long nextCursor;
    public Boolean hasMore;
}
