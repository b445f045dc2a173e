package com.alibaba.dingtalk.startup.process;

import java.util.Locale;

/**
 * The app's processes that launch tasks can run in.
 */
public enum Process {
    /** The main process, named after the package. */
    MAIN,
    /** The secondary process that runs background services. */
    SECONDARY;

    /** A readable name of the process. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
