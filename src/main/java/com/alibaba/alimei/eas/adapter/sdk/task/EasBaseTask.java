package com.alibaba.alimei.eas.adapter.sdk.task;

import unnamed.CommandTask;

/**
 * A task of one Exchange account, known by its account name (its address).
 */
public abstract class EasBaseTask extends CommandTask {
    protected final String mAccountName;

    public EasBaseTask(String accountName) {
        mAccountName = accountName;
    }
}
