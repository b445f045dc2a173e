package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.framework.displayer.Displayer;
import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's mail accounts as this device keeps them (the list the server last gave, and the
 * accounts logged in here), with the account the mail screens show. Observers hear each reload.
 */
public class MailAccountManager extends Displayer<CMailAccountModel> {
    private static final String PREFS = "mail_accounts";
    private static final MailAccountManager INSTANCE = new MailAccountManager();

    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    private MailAccountManager() {
        super(null);
    }

    public static MailAccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String listKey(long uid) {
        return "accounts_" + uid;
    }

    /** The accounts of the user, in the order they were added. */
    public synchronized List<CMailAccountModel> getAccountModels(long uid) {
        String json = prefs().getString(listKey(uid), null);
        List<CMailAccountModel> list = json == null ? null
                : gson.fromJson(json, new TypeToken<List<CMailAccountModel>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public CMailAccountModel getCMailAccountByAccountName(long uid, String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        for (CMailAccountModel model : getAccountModels(uid)) {
            if (accountName.equalsIgnoreCase(model.accountName)) {
                return model;
            }
        }
        return null;
    }

    public CMailAccountModel getCMailAccountByOrgIdAndAccountName(long uid, long orgId, String accountName) {
        CMailAccountModel model = getCMailAccountByAccountName(uid, accountName);
        return model != null && model.orgId == orgId ? model : null;
    }

    /** Whether the organisation's mail has accounts shared with the user. */
    public boolean hasSharedAccounts(long uid, long orgId) {
        for (CMailAccountModel model : getAccountModels(uid)) {
            if (model.orgId == orgId && !model.orgMasterAccount && !TextUtils.isEmpty(model.accountName)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the account, or replaces the one with the same address; observers hear of it. */
    public synchronized CMailAccountModel saveAccount(CMailAccountModel model) {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        List<CMailAccountModel> list = getAccountModels(uid);
        long nextId = 1;
        for (int i = list.size() - 1; i >= 0; i--) {
            CMailAccountModel old = list.get(i);
            nextId = Math.max(nextId, old._id + 1);
            if (old.accountName != null && old.accountName.equalsIgnoreCase(model.accountName)) {
                model._id = old._id;
                list.remove(i);
            }
        }
        if (model._id <= 0) {
            model._id = nextId;
        }
        list.add(model);
        prefs().edit().putString(listKey(uid), gson.toJson(list)).apply();
        notifyDataChanged();
        return model;
    }

    public CMailAccountModel getCurrentAccountModel() {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        String current = prefs().getString("current_" + uid, null);
        CMailAccountModel model = getCMailAccountByAccountName(uid, current);
        if (model == null) {
            List<CMailAccountModel> list = getAccountModels(uid);
            return list.isEmpty() ? null : list.get(0);
        }
        return model;
    }

    /** The name of the current (default) account; null when none is signed in. */
    public String getDefaultAccountName() {
        CMailAccountModel model = getCurrentAccountModel();
        return model == null ? null : model.accountName;
    }

    public void setCurrentAccountModel(CMailAccountModel model) {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        prefs().edit().putString("current_" + uid, model == null ? null : model.accountName).apply();
    }

    @Override
    public void executeLoad() {
        notifyLoadSuccess();
    }

    /** Reloads the list kept here; the listener hears true once it is read. */
    public void executeLoad(ApiEventListener<Boolean> listener) {
        executeLoad();
        if (listener != null) {
            listener.onDataReceived(true);
        }
    }

    /**
     * Asks the server for the user's accounts. No mail server answers on this device, so the
     * listener hears a network error after the list kept here is shown again.
     */
    public void loadAccountFromRPC(final ApiEventListener<CMailAccountModel> listener) {
        executeLoad();
        main.post(() -> {
            if (listener != null) {
                listener.onException(SdkCalls.ERROR_CODE_NETWORK, SdkCalls.ERROR_NETWORK);
            }
        });
    }

    @Override
    public void onRelease() {
    }
}
