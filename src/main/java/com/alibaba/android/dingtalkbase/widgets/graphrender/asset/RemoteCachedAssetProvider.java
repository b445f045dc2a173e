/*
 * Keeps graph-render scripts in memory by asset name. Callers register where each named asset can
 * come from, and ensureReady loads every listed asset not yet in memory on one background thread,
 * then reports once. getJs returns the loaded text afterwards. Loading tries a local file or
 * bundled asset first, then a copy in the cache folder, then a download that also fills that
 * cache. Failed assets are not stored, so a later ensureReady tries them again.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.asset;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AssetItem;

/**
 * Asset provider that reads each script from a local path (a file, else the app's assets), else
 * from a copy cached in the app's cache folder, else downloads it once into that cache.
 */
public final class RemoteCachedAssetProvider implements AssetProvider {

    /** Where one asset comes from: a local path and/or a remote address (either may be null). */
    public static final class Source {

        public final String localPath;

        public final String remoteUrl;

        public Source(String localPath, String remoteUrl) {
            this.localPath = localPath;
            this.remoteUrl = remoteUrl;
        }
    }

    private final Context context;

    /**
     * Registered sources by asset name. Registering a name again replaces its source, but text
     * already loaded for that name stays in use.
     */
    private final Map<String, Source> sources = new ConcurrentHashMap<>();

    /**
     * Loaded script text by asset name. It is concurrent because the loader thread writes it while
     * getJs may read it from other threads. Entries are never removed.
     */
    private final Map<String, String> loaded = new ConcurrentHashMap<>();

    /**
     * A single thread, so queued loads run one after another and a later task sees what an earlier
     * one stored.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoteCachedAssetProvider(Context context) {
        // The application context is kept when there is one, so a long-lived provider does not
        // hold on to an activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerSource(String name, Source source) {
        sources.put(name, source);
    }

    @Override
    public String getJs(AssetItem item) {
        return item == null ? null : loaded.get(item.name);
    }

    @Override
    public void ensureReady(List<AssetItem> items, final Callback<Void> callback) {
        final List<AssetItem> missing = new ArrayList<>();
        if (items != null) {
            for (AssetItem item : items) {
                if (item != null && !loaded.containsKey(item.name)) {
                    missing.add(item);
                }
            }
        }
        // When everything is already loaded, the callback runs at once on the calling thread
        // instead of being posted to the main thread.
        if (missing.isEmpty()) {
            callback.onSuccess(null);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                // The first failure stops the loop. Assets loaded before it stay in memory, and
                // onError is posted once on the main thread.
                try {
                    for (AssetItem item : missing) {
                        // Checked again because an earlier queued task may have loaded the same
                        // asset in the meantime.
                        if (!loaded.containsKey(item.name)) {
                            loaded.put(item.name, load(item.name));
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(t);
                        }
                    });
                }
            }
        });
    }

    private String load(String name) throws IOException {
        Source source = sources.get(name);
        if (source == null) {
            throw new IOException("unknown asset " + name);
        }
        // An absolute path that is not an existing file, or a relative path missing from the
        // bundled assets, falls through to the cache. An absolute file that exists but cannot be
        // read throws instead.
        if (source.localPath != null) {
            File file = new File(source.localPath);
            if (file.isAbsolute()) {
                if (file.isFile()) {
                    return readFully(new FileInputStream(file));
                }
            } else {
                try {
                    return readFully(context.getAssets().open(source.localPath));
                } catch (IOException ignored) {
                    // not bundled: fall back to the cache or the remote copy
                }
            }
        }
        // The cache copy lives under the cache folder as graphrender plus the name with .js, e.g.
        // name x gives graphrender/x.js.
        File cached = new File(new File(context.getCacheDir(), "graphrender"), name + ".js");
        if (cached.isFile()) {
            return readFully(new FileInputStream(cached));
        }
        if (source.remoteUrl == null) {
            throw new IOException("asset " + name + " unavailable");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(source.remoteUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 fails the load, and nothing is cached.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("asset " + name + " http " + connection.getResponseCode());
            }
            String js = readFully(connection.getInputStream());
            File dir = cached.getParentFile();
            // If the folder cannot be created, the script is still returned but not cached. A
            // write error, however, fails the whole load.
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                try (OutputStream out = new FileOutputStream(cached)) {
                    out.write(js.getBytes(StandardCharsets.UTF_8));
                }
            }
            return js;
        } finally {
            connection.disconnect();
        }
    }

    private static String readFully(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8KB chunks until the end of the stream and decodes the whole at the end as
            // UTF-8, so multibyte characters split across chunks stay intact. The stream is closed
            // in every case.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
