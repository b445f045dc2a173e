package com.dingtalk.nestwrap.mmkv;

import android.content.Context;
import android.util.Base64;

import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app's key-value store: one store per id, each kept in a file of the "mmkv" folder of the
 * app's files. Values are bytes. The static sizes tell how much room the stores take: a store
 * file over 1 MiB counts as large, and a large one not written for 30 days as expired.
 */
public final class MMKV {
    private static final long LARGE_FILE_BYTES = 1024L * 1024L;
    private static final long EXPIRED_AFTER_MS = 30L * 24 * 60 * 60 * 1000;
    private static final Map<String, MMKV> STORES = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            }
        }
    }

    /** The store with the id, opened on first use; throws when the app context is not set up yet. */
    public static synchronized MMKV mmkvWithID(String id) throws IOException {
        MMKV store = STORES.get(id);
        if (store == null) {
            File root = root();
            if (root == null) {
                throw new IllegalStateException("no app context to keep MMKV stores in");
            }
            if (!root.isDirectory() && !root.mkdirs()) {
                throw new IOException("cannot create " + root);
            }
            store = new MMKV(new File(root, id));
            STORES.put(id, store);
        }
        return store;
    }

    /** The stored bytes of the key, or the default when it has none. */
    public synchronized byte[] decodeBytes(String key, byte[] defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    /** Stores the bytes under the key; false when the store file could not be written. */
    public synchronized boolean encode(String key, byte[] value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, Base64.encodeToString(value, Base64.NO_WRAP));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The folder of the stores, or null when the app context is not set up yet. */
    public static String getRootDir() {
        File root = root();
        return root == null ? null : root.getAbsolutePath();
    }

    /** Bytes taken by large store files. */
    public static long getLargeFilesSize() {
        return largeFilesSize(false);
    }

    /** Bytes taken by large store files not written for 30 days. */
    public static long getExpiredLargeFilesSize() {
        return largeFilesSize(true);
    }

    private static long largeFilesSize(boolean expiredOnly) {
        File root = root();
        File[] files = root == null ? null : root.listFiles();
        if (files == null) {
            return 0L;
        }
        long now = System.currentTimeMillis();
        long total = 0L;
        for (File store : files) {
            if (store.isFile() && store.length() > LARGE_FILE_BYTES
                    && (!expiredOnly || now - store.lastModified() > EXPIRED_AFTER_MS)) {
                total += store.length();
            }
        }
        return total;
    }

    private static File root() {
        Context context = Doraemon.getContext();
        return context == null ? null : new File(context.getFilesDir(), "mmkv");
    }
}
