package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

/**
 * A call asked for by a search card's link ("uid" and/or "mobile" parameters): a person with an
 * account is called through the call module, else the dialer opens with the number.
 */
public class LinkCallRequest {
    private final Activity activity;
    private final String link;

    public LinkCallRequest(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    public void shoot() {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        UserIdentityObject user = new UserIdentityObject();
        user.uid = BooleanUtils.parseLong(uri.getQueryParameter("uid"), 0L);
        user.mobile = uri.getQueryParameter("mobile");
        if (user.uid > 0 && TelConfInterface.getInstance().hasImpl()) {
            TelConfInterface.getInstance().quickStartCall(activity, user, TelQuickStartSource.SEARCH);
        } else {
            SearchUtils.doAction(null, activity, user, SearchUtils.ActionType.TYPE_FREE_CALL);
        }
    }
}
