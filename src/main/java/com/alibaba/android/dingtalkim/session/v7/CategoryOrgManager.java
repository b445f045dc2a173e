package com.alibaba.android.dingtalkim.session.v7;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.PreferenceUtils2;

/**
 * The organisations the organisation categories of the session list are made of: their ids,
 * kept on this device under a user key and read into memory by init.
 */
public final class CategoryOrgManager {
    private static final String KEY_ORG_IDS = "im_category_org_ids";
    private static final CategoryOrgManager INSTANCE = new CategoryOrgManager();

    private volatile Set<Long> orgIds = Collections.emptySet();

    private CategoryOrgManager() {
    }

    public static CategoryOrgManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored organisation ids, for the user signed in now. */
    public void init() {
        Set<Long> ids = new HashSet<>();
        Set<String> stored = PreferenceUtils2.getUserStringSet(KEY_ORG_IDS, Collections.<String>emptySet());
        if (stored != null) {
            for (String value : stored) {
                try {
                    ids.add(Long.parseLong(value));
                } catch (NumberFormatException ignored) {
                    // a damaged entry is skipped
                }
            }
        }
        orgIds = Collections.unmodifiableSet(ids);
    }

    public boolean isCategoryOrg(long orgId) {
        return orgIds.contains(orgId);
    }
}
