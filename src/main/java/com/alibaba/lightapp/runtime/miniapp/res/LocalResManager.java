package com.alibaba.lightapp.runtime.miniapp.res;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.FileUtils3;

/**
 * Local files that pages may reach: each registered file gets an id and a URL of the form
 * {@code dtlocalres://<id>} that the page uses instead of the device path. Files handed over by
 * native features are first copied into the container's own folder. Registrations last while the
 * app runs.
 */
public final class LocalResManager {
    public static final String SCHEME = "dtlocalres://";
    private static final String CONTAINER_DIR = "lightapp_local_res";

    /** The kinds of file a page receives. */
    public enum FileType {
        IMAGE, VIDEO, AUDIO, FILE
    }

    private static final LocalResManager INSTANCE = new LocalResManager();

    private final Map<String, LocalResModel> resources = new ConcurrentHashMap<>();

    private LocalResManager() {
    }

    public static LocalResManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLocalResUrl(String url) {
        return url != null && url.startsWith(SCHEME) && url.length() > SCHEME.length();
    }

    /** The same check, under the name the image menus use. */
    public static boolean isLocalResource(String url) {
        return isLocalResUrl(url);
    }

    /** The id in a local resource URL (without query or fragment); null for other URLs. */
    public static String parseResId(String url) {
        if (!isLocalResUrl(url)) {
            return null;
        }
        String id = url.substring(SCHEME.length());
        int end = id.length();
        for (char c : new char[]{'?', '#', '/'}) {
            int index = id.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        id = id.substring(0, end);
        return id.isEmpty() ? null : id;
    }

    /** Registers the file and returns its id; an IOException when there is no such file. */
    public String addLocalRes(String path, FileType fileType) throws IOException {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new IOException("no file at " + path);
        }
        String id = (fileType == null ? FileType.FILE : fileType).name().toLowerCase(Locale.US)
                + "_" + UUID.randomUUID().toString().replace("-", "");
        resources.put(id, new LocalResModel(id, path, fileType == null ? FileType.FILE : fileType));
        return id;
    }

    public String buildResUrl(String resId) {
        return TextUtils.isEmpty(resId) ? null : SCHEME + resId;
    }

    public LocalResModel getResModel(String resId) {
        return resId == null ? null : resources.get(resId);
    }

    /** The file behind a local resource URL; null when nothing is registered under it. */
    public String getLocalPath(String url) {
        LocalResModel model = getResModel(parseResId(url));
        return model == null ? null : model.filePath;
    }

    /** The same lookup, under the name the share helpers use. */
    public String resolvePath(String url) {
        return getLocalPath(url);
    }

    /**
     * Copies a file a native feature produced into the container's folder for its kind; the path
     * of the copy, or null when the file is missing or cannot be copied.
     */
    public String toContainerPath(String path, FileType fileType) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File source = new File(path);
        Context context = AppContextHolder.getAppContext();
        if (!source.isFile() || context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), CONTAINER_DIR),
                (fileType == null ? FileType.FILE : fileType).name().toLowerCase(Locale.US));
        File target = new File(dir, source.getName());
        if (!target.getCanonicalPath().equals(source.getCanonicalPath())) {
            try (InputStream in = new FileInputStream(source)) {
                FileUtils3.copyStreamToFile(in, target);
            }
        }
        return target.isFile() ? target.getAbsolutePath() : null;
    }

    /**
     * The local resource URL a page gets for a file in the container's folder (registering it);
     * null for files elsewhere or missing.
     */
    public String toLocalPath(String containerPath) throws IOException {
        Context context = AppContextHolder.getAppContext();
        if (TextUtils.isEmpty(containerPath) || context == null) {
            return null;
        }
        File file = new File(containerPath);
        String root = new File(context.getFilesDir(), CONTAINER_DIR).getCanonicalPath() + File.separator;
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root)) {
            return null;
        }
        String type = file.getParentFile().getName().toUpperCase(Locale.US);
        FileType fileType;
        try {
            fileType = FileType.valueOf(type);
        } catch (IllegalArgumentException e) {
            fileType = FileType.FILE;
        }
        return buildResUrl(addLocalRes(file.getAbsolutePath(), fileType));
    }
}
