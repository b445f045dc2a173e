package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A group bill as a chat message carries it: its name, the link that opens it, the amount the
 * reader is asked to pay, how far payment has got, and the bill's own status (1 collecting,
 * 2 expired, 3 finished, 4 stopped).
 */
public class GroupBillDo implements Serializable {
    public String billName;
    public String linkUrl;
    /** The amount the reader is asked to pay, as shown (e.g. "12.50"); empty when nothing is due. */
    public String payAmount;
    /** 1 when the reader has paid. */
    public int payState;
    public int billStatus;
    public int paidCount;
    public int totalCount;
    /** The user who started the bill and is paid by the others. */
    public long payerId;
}
