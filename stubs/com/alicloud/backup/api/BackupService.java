/*
 * Stand-in for the cloud-drive backup SDK's service (outside code, not served by any registry). No
 * drive account is signed in here: backup is off, the SDK has no app
 * configuration, and requests carry an empty authorization.
 */
package com.alicloud.backup.api;

public class BackupService {
    public static final BackupService instance = new BackupService();

    /** The app's settings for the SDK (its version); null before the app configures it. */
    public static AppConfig appConfig() {
        return null;
    }

    /** The signed-in drive account's authorization header value; empty when none is signed in. */
    public static String authorization() {
        return "";
    }

    /** Whether the user switched backup on; never, with no drive account signed in. */
    public boolean isBackupEnabled() {
        return false;
    }

    /** The app's settings for the SDK. */
    public interface AppConfig {
        String versionName();
    }
}
