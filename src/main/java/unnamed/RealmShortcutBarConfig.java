/*
 * Singleton that chooses which app data source backs the shortcut bar. init fills host with a
 * packaged source decoded from a Base64 config string, then obtains and initializes the shared
 * default source as inputPanel. selectDataSource returns host when a config flag is 1, inputPanel
 * when the trainee tip has been shown, and null otherwise.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.repository.RealmAppDataSource;

public class RealmShortcutBarConfig extends DataSourceHolder<RealmAppDataSource> {
    public final String configKey = "shortcut_bar_mobile_config_" + ConfigReader2.getString(R.string.app_corp_id);

    public static RealmShortcutBarConfig getInstance(){
        return RealmShortcutBarConfig.InstanceHolder.getInstance();
    }

    private RealmShortcutBarConfig() {
    }

    public static class InstanceHolder {
        public static RealmShortcutBarConfig instance = new RealmShortcutBarConfig();

        private InstanceHolder() {
        }

        public static RealmShortcutBarConfig getInstance(){
            return instance;
        }
    }

    public RealmAppDataSource getDataSource() {
        return selectDataSource();
    }

    public final RealmAppDataSource selectDataSource() {
        // The config flag is checked first, so it overrides the trainee-tip check.
        if (ConfigReader2.getInt(R.string.realm_config_for_app, 0) == 1) {
            return host;
        } else if (RealmInterface.getInstance().isTraineeTipShown()) {
            return inputPanel;
        } else {
            return null;
        }
    }

    public void init() {
        loadPkgShortcutData();
        initRealmSource();
    }

    public final void loadPkgShortcutData() {
        // Each call replaces host with a new packaged source.
        host = new com.alibaba.android.rimet.realm.appdock.repository.PackagedAppDataSource();
        String base64 = ConfigReader2.getString(R.string.pkg_exclusive_design_shortcut_bar);
        try {
            // Flag 2 is Base64.NO_WRAP; the decoded bytes go through the "p" codec into the
            // jump-app result.
            byte[] decode = Base64.decode(base64, 2);
            EntShortcutBarJumpAppResult res = (EntShortcutBarJumpAppResult) CodecProvider.get("p").cast(decode, EntShortcutBarJumpAppResult.class);
            if (host == null) {
                host = new com.alibaba.android.rimet.realm.appdock.repository.PackagedAppDataSource();
            }
            host.saveAppData(null, true, res, null);
            RealmLog.info("nx_design", "pkg init, save app data, shortcut app list size is " + res.result.size());

        } catch (Exception e) {
            RealmLog.error("[PkgFullConfig] decode shortcut app data failed, error msg: " + e.getMessage());
        }
    }

    public final void initRealmSource() {
        // The default source is fetched once, but init is called on it every time.
        if (inputPanel == null) {
            inputPanel = com.alibaba.android.rimet.realm.appdock.repository.DefaultAppDataSource.getInstance();
        }
        inputPanel.init();
    }
}
