package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a new conversation is made of, handed to the helper that creates it.
 */
public class CreateConvParam implements Serializable {
    /** The members besides the signed-in user. */
    public List<Long> uids;
    public String title;
    /** A group even with one other member. */
    public boolean group;
}
