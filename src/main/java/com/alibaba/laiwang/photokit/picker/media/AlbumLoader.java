/*
 * Shared state (the folder list, each folder's items, how far each folder has been handed out, and
 * whether loading has finished) is guarded by this object's lock. It is written by the background
 * load and read by the page's calls. A folder asked for through loadFolder before the load ends is
 * only noted; publish later replays every noted folder to the callback. Each callback runs on the
 * main thread. After release no callback is made, and the query loop stops early.
 */
package com.alibaba.laiwang.photokit.picker.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlbumFolder;
import unnamed.R;

/**
 * Loads the device's pictures and videos from the media store for the album picker, newest
 * first, and sorts them into folders: all media, all videos, all GIFs and one per bucket. The
 * query runs on a background thread; the callback is told on the main thread. A folder's items
 * are handed out a page at a time: {@link #refreshFolder} adds the next page.
 */
public class AlbumLoader extends BaseAlbumModel {
    private static final String TAG = "AlbumLoader";
    /** Items of a folder handed out at first, and added by each refreshFolder. */
    static final int PAGE_SIZE = 240;

    /** Pictures only. */
    public static final int MODE_IMAGE = 0;
    /** Pictures and videos. */
    public static final int MODE_ALL = 1;
    /** Videos only. */
    public static final int MODE_VIDEO = 2;

    private final Context context;
    private final int mode;
    private final boolean gifOnly;
    /**
     * Every callback is posted through this handler, so it runs on the main thread whatever thread
     * started the work.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the loads, so two startLoad calls query one after the other. As a daemon
     * thread it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "album-loader");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Volatile because the query loop on the worker thread and the posted tasks on the main thread
     * both read it.
     */
    private volatile boolean released;
    /**
     * Replaced as a whole by buildFolders and handed out only as copies.
     */
    private List<AlbumFolder> folders = Collections.emptyList();
    private final Map<String, List<ImageItem>> folderItems = new HashMap<>();
    /**
     * The number of items handed out per folder id. A key here also marks the folder as requested,
     * which publish replays.
     */
    private final Map<String, Integer> windows = new HashMap<>();
    /**
     * Set once buildFolders has filled the maps. Until then, loadFolder only records the request.
     */
    private boolean loaded;

    public AlbumLoader(Context context, int mode, LoadAlbumCallback callback) {
        this(context, mode, callback, false);
    }

    /**
     * @param gifOnly true when picking a GIF avatar: the GIF folder is offered
     */
    public AlbumLoader(Context context, int mode, LoadAlbumCallback callback, boolean gifOnly) {
        super(callback);
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mode = mode;
        this.gifOnly = gifOnly;
    }

    /** Queries the media store in the background; the callback hears of the folders, then of each. */
    public void startLoad() {
        // The query runs on the worker thread. Its result is handed to the main thread, where
        // publish builds the folders.
        executor.execute(() -> {
            List<ImageItem> media = queryMedia();
            main.post(() -> publish(media));
        });
    }

    /** Tells the callback about the folder's items once they are loaded. */
    public void loadFolder(String folderId) {
        if (folderId == null) {
            return;
        }
        synchronized (this) {
            // The first request opens one page. A later request keeps a window that refreshFolder
            // has already grown.
            if (!windows.containsKey(folderId)) {
                windows.put(folderId, PAGE_SIZE);
            }
            // Not loaded yet: publish will tell the callback about this folder once the folders
            // exist.
            if (!loaded) {
                return;
            }
        }
        // Called outside the lock; notifyData only posts, so the callback runs on the main thread.
        notifyData(folderId);
    }

    /** Hands out the next page of the folder, if it has more. */
    public void refreshFolder(String folderId) {
        if (folderId == null) {
            return;
        }
        synchronized (this) {
            List<ImageItem> items = folderItems.get(folderId);
            Integer window = windows.get(folderId);
            int current = window == null ? PAGE_SIZE : window;
            // Grows only while items are hidden. With 500 items the window goes 240, then 480,
            // then 720. At 720, 500 <= 720, so later calls do nothing.
            if (!loaded || items == null || items.size() <= current) {
                return;
            }
            windows.put(folderId, current + PAGE_SIZE);
        }
        notifyData(folderId);
    }

    /**
     * A copy, so the caller may keep or change it while a new load replaces the list.
     */
    public synchronized List<AlbumFolder> getFolders() {
        return new ArrayList<>(folders);
    }

    /** The items of the folder handed out so far. */
    public synchronized List<ImageItem> getFolderItems(String folderId) {
        List<ImageItem> items = folderItems.get(folderId);
        if (items == null) {
            return Collections.emptyList();
        }
        Integer window = windows.get(folderId);
        // A folder never requested still shows its first page. For example, 100 items give
        // min(100, 240) = 100.
        int size = Math.min(items.size(), window == null ? PAGE_SIZE : window);
        // A copy of the sublist, so the result does not depend on the backing list afterwards.
        return new ArrayList<>(items.subList(0, size));
    }

    /** The loaded item whose content uri or file path is the given one. */
    public synchronized ImageItem findItemByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the all-media list is searched. It is stored in every mode, so every loaded item
        // can be found.
        List<ImageItem> all = folderItems.get(AlbumFolder.ALL);
        if (all == null) {
            return null;
        }
        for (ImageItem item : all) {
            if (path.equals(item.getContentPath()) || path.equals(item.getLocalUrl())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void release() {
        // Set first, so the query loop, publish and each posted notification see it and stop.
        released = true;
        executor.shutdownNow();
        // Drops notifications still queued on the main thread. Any that already run check released
        // again.
        main.removeCallbacksAndMessages(null);
    }

    private void notifyData(String folderId) {
        main.post(() -> {
            // Checked when the task runs, because it may have been posted before release.
            if (!released && callback != null) {
                callback.onDataUpdate(folderId);
            }
        });
    }

    private void publish(List<ImageItem> media) {
        if (released) {
            return;
        }
        List<String> requested;
        // Folders are built and the requested folders are read under the lock. The callback is
        // called outside it.
        synchronized (this) {
            buildFolders(media);
            loaded = true;
            requested = new ArrayList<>(windows.keySet());
        }
        if (callback == null) {
            return;
        }
        // The folder list is announced before any folder's items.
        callback.onFoldersInit();
        for (String folderId : requested) {
            if (!released) {
                callback.onDataUpdate(folderId);
            }
        }
    }

    private void buildFolders(List<ImageItem> media) {
        folderItems.clear();
        List<ImageItem> all = new ArrayList<>();
        List<ImageItem> videos = new ArrayList<>();
        List<ImageItem> gifs = new ArrayList<>();
        Map<String, List<ImageItem>> buckets = new LinkedHashMap<>();
        Map<String, String> bucketNames = new HashMap<>();
        // Media arrive newest first, so every list stays newest first. Bucket folders appear in
        // the order of their newest item.
        for (ImageItem item : media) {
            all.add(item);
            if (item.isVideo()) {
                videos.add(item);
            }
            if ("image/gif".equalsIgnoreCase(item.getMimeType())) {
                gifs.add(item);
            }
            String bucket = bucketOf(item);
            List<ImageItem> list = buckets.get(bucket);
            if (list == null) {
                list = new ArrayList<>();
                buckets.put(bucket, list);
                // A bucket's name is taken from its first, that is newest, item.
                bucketNames.put(bucket, bucketName(item));
            }
            list.add(item);
        }
        List<AlbumFolder> result = new ArrayList<>();
        if (mode != MODE_VIDEO) {
            result.add(folder(AlbumFolder.ALL, context.getString(R.string.chat_all_pics), all));
            folderItems.put(AlbumFolder.ALL, all);
        } else {
            // Video mode shows no all-media folder, but keeps the list so findItemByPath still
            // works.
            folderItems.put(AlbumFolder.ALL, all);
        }
        if (mode != MODE_IMAGE) {
            result.add(folder(AlbumFolder.ALL_VIDEO, context.getString(R.string.photo_album_folder_all_videos), videos));
            folderItems.put(AlbumFolder.ALL_VIDEO, videos);
        }
        // Folders are listed in this order: all media, all videos, GIFs, then the buckets.
        if (gifOnly) {
            result.add(folder(AlbumFolder.ALL_GIF, context.getString(R.string.photo_album_folder_gifs), gifs));
            folderItems.put(AlbumFolder.ALL_GIF, gifs);
        }
        for (Map.Entry<String, List<ImageItem>> entry : buckets.entrySet()) {
            result.add(folder(entry.getKey(), bucketNames.get(entry.getKey()), entry.getValue()));
            folderItems.put(entry.getKey(), entry.getValue());
        }
        folders = result;
    }

    private static AlbumFolder folder(String id, String name, List<ImageItem> items) {
        // The cover is the newest item's grid thumbnail, or null for an empty folder.
        String cover = items.isEmpty() ? null : items.get(0).getShowThumbnailUrlForAdapter();
        return new AlbumFolder(id, name == null ? "" : name, cover, items.size());
    }

    /**
     * Bucket id and display name per item, filled by query and read by buildFolders. Keyed by the
     * item instance, since ImageItem has no equals or hashCode of its own.
     */
    private final Map<ImageItem, String[]> buckets = new HashMap<>();

    private String bucketOf(ImageItem item) {
        String[] bucket = buckets.get(item);
        // Items with no bucket id all share one folder under this id.
        return bucket == null || bucket[0] == null ? "bucket_unknown" : bucket[0];
    }

    private String bucketName(ImageItem item) {
        String[] bucket = buckets.get(item);
        return bucket == null ? null : bucket[1];
    }

    private List<ImageItem> queryMedia() {
        List<ImageItem> media = new ArrayList<>();
        if (mode != MODE_VIDEO) {
            media.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false));
        }
        if (mode != MODE_IMAGE) {
            media.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true));
        }
        // Pictures and videos come from two queries, each sorted on its own, so the merged list is
        // sorted again by date, newest first.
        Collections.sort(media, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        return media;
    }

    @SuppressWarnings("deprecation")
    private List<ImageItem> query(Uri uri, boolean video) {
        List<ImageItem> items = new ArrayList<>();
        String[] projection = video
                ? new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME}
                : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.ImageColumns.ORIENTATION,
                        MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        // The cursor is closed by try-with-resources, also when reading fails.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return items;
            }
            // Stops reading once released. The items read so far are still returned.
            while (cursor.moveToNext() && !released) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                long size = cursor.getLong(2);
                // DATE_ADDED is in seconds; ImageItem keeps milliseconds.
                long date = cursor.getLong(3) * 1000;
                int width = cursor.getInt(4);
                int height = cursor.getInt(5);
                String mime = cursor.getString(6);
                // Column 7 holds the duration for videos and the orientation for pictures,
                // matching the two projections.
                long duration = video ? cursor.getLong(7) : 0;
                int orientation = video ? 0 : cursor.getInt(7);
                if (video && mode == MODE_IMAGE) {
                    continue;
                }
                // The item is known by its content uri; the file path goes into localUrl.
                String contentUri = ContentUris.withAppendedId(uri, id).toString();
                ImageItem item = new ImageItem(video ? ImageItem.TYPE_VIDEO : ImageItem.TYPE_IMAGE, contentUri,
                        video ? null : path, size, date, duration, width, height, orientation);
                item.setLocalUrl(path);
                item.setMimeType(mime);
                if (video && path != null) {
                    // Only the path where a video cover is generated is set; nothing here writes
                    // the file.
                    item.setAsyncThumbnailPath(context.getCacheDir() + "/video_cover/" + id + ".jpg");
                }
                buckets.put(item, new String[] {cursor.getString(8), cursor.getString(9)});
                items.add(item);
            }
        } catch (RuntimeException e) {
            // A failed query is logged, and the items read before the failure are kept.
            Log.w(TAG, "media query failed: " + uri, e);
        }
        return items;
    }
}
