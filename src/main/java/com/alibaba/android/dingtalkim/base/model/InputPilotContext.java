package com.alibaba.android.dingtalkim.base.model;

/**
 * The input of a chat page as the input pilot sees it: the conversation, the message replied to,
 * the rich text typed so far, the pilot's transaction and the quote shown above the input.
 */
public class InputPilotContext {
    private String cid;
    private Long msgId;
    private String payloadV2;
    private String transactionId;
    private String quoteContent;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** The id of the message replied to; null without a reply. */
    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getPayloadV2() {
        return payloadV2;
    }

    public void setPayloadV2(String payloadV2) {
        this.payloadV2 = payloadV2;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }
}
