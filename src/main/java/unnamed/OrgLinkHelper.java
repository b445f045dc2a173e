package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The org's link to its smart devices (the "contact" config switch "org_link_<orgId>").
 */
public final class OrgLinkHelper {
    private OrgLinkHelper() {
    }

    public static boolean isLinkable(long orgId) {
        return orgId > 0 && GaeaConfigInterface.getInstance().getBoolean("contact", "org_link_" + orgId, false);
    }

    /** The address with the page it is opened from as its "source"; null for none. */
    public static Uri withSource(String url, String source) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("source", source).build();
    }
}
