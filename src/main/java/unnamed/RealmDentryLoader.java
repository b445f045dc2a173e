package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;

/** Tells whether a file lies in the space of the exclusive (realm) org the user is in. */
public final class RealmDentryLoader {
    private RealmDentryLoader() {
    }

    public static void load(DentryModel dentry, Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        RealmInterface realm = RealmInterface.getInstance();
        long realmId = realm == null ? 0 : realm.getRealmId();
        callback.onSuccess(dentry != null && realmId > 0 && dentry.getOrgId() == realmId);
    }
}
