package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

/**
 * What to forward: either a chat message (the conversation it is in and its id, with the menu
 * seed of the menu it was forwarded from) or a space file (its SpaceDo, the organisation it
 * belongs to and the picture's orientation), and the conversation to forward it to when known.
 */
public class MessageForwardObject {
    private String forwardKey;
    private String fromCid;
    private String toCid;
    private long mid;
    private long menuSeed;
    private long orgId;
    private SpaceDo spaceDo;
    private int orientation;
    private Message message;
    private String bizType;
    private String bizData;
    private String mediaId;

    /** Forwards the message mid of conversation fromCid. */
    public MessageForwardObject(String fromCid, String forwardKey, long mid, long menuSeed) {
        this.fromCid = fromCid;
        this.forwardKey = forwardKey;
        this.mid = mid;
        this.menuSeed = menuSeed;
    }

    /** Forwards a space file of organisation orgId. */
    public MessageForwardObject(String forwardKey, long orgId, SpaceDo spaceDo, int orientation) {
        this.forwardKey = forwardKey;
        this.orgId = orgId;
        this.spaceDo = spaceDo;
        this.orientation = orientation;
    }

    /** True when there is something to forward: a message id above zero or a space file. */
    public boolean isParamValid() {
        return mid > 0 || spaceDo != null;
    }

    public String getForwardKey() {
        return forwardKey;
    }

    public String getFromCid() {
        return fromCid;
    }

    public String getToCid() {
        return toCid;
    }

    public void setToCid(String toCid) {
        this.toCid = toCid;
    }

    public long getMid() {
        return mid;
    }

    public long getMenuSeed() {
        return menuSeed;
    }

    public long getOrgId() {
        return orgId;
    }

    public SpaceDo getSpaceDo() {
        return spaceDo;
    }

    public int getOrientation() {
        return orientation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = TextUtils.isEmpty(mediaId) ? null : mediaId;
    }
}
