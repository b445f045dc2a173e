package com.alibaba.alimei.framework.task;

/**
 * A task bound to one logged-in mail account by its local id.
 */
public abstract class AccountTask extends AbsTask {
    /** The account's mail server, for tasks that call it. */
    public String host;
    private AutoTryTaskPolicy.AutoTryFailure mAutoTryFailure = AutoTryTaskPolicy.AutoTryFailure.Delete;
    private AutoTryTaskPolicy.AutoTryFailureHandler mAutoTryFailureHandler;

    public AccountTask() {
    }

    public AccountTask(long accountId) {
        super(accountId);
    }

    /** A task tried again on the given networks, with what becomes of it once its tries run out. */
    public AccountTask(long accountId, AutoTryTaskPolicy.AutoTryNetwork network,
            AutoTryTaskPolicy.AutoTryFailure failure, AutoTryTaskPolicy.AutoTryFailureHandler failureHandler) {
        super(accountId);
        setAutoTryNetwork(network);
        mAutoTryFailure = failure;
        mAutoTryFailureHandler = failureHandler;
    }

    public AutoTryTaskPolicy.AutoTryFailure getAutoTryFailure() {
        return mAutoTryFailure;
    }

    @Override
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        return mAutoTryFailureHandler;
    }
}
