/*
 * Base for account tasks that push pending message changes to the server; subclasses pick the
 * items and build and send the request. execute resets the run state, loads the waiting list and
 * calls continueSync. continueSync gathers items from currentPosition onward into syncedList, sets
 * each into the request parameters and sends them through executeSyncUpdate. The callback hands
 * the batch to handleMessageSyncResult, in the first argument on success and in the second on a
 * network or service error. host is the only task context saved by serialization.
 */
package unnamed;

import com.alibaba.alimei.framework.task.AccountTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.MailsUpdateResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MailboxDatasource;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatically retried message synchronization task
 */
public abstract class MailSyncTask extends AccountTask {

    /**
     * Items reported synced so far in this run, summed over batch sizes.
     */
    public int currentCount = 0;
    /**
     * Index into waitingSyncList of the next item to send.
     */
    public int currentPosition = 0;
    public List<MessageSync> waitingSyncList = null;
    public int totalSize = 0;
    /**
     * Items of the batch in flight; continueSync clears and refills it.
     */
    public ArrayList<MessageSync> syncedList = new ArrayList<>();
    public MessageDatasource messageDatasource;
    public MailboxDatasource mailboxDatasource;
    /**
     * Set only by the success callback; execute returns whatever it holds once continueSync
     * returns.
     */
    public boolean completed = false;

    public MailSyncTask() {
    }

    /**
     * Retries under every network state and deletes the task after failure; the parent gets no
     * context, so host is kept here.
     */
    public MailSyncTask(String host, long accountId) {
        super(accountId, AutoTryTaskPolicy.AutoTryNetwork.All, AutoTryTaskPolicy.AutoTryFailure.Delete, null);
        setAccountId(accountId);
        this.host = host;
    }

    @Override
    public final boolean execute() {
        MailLogger.logInfo("execute " + this.getClass().getSimpleName());
        currentPosition = 0;
        currentCount = 0;
        waitingSyncList = null;
        // A new list, since the last turn of the previous run dropped the old one.
        syncedList = new ArrayList<>();
        // When canExecute() fails the run reports not done, before any datasource is fetched.
        if (!canExecute()) {
            return false;
        }

        messageDatasource = DatasourceCenter.getMessageDatasource();

        waitingSyncList = getWaitingSyncList();
        // A null or empty list counts as success, with no request sent.
        if (waitingSyncList == null || waitingSyncList.size() <= 0) {
            MailLogger.logInfo("no mWaitingSync message list");
            return true;
        }

        totalSize = waitingSyncList.size();

        continueSync(new RpcCallback<MailsUpdateResult>() {

            @Override
            public void onSuccess(MailsUpdateResult mailsUpdateResult) {
                // With 5 waiting items the batch holds all 5, so currentPosition and currentCount
                // both reach 5. Then 5+1 >= 5 marks the last turn and completed becomes true.
                currentCount += syncedList.size();
                messageDatasource.handleMessageSyncResult(syncedList, null, mailsUpdateResult);
                MailLogger.logInfo("mCurrentCount " + currentCount);
                // if it is the last turn to sync
                if (currentPosition + 1 >= totalSize) {
                    // The run's references are dropped after the last turn; execute builds a new
                    // syncedList next time.
                    messageDatasource = null;
                    waitingSyncList = null;
                    syncedList = null;
                    if (currentCount + 1 >= totalSize) {
                        completed = true;
                    } else {
                        completed = false;
                    }
                } else {
                    completed = false;
                    // Sends the next batch from currentPosition with this same callback.
                    continueSync(this);
                }
            }

            @Override
            public void onNetworkException(NetworkException e) {
                // The batch goes in the second argument with a null result; completed keeps its
                // previous value.
                messageDatasource.handleMessageSyncResult(null, syncedList, null);
                MailLogger.logDebug("sync " + MailSyncTask.this.getClass().getSimpleName() + " error--->");
            }

            @Override
            public void onServiceException(ServiceException e) {
                messageDatasource.handleMessageSyncResult(null, syncedList, null);
                MailLogger.logDebug("sync " + MailSyncTask.this.getClass().getSimpleName() + " error--->");
            }

            @Override
            public void onPostExecute(MailsUpdateResult mailsUpdateResult) {
            }

        });

        return completed;
    }

    // executes the synchronization request for the current batch
    public abstract void executeSyncUpdate(String host, RpcCallback<MailsUpdateResult> callback);

    // subclass should return the MessageSync-s requiring synchronization
    public abstract List<MessageSync> getWaitingSyncList();

    // subclass should set the request parameters from the given MessageSync
    public abstract void handleSyncUpdateParams(MessageSync sync);

    // subclass should reset the parameters set for the previous batch
    public abstract void resetPreviousSyncParams();

    /**
     * Clears the batch and the previous request parameters, then sets every remaining item, from
     * currentPosition to the end, into the parameters and sends them in one request: the callback
     * handles the batch (syncedList) as a whole.
     */
    public final void continueSync(RpcCallback<MailsUpdateResult> callback) {
        // Clearing first keeps an earlier batch's items out of this request.
        syncedList.clear();
        resetPreviousSyncParams();
        MailLogger.logInfo("totalSize " + totalSize + ", currentPosition: " + currentPosition);
        // Runs while currentPosition < totalSize, so one batch spans every remaining item, indices
        // 0 to 4 for 5 items.
        while (currentPosition + 1 <= totalSize) {
            MessageSync sync = waitingSyncList.get(currentPosition);
            syncedList.add(sync);
            handleSyncUpdateParams(sync);
            currentPosition++;
        }
        executeSyncUpdate(host, callback);
    }

    @Override
    public int getMaxTry() {
        // Retry limit reported to the task framework.
        return 10;
    }

    @Override
    public AutoTryTaskPolicy.AutoTryFailureHandler getAutoTryFailureHandler() {
        return null;
    }

    @Override
    public String serializeTaskContext() {
        // Returned as the saved context and restored by unserializeTaskContext.
        return host;
    }

    @Override
    public void unserializeTaskContext(String serializedData) {
        host = serializedData;
    }
}
