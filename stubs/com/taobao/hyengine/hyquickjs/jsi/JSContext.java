/*
 * Stand-in for a script context of the script engine library (outside code, not served by any
 * registry): a() is the native context handle, a number given when the context is made.
 */
package com.taobao.hyengine.hyquickjs.jsi;

public class JSContext {
    private final long handle;

    public JSContext(long handle) {
        this.handle = handle;
    }

    /** The native context handle. */
    public long a() {
        return handle;
    }
}
