package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.util.List;

/**
 * One page of workmates, the cursor of the next page and whether there is one.
 */
public class MateInfoResponseObject {

    public List<MateInfoObject> mates;

    public Long nextCursor;

    public boolean hasMore;
}
