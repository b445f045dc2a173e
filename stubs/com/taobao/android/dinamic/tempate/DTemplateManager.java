/*
 * Stand-in for the card template SDK's template manager (outside code, not served by any
 * registry; p and h are the names the app calls it by): the manager of a module's templates
 * opens a downloaded template's layout. No template SDK or download exists here, so a template
 * has no layout (null).
 */
package com.taobao.android.dinamic.tempate;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTemplateManager {
    private static final Map<String, DTemplateManager> MANAGERS = new ConcurrentHashMap<>();

    public final String module;

    private DTemplateManager(String module) {
        this.module = module;
    }

    /** The manager of the module's templates. */
    public static DTemplateManager p(String module) {
        DTemplateManager manager = MANAGERS.get(module);
        if (manager == null) {
            manager = new DTemplateManager(module);
            MANAGERS.put(module, manager);
        }
        return manager;
    }

    /** The layout of the downloaded template; null when it has not been downloaded. */
    public XmlPullParser h(DinamicTemplate template) {
        return null;
    }
}
