/*
 * Stand-in for the SSL error handler of the browser-core library (outside code, not served by any
 * registry): the same members as the system's android.webkit.SslErrorHandler, handed on to the
 * system handler it wraps (without one, the calls do nothing).
 */
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler systemHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler systemHandler) {
        this.systemHandler = systemHandler;
    }

    public void proceed() {
        if (systemHandler != null) {
            systemHandler.proceed();
        }
    }

    public void cancel() {
        if (systemHandler != null) {
            systemHandler.cancel();
        }
    }
}
