package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.user.idl.models.HrmEmpWithdrawVPO;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the HR flow that withdraws the member from the org's roster: the flow's own page when the
 * server gave one, else the app's withdraw page for the org.
 */
public final class WithdrawNavigator {
    static final String WITHDRAW_ROUTE = "https://qr.app.example/page/roster_withdraw";

    private WithdrawNavigator() {
    }

    public static boolean open(Activity activity, HrmEmpWithdrawVPO withdraw, long orgId) {
        if (activity == null) {
            return false;
        }
        String url = withdraw != null && !TextUtils.isEmpty(withdraw.withdrawLink)
                ? withdraw.withdrawLink
                : Uri.parse(WITHDRAW_ROUTE).buildUpon().appendQueryParameter("orgId", String.valueOf(orgId)).toString();
        Navigator navigator = (Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT);
        return navigator.from(activity).to(url);
    }
}
