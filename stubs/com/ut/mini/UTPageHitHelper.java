/*
 * Stand-in for the analytics SDK's page hit helper (outside code, not served by any registry): it
 * knows the page name a screen reported last through setCurrentPageName; nothing is sent anywhere.
 */
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private volatile String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String pageName) {
        currentPageName = pageName;
    }
}
