package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The cloud drive SDK's entry: the account it works for, and mini apps opened over its pages. */
public final class SpaceSdk {
    /** The route that opens a mini app page (handled by the mini app container). */
    public static final String MINI_APP_ROUTE = "dingtalk://dingtalkclient/action/open_mini_app";

    private SpaceSdk() {
    }

    /** The account the cloud drive works for: the default account, else the user's id. */
    public static String getAccountName() {
        String name = AppContextHolder2.getAccountManager().getDefaultAccountName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return String.valueOf(AccountManager.getInstance().getAccount().getCurrentUid());
    }

    /**
     * Opens a page of a mini app over the activity, as a panel of the given height ("percent67":
     * two thirds of the screen) when asked to, with the bundle for its query. False when no mini
     * app container opened it.
     */
    public static boolean openMiniApp(Activity activity, String miniAppId, String page, String panelHeight, boolean asPanel,
            final Bundle query, Object callback, Object extra, Object options, boolean transparent) {
        if (activity == null || TextUtils.isEmpty(miniAppId)) {
            return false;
        }
        Uri.Builder uri = Uri.parse(MINI_APP_ROUTE).buildUpon()
                .appendQueryParameter("miniAppId", miniAppId)
                .appendQueryParameter("page", page == null ? "" : page);
        if (asPanel && panelHeight != null) {
            uri.appendQueryParameter("panelHeight", panelHeight);
        }
        if (transparent) {
            uri.appendQueryParameter("transparent", "true");
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator != null
                && navigator.from(activity).to(uri.build().toString(), intent -> query == null ? intent : intent.putExtras(query));
    }
}
