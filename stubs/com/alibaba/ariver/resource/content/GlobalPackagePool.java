/*
 * Stand-in for the mini-app container's pool of packages shared by all apps (outside code, not
 * served by any registry): the ids of the packages held.
 */
package com.alibaba.ariver.resource.content;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalPackagePool {
    private static final GlobalPackagePool INSTANCE = new GlobalPackagePool();
    private final Set<String> packages = ConcurrentHashMap.newKeySet();

    public static GlobalPackagePool getInstance() {
        return INSTANCE;
    }

    public void add(String appId) {
        if (appId != null) {
            packages.add(appId);
        }
    }

    public void remove(String appId) {
        if (appId != null) {
            packages.remove(appId);
        }
    }

    public boolean contains(String appId) {
        return appId != null && packages.contains(appId);
    }
}
