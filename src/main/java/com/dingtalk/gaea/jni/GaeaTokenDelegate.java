package com.dingtalk.gaea.jni;

import java.util.HashMap;

/**
 * What the long-link engine asks of the app while it registers the link: the login token (force
 * true asks for a checked one), the registration's headers and model, the cached headers of a
 * kind of request; and what it tells: a token to refresh (and whether to drop the connection) and
 * the registration's result.
 */
public interface GaeaTokenDelegate {
    String token(boolean force);

    void tokenRefresh(boolean disconnect);

    HashMap<String, String> regHeaders();

    GaeaRegRpcModel regModelGet();

    void regInfoUpdate(GaeaRegAuthInfo info);

    HashMap<String, String> cacheHeader(int type);
}
