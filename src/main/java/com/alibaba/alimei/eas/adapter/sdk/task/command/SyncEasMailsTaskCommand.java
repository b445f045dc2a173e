/*
 * Describes a mail-sync job for one account and folder that can be put into a Parcel and later
 * turned into a SyncEasMailsTask. Instances are built directly or rebuilt from a Parcel through
 * CREATOR, and writeToParcel and the Parcel constructor use the same field order. genBizUUID
 * yields a key per account and folder, and buildCommandTask passes all four fields on to the task.
 * Each overridable method first asks the instrumentation hook in $surgeonFlag whether it handles
 * that call; if it does, the hook's result is returned and the body below is skipped.
 */
package com.alibaba.alimei.eas.adapter.sdk.task.command;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.eas.adapter.sdk.task.SyncEasMailsTask;
import com.alibaba.alimei.framework.task.AbstractTaskCommand;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.CommandTask;

public class SyncEasMailsTaskCommand extends AbstractTaskCommand {
    private static transient ISurgeon $surgeonFlag;
    private final static String TAG = "SyncEasMailsTaskCommand";

    private final int mSyncType;
    private final long mFolderId;
    private String mUUID;
    private boolean mPushSync;

    /**
     * Leaves mPushSync false; the four-argument constructor is the way to request a push sync.
     */
    public SyncEasMailsTaskCommand(String accountName, int syncType, long folderId) {
        super(accountName);
        this.mSyncType = syncType;
        this.mFolderId = folderId;
    }

    @Override
    public String genBizUUID(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "413524190")) {
            return (String) surgeon.surgeon$dispatch("413524190", new Object[]{this, context});
        }
        // Built once and then cached. Sync type and push flag are not part of the key, so for
        // account "acc" and folder 12 every such command yields "SyncEasMailsTaskCommand:acc:12".
        // mUUID is not parcelled, so a rebuilt copy recomputes the same value.
        if (mUUID == null) {
            mUUID = TAG + ":" + mAccountName + ":" + mFolderId;
        }
        return mUUID;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "95965785")) {
            surgeon.surgeon$dispatch("95965785", new Object[]{this, parcel, i});
            return;
        }
        // Parent fields go first. The order int, long, int must match the Parcel constructor
        // exactly, or every later read is shifted; the boolean travels as an int via getIntValue
        // and is read back with getBooleanValue.
        writeToParcelParent(parcel, i);
        parcel.writeInt(this.mSyncType);
        parcel.writeLong(this.mFolderId);
        parcel.writeInt(getIntValue(this.mPushSync));
    }

    public SyncEasMailsTaskCommand(String accountName, int syncType, long folderId, boolean pushSync) {
        super(accountName);
        this.mSyncType = syncType;
        this.mFolderId = folderId;
        this.mPushSync = pushSync;
    }

    public SyncEasMailsTaskCommand(Parcel parcel) {
        // Reads the parent's fields before this class's own, mirroring writeToParcel.
        buildFromParcel(parcel);
        this.mSyncType = parcel.readInt();
        this.mFolderId = parcel.readLong();
        this.mPushSync = getBooleanValue(parcel.readInt());
    }

    @Override
    public CommandTask buildCommandTask(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-435086242")) {
            return (CommandTask) surgeon.surgeon$dispatch("-435086242", new Object[]{this, context});
        }
        // The task takes the folder id before the sync type, which is the reverse of this class's
        // constructor order.
        return new SyncEasMailsTask(mAccountName, mFolderId, mSyncType, mPushSync);
    }

    public static final Parcelable.Creator<SyncEasMailsTaskCommand> CREATOR = new Parcelable.Creator<SyncEasMailsTaskCommand>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public SyncEasMailsTaskCommand createFromParcel(Parcel parcel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-320330570")) {
                return (SyncEasMailsTaskCommand) surgeon.surgeon$dispatch("-320330570", new Object[]{this, parcel});
            }
            // Delegates to the Parcel constructor, so the read order is defined in one place.
            return new SyncEasMailsTaskCommand(parcel);
        }

        @Override
        public SyncEasMailsTaskCommand[] newArray(int i) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-367840643")) {
                return (SyncEasMailsTaskCommand[]) surgeon.surgeon$dispatch("-367840643", new Object[]{this, i});
            }
            // Returns an array of i null slots, as Parcelable.Creator requires.
            return new SyncEasMailsTaskCommand[i];
        }
    };

}
