package com.alibaba.alimei.framework.task;

/**
 * A task bound to one logged-in mail account by its local id.
 */
public abstract class AccountTask extends AbsTask {
    public AccountTask() {
    }

    public AccountTask(long accountId) {
        super(accountId);
    }
}
