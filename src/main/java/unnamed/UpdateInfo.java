package unnamed;

/**
 * A firmware update the update server offers: its version, where the package is, whether it must
 * be installed (force) or may wait for the user to ask (silent), and the key its dismissals are
 * counted under.
 */
public class UpdateInfo {
    private final String version;
    private final String downloadUrl;
    private final boolean force;
    private final boolean silent;
    private final String dismissKey;

    public UpdateInfo(String version, String downloadUrl, boolean force, boolean silent, String dismissKey) {
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.force = force;
        this.silent = silent;
        this.dismissKey = dismissKey;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getDismissKey() {
        return dismissKey;
    }
}
