package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * Runs a click on an entry of the "mine" page: an entry marked by its ad slot has the mark
 * cleared first; then the entry's own listener handles the click, or else its action URL opens
 * (an app page, else a web page).
 */
public final class CubeClickHelper {
    private CubeClickHelper() {
    }

    public static void handleClick(View view, CubeModel model, AdsViewObject adsViewObject) {
        if (view == null || model == null) {
            return;
        }
        if (adsViewObject != null && adsViewObject.isShow() && !TextUtils.isEmpty(model.adsWidgetId)) {
            AdsInterface.getInterfaceImpl().clickStatistics(model.adsWidgetId);
            AdsInterface.getInterfaceImpl().setWidgetHiden(model.adsWidgetId, true);
        }
        if (model.clickListener != null && model.clickListener.onClick(view)) {
            return;
        }
        if (model.actionConfig != null && !TextUtils.isEmpty(model.actionConfig.url)) {
            Context context = view.getContext();
            MainModuleInterface.getInstance().openUrl(context instanceof Activity ? (Activity) context : null,
                    Uri.parse(model.actionConfig.url), null);
        }
    }
}
