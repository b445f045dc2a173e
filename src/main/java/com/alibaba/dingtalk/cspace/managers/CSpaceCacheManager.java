/*
 * Clears the cached space data of the current default account, reached through a lazily created
 * singleton whose getInstance is synchronized so that only one instance is ever built.
 */
package com.alibaba.dingtalk.cspace.managers;

import android.text.TextUtils;

import unnamed.CSpaceProvider;
import unnamed.AppContextHolder2;

public class CSpaceCacheManager {
    public static CSpaceCacheManager instance;

    public interface CSpaceCacheListener {
        void cacheSize(long size);
    }

    private CSpaceCacheManager() {
    }

    public static synchronized CSpaceCacheManager getInstance() {
        if (instance == null) {
            instance = new CSpaceCacheManager();
        }
        return instance;
    }

    public void clearCache2() {
        String defaultAccountName = AppContextHolder2.getAccountManager().getDefaultAccountName();
        // A null or empty default account name means there is nothing to clear, so the call
        // quietly returns.
        if (TextUtils.isEmpty(defaultAccountName)) {
            return;
        }
        CSpaceProvider.getCSpace(defaultAccountName).clearCache();
    }
}
