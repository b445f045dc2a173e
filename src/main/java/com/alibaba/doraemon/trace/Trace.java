package com.alibaba.doraemon.trace;

import android.util.Log;

/**
 * A named log trace: the lines written through it go to android.util.Log under the trace's tag,
 * prefixed with its module. After endTrace nothing more is written.
 */
public class Trace {
    private final String module;
    private final String tag;
    private volatile boolean ended;

    public Trace(String module, String tag) {
        this.module = module;
        this.tag = tag == null || tag.isEmpty() ? String.valueOf(module) : tag;
    }

    public void info(String... parts) {
        write(Log.INFO, parts);
    }

    public void error(String... parts) {
        write(Log.ERROR, parts);
    }

    public void endTrace() {
        ended = true;
    }

    private void write(int priority, String... parts) {
        if (ended) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(module).append("] ");
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        Log.println(priority, tag, sb.toString());
    }
}
