package com.alibaba.android.dingtalk.userbase.model.bizcard;

import java.io.Serializable;

/**
 * A business card to save to the signed-in user's card holder: whose card and where it was
 * collected.
 */
public class BusinessCardObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The uid of the card's owner. */
    public long userId;
    /** Where the card was collected, such as "IndustryGroup". */
    public String source;
}
