package com.alibaba.android.dingtalkim.base.util;

/**
 * How to open a conversation: which one (cid), whether in a new task, where the request came from
 * (sourceType, for statistics) and whether the chat opens directly without the session list.
 */
public class NavConversationParam {
    private final String cid;
    private final boolean newTask;
    private final int sourceType;
    private final boolean directOpen;

    private NavConversationParam(Builder builder) {
        this.cid = builder.cid;
        this.newTask = builder.newTask;
        this.sourceType = builder.sourceType;
        this.directOpen = builder.directOpen;
    }

    public String getCid() {
        return cid;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isDirectOpen() {
        return directOpen;
    }

    /** Builds a {@link NavConversationParam}. */
    public static class Builder {
        private String cid;
        private boolean newTask;
        private int sourceType;
        private boolean directOpen;

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder newTask(boolean newTask) {
            this.newTask = newTask;
            return this;
        }

        public Builder sourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder directOpen(boolean directOpen) {
            this.directOpen = directOpen;
            return this;
        }

        public NavConversationParam build() {
            return new NavConversationParam(this);
        }
    }
}
