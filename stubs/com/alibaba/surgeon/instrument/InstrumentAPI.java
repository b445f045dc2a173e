/*
 * Stand-in for the hot-patch library's dispatch check (outside code, not served by any registry).
 * No patches are installed in this build, so the hooks it is asked about are always null and the
 * original method bodies run.
 */
package com.alibaba.surgeon.instrument;

import com.alibaba.surgeon.bridge.ISurgeon;

public final class InstrumentAPI {
    private InstrumentAPI() {
    }

    /** True when a patch hook is installed for the method with the given id. */
    public static boolean support(ISurgeon surgeon, String methodId) {
        return surgeon != null;
    }
}
