package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The organisation ids of the user's organisations by corp id, as the contact module knows them;
 * ids found are kept for the next asks.
 */
public final class OrgInfoManager {
    private static final OrgInfoManager INSTANCE = new OrgInfoManager();

    private final Map<String, Long> orgIds = new ConcurrentHashMap<>();

    private OrgInfoManager() {
    }

    public static OrgInfoManager getInstance() {
        return INSTANCE;
    }

    /** 0 when the corp is not one of the user's. */
    public long getOrgIdByCorpId(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            return 0L;
        }
        Long known = orgIds.get(corpId);
        if (known != null) {
            return known;
        }
        long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
        if (orgId > 0) {
            orgIds.put(corpId, orgId);
        }
        return orgId;
    }
}
