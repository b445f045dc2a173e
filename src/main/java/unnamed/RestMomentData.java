package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * A rest moment the mini profile offers: its text and the page a tap opens, drawn on the status
 * pill's background in the secondary text colour.
 */
public class RestMomentData {
    private final String text;
    private final String url;

    public RestMomentData(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public int getBackgroundRes() {
        return R.drawable.bg_corner_select_org_mini_profile_personal_status_v2;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return ResourceUtils.getColor(R.color.ui_common_level2_base_color);
    }

    public void open(Activity activity) {
        if (!TextUtils.isEmpty(url)) {
            MainModuleInterface.getInstance().openUrl(activity, Uri.parse(url), null);
        }
    }
}
