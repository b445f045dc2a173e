package com.alibaba.alimei.restfulapi;

/**
 * The mail server API's settings, shared by every request.
 */
public final class AlimeiResfulApi {
    private static final Configuration CONFIGURATION = new Configuration();

    private AlimeiResfulApi() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /** The application's context. */
    public static android.content.Context getAppContext() {
        return unnamed.AppContextHolder.getAppContext();
    }

    /** Values sent along with requests. */
    public static final class Configuration {
        /** The device's id from the security service; empty while none was issued. */
        public volatile String security_umid = "";
    }
}
