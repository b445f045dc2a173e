/*
 * Requests go through getResponse, which either calls fetch directly or hands it to a shared
 * daemon thread pool. fetch opens an HttpURLConnection, reads the whole body into memory and wraps
 * it as a WebResourceResponse whose MIME type comes from the Content-Type header. Failures inside
 * fetch become a FetchException carrying one of the three error codes. The synchronous path logs
 * that exception, and the asynchronous path passes its code and message to the callback's onError.
 */
package com.alibaba.lightapp.runtime.net;

import android.text.TextUtils;

import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppLogger;

/**
 * The page runtime's own network stack for resources the pages show (pictures a user long-presses
 * ...): an http(s) GET with the page's headers. With a callback the fetch runs in the background
 * and the callback hears the body or the error; without one the fetch runs on the caller's thread
 * and its answer is returned (null on failure).
 */
public class HydroNetStack {
    public static final String ERROR_BAD_URL = "1";
    public static final String ERROR_NETWORK = "2";
    public static final String ERROR_HTTP = "3";
    private static final String TAG = "HydroNetStack";
    private static final int TIMEOUT_MS = 15000;
    private static final HydroNetStack INSTANCE = new HydroNetStack();

    /**
     * Daemon threads do not keep the process alive; the cached pool adds a thread for each
     * concurrent fetch and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "hydro-net");
        thread.setDaemon(true);
        return thread;
    });

    public static HydroNetStack getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the address. With followRedirects the fetch follows the server's redirects. With a
     * callback the answer comes through it and null is returned at once.
     */
    public WebResourceResponse getResponse(final String url, final Map<String, String> headers,
            final boolean followRedirects, final NetCallback callback) {
        if (callback == null) {
            try {
                return fetch(url, headers, followRedirects);
            } catch (FetchException e) {
                AppLogger.log("lightapp", TAG, "fetch failed: " + e.code + " " + e.getMessage());
                return null;
            }
        }
        executor.execute(() -> {
            try {
                WebResourceResponse response = fetch(url, headers, followRedirects);
                // The callback receives the body as an in-memory stream, so it can still be read
                // after the connection has been disconnected.
                callback.onSuccess(response.getData());
            } catch (FetchException e) {
                callback.onError(e.code, e.getMessage());
            }
        });
        return null;
    }

    private WebResourceResponse fetch(String url, Map<String, String> headers, boolean followRedirects) throws FetchException {
        // Only absolute http and https addresses pass; an empty, relative or other-scheme address
        // fails with code "1" before any connection is opened.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new FetchException(ERROR_BAD_URL, "not a web address: " + url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 2xx ends as code "3" with the status in the message, e.g. "http
            // 404"; with followRedirects off, a 302 lands here too.
            if (code < 200 || code >= 300) {
                throw new FetchException(ERROR_HTTP, "http " + code);
            }
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // The whole body is buffered before returning, which lets the finally block
                // disconnect while the response still holds its data.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                body = out.toByteArray();
            }
            String type = connection.getContentType();
            // Parameters are dropped from Content-Type, e.g. "image/png; charset=binary" becomes
            // "image/png"; the encoding is always reported as UTF-8.
            String mime = type == null ? "application/octet-stream" : type.split(";")[0].trim();
            return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(body));
        } catch (IOException e) {
            // Connection and read failures, including the 15-second timeouts, become code "2"; a
            // failure without a message yields the text "null".
            throw new FetchException(ERROR_NETWORK, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static final class FetchException extends Exception {
        final String code;

        FetchException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
