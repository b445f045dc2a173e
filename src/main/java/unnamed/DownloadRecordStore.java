package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which cloud drive files an account downloaded, where to and how big (the "cspace_downloads_"
 * preferences of the account). A null path forgets the file.
 */
public final class DownloadRecordStore {
    private final String accountName;

    private DownloadRecordStore(String accountName) {
        this.accountName = accountName == null ? "" : accountName;
    }

    public static DownloadRecordStore getInstance(String accountName) {
        return new DownloadRecordStore(accountName);
    }

    public void updateDownloadInfo(long dentryId, String localPath, long size) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        String key = Long.toString(dentryId);
        if (localPath == null) {
            prefs.edit().remove(key + ".path").remove(key + ".size").apply();
        } else {
            prefs.edit().putString(key + ".path", localPath).putLong(key + ".size", size).apply();
        }
    }


    private SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences("cspace_downloads_" + accountName, Context.MODE_PRIVATE);
    }
}
