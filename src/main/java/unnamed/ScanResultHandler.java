package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alipay.mobile.mascanengine.MaScanResult;

/**
 * The default handling of a scanned code: a link opens the app's page for it, or the web view
 * when no page of the app takes it; any other text is shown in a dialog. The completion callback
 * hears when the handling is done (for text, when the dialog closes).
 */
public final class ScanResultHandler {
    private ScanResultHandler() {
    }

    public static void handleResult(Activity activity, MaScanResult result, boolean fromAlbum,
            QRCodeInterface.OnQRResultHandlerCompleted completed, boolean finishAfterOpen) {
        String text = result == null ? null : result.text;
        if (!DensityUtils.isActivityAlive(activity) || TextUtils.isEmpty(text)) {
            ScanDebugLog.log("handleResult", "nothing to handle, fromAlbum=" + fromAlbum);
            notifyCompleted(completed);
            return;
        }
        if (URLUtil.isNetworkUrl(text)) {
            Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
            boolean opened = navigator != null && navigator.from(activity).to(text);
            if (!opened) {
                Bundle extras = new Bundle();
                extras.putString("url", text);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, extras);
            }
            if (finishAfterOpen) {
                activity.finish();
            }
            notifyCompleted(completed);
            return;
        }
        Dialog dialog = new DDAppCompatAlertDialog.Builder(activity)
                .setTitle(R.string.scan_result_text_title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        dialog.setOnDismissListener(d -> notifyCompleted(completed));
    }

    private static void notifyCompleted(QRCodeInterface.OnQRResultHandlerCompleted completed) {
        if (completed != null) {
            completed.onCompleted();
        }
    }
}
