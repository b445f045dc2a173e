package com.alibaba.android.dingtalkim.img;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends picked pictures and videos into a chat one after another, off the main thread (a picture
 * picked by its content address goes as the file the pick names). The listener hears before, at
 * the start and after the batch, on the main thread.
 */
public class ImageSender {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Told around the sending of a batch. */
    public interface OnPictureSendListener {

        void oBeforeSendPictures(List<PhotoPickResult> photoPickResults);

        void onStartSendPictures(List<PhotoPickResult> photoPickResults);

        void onPostSendPictures(List<PhotoPickResult> photoPickResults);
    }

    private final Context context;
    private final ChatMessageSender sender;
    private final boolean newSendMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPictureSendListener listener;

    public ImageSender(Context context, ChatMessageSender sender, boolean newSendMode) {
        this.context = context;
        this.sender = sender;
        this.newSendMode = newSendMode;
    }

    public ImageSender setListener(OnPictureSendListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sends the picks: pictures (type 0) in original quality when isOrigin, or when withOrigin and
     * the picker left them uncompressed; videos (type 1) with their details. onDone (may be null)
     * runs on the main thread at the end.
     */
    public void send(final boolean isOrigin, final boolean withOrigin, List<PhotoPickResult> results,
            final Runnable onDone) {
        if (results == null || results.isEmpty() || sender == null) {
            if (onDone != null) {
                post(onDone);
            }
            return;
        }
        final List<PhotoPickResult> batch = new ArrayList<>(results);
        if (listener != null) {
            listener.oBeforeSendPictures(batch);
        }
        EXECUTOR.execute(() -> {
            post(() -> {
                if (listener != null) {
                    listener.onStartSendPictures(batch);
                }
            });
            for (PhotoPickResult result : batch) {
                if (result == null || TextUtils.isEmpty(result.url)) {
                    continue;
                }
                if (result.type == 1) {
                    sendVideo(result, isOrigin);
                } else if (result.type == 0) {
                    boolean origin = isOrigin || (withOrigin && !result.isCompressed);
                    // The sender takes files: a picture picked by its content address goes as its file.
                    String path = ImageSendFormatNormalizer.INSTANCE.resolveFilePath(result, result.url);
                    if (path == null) {
                        continue;
                    }
                    if (newSendMode) {
                        sender.sendImage(path, origin ? 1 : 0);
                    } else {
                        sender.sendImageFile(path, origin ? 1 : 0);
                    }
                }
            }
            post(() -> {
                if (listener != null) {
                    listener.onPostSendPictures(batch);
                }
                if (onDone != null) {
                    onDone.run();
                }
            });
        });
    }

    private void sendVideo(PhotoPickResult result, boolean isOrigin) {
        if (!(result.extension instanceof VideoExtendObject)) {
            return;
        }
        VideoExtendObject video = (VideoExtendObject) result.extension;
        sender.sendVideo(result.url, null, video.size, video.duration, video.width, video.height, video.picUrl,
                null, isOrigin);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
