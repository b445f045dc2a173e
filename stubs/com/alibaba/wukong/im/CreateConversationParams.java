/*
 * Stand-in for the IM client library's conversation creation parameters (outside code, not
 * served by any registry): title, icon, first message, members, type mask, tag and extension.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

public class CreateConversationParams {
    private String title;
    private String icon;
    private Message message;
    private List<Long> openIds;
    private int typeMask;
    private long tag;
    private Map<String, String> extension;
    private boolean forceRpcIfLocalNotExist;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setOpenIds(List<Long> openIds) {
        this.openIds = openIds;
    }

    public void setTypeMask(int typeMask) {
        this.typeMask = typeMask;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    /** Whether to ask the server when no local conversation matches. */
    public void setForceRpcIfLocalNotExist(boolean force) {
        this.forceRpcIfLocalNotExist = force;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public Message getMessage() {
        return message;
    }

    public List<Long> getOpenIds() {
        return openIds;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public long getTag() {
        return tag;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public boolean isForceRpcIfLocalNotExist() {
        return forceRpcIfLocalNotExist;
    }
}
