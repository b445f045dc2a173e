/*
 * Stand-in for the web container SDK's API handler (outside code, not served by any registry):
 * handles one named API the pages call.
 */
package com.alibaba.odyssey.webview.api;

public interface ApiHandler {
}
