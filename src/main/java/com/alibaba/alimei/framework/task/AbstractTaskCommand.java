package com.alibaba.alimei.framework.task;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppContextHolder;
import unnamed.CommandTask;

/**
 * A request for work of one mail account that can travel between processes as a Parcel.
 * executeCommand turns it into its task and hands that to the task engine; two commands with the
 * same business id (genBizUUID) do not wait in the engine at the same time.
 */
public abstract class AbstractTaskCommand implements Parcelable {
    protected String mAccountName;

    protected AbstractTaskCommand() {
    }

    public AbstractTaskCommand(String accountName) {
        mAccountName = accountName;
    }

    public abstract String genBizUUID(Context context);

    public abstract CommandTask buildCommandTask(Context context);

    public void executeCommand() {
        Context context = AppContextHolder.getAppContext();
        CommandTask task = buildCommandTask(context);
        if (task != null) {
            TaskEngine.getInstance().submit(genBizUUID(context), task);
        }
    }

    /** Writes this class's fields; subclasses call it first in writeToParcel. */
    protected void writeToParcelParent(Parcel parcel, int flags) {
        parcel.writeString(mAccountName);
    }

    /** Reads what writeToParcelParent wrote; subclasses call it first when built from a Parcel. */
    protected void buildFromParcel(Parcel parcel) {
        mAccountName = parcel.readString();
    }

    protected static int getIntValue(boolean value) {
        return value ? 1 : 0;
    }

    protected static boolean getBooleanValue(int value) {
        return value != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
