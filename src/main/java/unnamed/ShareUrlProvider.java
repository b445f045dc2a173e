package unnamed;

/**
 * The page that lists what personal information the app shares with others.
 */
public final class ShareUrlProvider {
    static final String SHARE_INFO_URL = "https://qr.office.example/setting/share_personal_info.html";

    private ShareUrlProvider() {
    }

    public static String getShareUrl() {
        return SHARE_INFO_URL;
    }
}
