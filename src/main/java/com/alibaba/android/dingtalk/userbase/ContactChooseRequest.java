package com.alibaba.android.dingtalk.userbase;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What the contact chooser is asked to show and do: which sources to list, how many people may be
 * picked, and the logic that runs on the people chosen. Built with {@link Builder}; it travels to
 * the chooser page in the page's extras, and the extras it carries are added to them.
 */
public class ContactChooseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** What runs on the people chosen; it travels with the request, so it is Serializable. */
    public Serializable chooseLogic;
    public String statisticFrom;
    public String identifyFlag;
    /** The conversation the choosing starts from, or null. */
    public String conversationId;
    public boolean multiSelect;
    public boolean showOrgContacts;
    public boolean showExternalContacts;
    public boolean showLocalContacts;
    public boolean showGroups;
    public boolean showFriends;
    public boolean filterMyself;
    public boolean showRecent;
    public boolean needConfirm;
    public String title;
    public int chooseMode;
    /** The most people that may be chosen. */
    public int countLimit;
    /** The tip shown when the limit is reached. */
    public String countLimitStr;
    /** Extras for the chooser page; a Bundle is not Serializable, so they go into the page's extras. */
    public transient Bundle extras;

    public static class Builder {
        private final ContactChooseRequest request = new ContactChooseRequest();

        public Builder setChooseLogic(Serializable chooseLogic) {
            request.chooseLogic = chooseLogic;
            return this;
        }

        public Builder setStatisticFrom(String statisticFrom) {
            request.statisticFrom = statisticFrom;
            return this;
        }

        public Builder setIdentifyFlag(String identifyFlag) {
            request.identifyFlag = identifyFlag;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            request.conversationId = conversationId;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            request.multiSelect = multiSelect;
            return this;
        }

        public Builder setShowOrgContacts(boolean show) {
            request.showOrgContacts = show;
            return this;
        }

        public Builder setShowExternalContacts(boolean show) {
            request.showExternalContacts = show;
            return this;
        }

        public Builder setShowLocalContacts(boolean show) {
            request.showLocalContacts = show;
            return this;
        }

        public Builder setShowGroups(boolean show) {
            request.showGroups = show;
            return this;
        }

        public Builder setShowFriends(boolean show) {
            request.showFriends = show;
            return this;
        }

        public Builder setFilterMyself(boolean filterMyself) {
            request.filterMyself = filterMyself;
            return this;
        }

        public Builder setShowRecent(boolean show) {
            request.showRecent = show;
            return this;
        }

        public Builder setNeedConfirm(boolean needConfirm) {
            request.needConfirm = needConfirm;
            return this;
        }

        public Builder setTitle(String title) {
            request.title = title;
            return this;
        }

        public Builder setChooseMode(int chooseMode) {
            request.chooseMode = chooseMode;
            return this;
        }

        public Builder setCountLimit(int countLimit) {
            request.countLimit = countLimit;
            return this;
        }

        public Builder setCountLimitStr(String countLimitStr) {
            request.countLimitStr = countLimitStr;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            request.extras = extras;
            return this;
        }

        public ContactChooseRequest build() {
            return request;
        }
    }
}
