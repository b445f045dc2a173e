package com.alibaba.alimei.framework.task;

import unnamed.CommandTask;

/**
 * A task of one mail account that the engine tries again when it fails: up to getMaxTry times, on
 * the networks its policy allows. Its state is kept as a string (serializeTaskContext) and read
 * back before each try (unserializeTaskContext).
 */
public abstract class AbsTask extends CommandTask {
    private long mAccountId;
    private int mCurrentTryCount;
    private boolean mContextChanged;
    private AutoTryTaskPolicy.AutoTryNetwork mAutoTryNetwork = AutoTryTaskPolicy.AutoTryNetwork.All;

    public AbsTask() {
    }

    public AbsTask(long accountId) {
        mAccountId = accountId;
    }

    public long getAccountId() {
        return mAccountId;
    }

    public void setAccountId(long accountId) {
        mAccountId = accountId;
    }

    /** Whether a try may run: only a task of an account (a local id above 0) can. */
    public boolean canExecute() {
        return mAccountId > 0;
    }

    public String getTaskName() {
        return getClass().getSimpleName();
    }

    /** Tries in all, the first one included. */
    public int getMaxTry() {
        return 1;
    }

    /** How long one try may run, in milliseconds. */
    public long getTaskTimeout() {
        return 60000;
    }

    /** Who hears when the tries run out; null for nobody. */
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        return null;
    }

    public String serializeTaskContext() {
        return null;
    }

    public void unserializeTaskContext(String context) {
    }

    /** Tries made so far, the current one included. */
    public int getCurrentTryCount() {
        return mCurrentTryCount;
    }

    void setCurrentTryCount(int count) {
        mCurrentTryCount = count;
    }

    /** Marks the state as changed, so the engine keeps the new one for the next try. */
    public void setContextChanged(boolean changed) {
        mContextChanged = changed;
    }

    boolean isContextChanged() {
        return mContextChanged;
    }

    public AutoTryTaskPolicy.AutoTryNetwork getAutoTryNetwork() {
        return mAutoTryNetwork;
    }

    public void setAutoTryNetwork(AutoTryTaskPolicy.AutoTryNetwork network) {
        mAutoTryNetwork = network == null ? AutoTryTaskPolicy.AutoTryNetwork.All : network;
    }
}
