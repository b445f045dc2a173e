/*
 * Stand-in for the browser-core library's report of a page's render process ending (outside code,
 * not served by any registry): whether the process crashed, as the system core tells it.
 */
package com.uc.webview.export.extension;

public class RenderProcessGoneDetail {
    private final boolean crashed;

    public RenderProcessGoneDetail(boolean crashed) {
        this.crashed = crashed;
    }

    /** True when the render process crashed, false when the system ended it. */
    public boolean didCrash() {
        return crashed;
    }
}
