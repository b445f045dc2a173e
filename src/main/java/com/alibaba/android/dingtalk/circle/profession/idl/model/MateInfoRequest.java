package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * One page request of the user's workmates: from the cursor, this many, with their profiles or not.
 */
public class MateInfoRequest {

    public Long cursor;

    public Integer size;

    public Boolean attachProfile;
}
