/*
 * Holds one batch of changed mail snippets together with a single reason code. The batch is fixed
 * when the model is built, and readers get the reason and the list through the two getters.
 */
package com.alibaba.alimei.sdk.model;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.alimei.framework.datasource.DataGroupModel;

/**
 * Announces changed mails and why: 1 added, 2 updated, 3 deleted.
 */
public class MailGroupModel extends DataGroupModel {
    public static final int REASON_ADD = 1;
    public static final int REASON_UPDATE = 2;
    public static final int REASON_DELETE = 3;

    private final int changeReason;
    private final List<MailSnippetModel> mails = new ArrayList<>();

    /**
     * Copies the given mails into the model's own list, so later changes to the caller's list
     * don't reach it. A null list leaves the model empty. The reason is stored as given and is not
     * checked against the three codes.
     */
    public MailGroupModel(int changeReason, List<MailSnippetModel> mails) {
        this.changeReason = changeReason;
        if (mails != null) {
            this.mails.addAll(mails);
        }
    }

    public int getChangeReason() {
        return changeReason;
    }

    /**
     * Returns the model's own list, not a copy, so changes made through it change this model.
     */
    public List<MailSnippetModel> getMails() {
        return mails;
    }
}
