package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionDetailModel;
import com.alibaba.android.teleconf.mozi.biz.purchase.ConfBizFunction;

/** Whether a meeting has a paid business function, as its business service reports it. */
public final class ConfFeatureUtils {
    private static final int STATUS_AVAILABLE = 1;

    private ConfFeatureUtils() {
    }

    /** True when the meeting lists the function with status 1. */
    public static boolean isFunctionEnabled(IConfSession session, ConfBizFunction function) {
        if (session == null || function == null) {
            return false;
        }
        IConfSession.ConfBusinessService service = session.getConfBusinessService();
        if (service == null) {
            return false;
        }
        MoziFunctionDetailModel model = service.getFunctionDetailModel(function.getKey());
        return model != null && model.status != null && model.status == STATUS_AVAILABLE;
    }

    /** Tells the user the function is not available in this meeting. */
    public static void promptFunctionUnavailable(IConfSession session, Context context, ConfBizFunction function) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), R.string.dt_conf_function_unavailable, Toast.LENGTH_SHORT).show();
    }
}
