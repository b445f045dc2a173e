/*
 * Part of the stand-in IM client library (outside code, not served by any registry): the upload
 * of the media inside a rich-text message before it is sent. Each image and video of the rich
 * text whose address is a local file is "uploaded"; without a server the local file stays the
 * medium (the upload's url is the file's address, with no media id). The registered plug-ins
 * (IMEngine.registerPlugin) then put the uploads into the rich text, one after another.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.WkPlugin;

final class RichMediaUploads {
    private RichMediaUploads() {
    }

    /** Uploads the media of a rich-text message and lets the plug-ins rewrite its rich text. */
    static void apply(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (!(content instanceof LocalContents.RichText)) {
            return;
        }
        Map<String, String> extra = ((LocalContents.RichText) content).getExtra();
        String richText = extra.get("payloadV2");
        Map<String, MediaUploadInfo> uploads = upload(richText);
        if (uploads.isEmpty()) {
            return;
        }
        for (WkPlugin plugin : IMEngine.plugins()) {
            final AtomicBoolean answered = new AtomicBoolean();
            final AtomicReference<String> result = new AtomicReference<>();
            plugin.replaceMedia(message, richText, uploads, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (answered.compareAndSet(false, true)) {
                        result.set(data);
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    answered.set(true);
                }

                @Override
                public void onProgress(String data, int progress) {
                }
            });
            // A plug-in that has not answered by now, or failed, leaves the rich text as it was.
            if (answered.get() && result.get() != null) {
                richText = result.get();
            }
        }
        extra.put("payloadV2", richText);
    }

    /** The uploads of the local media of the rich text, by the address each had in it. */
    static Map<String, MediaUploadInfo> upload(String richText) {
        Map<String, MediaUploadInfo> uploads = new LinkedHashMap<>();
        if (richText == null || richText.isEmpty()) {
            return uploads;
        }
        try {
            collect(new JSONTokener(richText).nextValue(), uploads);
        } catch (Exception e) {
            uploads.clear();
        }
        return uploads;
    }

    private static void collect(Object value, Map<String, MediaUploadInfo> uploads) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collect(array.opt(i), uploads);
            }
            return;
        }
        if (!(value instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) value;
        String type = object.optString("type", "");
        JSONObject data = object.optJSONObject("data");
        if (data != null && ("image".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type))) {
            boolean video = "video".equalsIgnoreCase(type);
            String address = video ? first(data, "videoURL", "videoUrl") : first(data, "url", null);
            if (isLocal(address)) {
                MediaUploadInfo info = new MediaUploadInfo();
                info.width = data.optInt("width", 0);
                info.height = data.optInt("height", 0);
                info.duration = data.optLong("duration", 0L);
                info.uploadResponse = new MediaUploadInfo.UploadResponse(address, null, null);
                String cover = video ? first(data, "coverURL", "coverUrl") : null;
                if (isLocal(cover)) {
                    info.picUploadResponse = new MediaUploadInfo.UploadResponse(cover, null, null);
                }
                uploads.put(address, info);
            }
            return;
        }
        JSONArray names = object.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            collect(object.opt(names.optString(i)), uploads);
        }
    }

    private static String first(JSONObject data, String key, String otherKey) {
        String value = data.isNull(key) ? null : data.optString(key, null);
        return value == null && otherKey != null && !data.isNull(otherKey) ? data.optString(otherKey, null) : value;
    }

    /** A file on this device: a path, or a file or content address. */
    private static boolean isLocal(String address) {
        return address != null && (address.startsWith("/") || address.startsWith("file:") || address.startsWith("content:"));
    }
}
