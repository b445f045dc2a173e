package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A rich message body: its contents, each of a kind ("markdown", ...) holding a rich text.
 */
public class RichTextModel implements Serializable {

    /** One content block of the body. */
    public static class Content implements Serializable {

        private String type;

        private BaseRichText text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BaseRichText getText() {
            return text;
        }

        public void setText(BaseRichText text) {
            this.text = text;
        }
    }

    private List<Content> contents = new ArrayList<>();

    /**
     * The rich text as {@link #parse} read it, with the media items changed in place; toString
     * writes it out whole, so items this model does not hold as objects are kept as they were.
     */
    private transient JSONObject source;

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
        this.source = null;
    }

    /**
     * Reads the rich text and hands each image and video item in it (at any depth: inside
     * quotes, lists and tables too) to the callback to be changed; once every item is handed
     * back, the callback's onResult gets the model, whose toString is the rich text with the
     * changes. A rich text without media gives the model at once; one that cannot be read gives
     * null.
     */
    public static void parse(String json, final ReplaceMediaItemsCallback callback) {
        if (callback == null) {
            return;
        }
        final RichTextModel model = fromJson(json);
        JSONObject root = null;
        try {
            Object value = model == null ? null : new JSONTokener(json).nextValue();
            root = value instanceof JSONObject ? (JSONObject) value : null;
        } catch (Exception e) {
            root = null;
        }
        if (model == null || root == null) {
            callback.onResult(null);
            return;
        }
        model.source = root;
        List<JSONObject> media = new ArrayList<>();
        collectMedia(root, media);
        if (media.isEmpty()) {
            callback.onResult(model);
            return;
        }
        final AtomicInteger pending = new AtomicInteger(media.size());
        for (final JSONObject itemJson : media) {
            ReplaceMediaItemsCallback.MediaItemCallback done = new ReplaceMediaItemsCallback.MediaItemCallback() {
                private final AtomicBoolean answered = new AtomicBoolean();

                @Override
                public void onResult(BaseRichTextItem<?, ?> item) {
                    // An item counts once, however often it is handed back.
                    if (!answered.compareAndSet(false, true)) {
                        return;
                    }
                    writeMedia(itemJson, item);
                    if (pending.decrementAndGet() == 0) {
                        callback.onResult(model);
                    }
                }
            };
            if (RichTextType.Image == RichTextType.fromValue(itemJson.optString("type", null))) {
                callback.replaceImageItem(readImage(itemJson), done);
            } else {
                callback.replaceVideoItem(readVideo(itemJson), done);
            }
        }
    }

    /** Collects, in document order, the image and video items (with a data object) under value. */
    private static void collectMedia(Object value, List<JSONObject> out) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectMedia(array.opt(i), out);
            }
            return;
        }
        if (!(value instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) value;
        RichTextType type = RichTextType.fromValue(object.optString("type", null));
        if ((type == RichTextType.Image || type == RichTextType.Video) && object.optJSONObject("data") != null) {
            out.add(object);
            return;
        }
        JSONArray names = object.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            collectMedia(object.opt(names.optString(i)), out);
        }
    }

    private static ImageItem readImage(JSONObject itemJson) {
        JSONObject json = itemJson.optJSONObject("data");
        ImageItem item = new ImageItem();
        ImageData data = new ImageData();
        data.setUrl(string(json, "url", null));
        data.setAuthMediaId(string(json, "authMediaId", null));
        data.setDlpStatus(integer(json, "dlpStatus"));
        item.setData(data);
        return item;
    }

    private static VideoItem readVideo(JSONObject itemJson) {
        JSONObject json = itemJson.optJSONObject("data");
        VideoItem item = new VideoItem();
        VideoData data = new VideoData();
        data.setCoverURL(string(json, "coverURL", "coverUrl"));
        data.setCoverMediaId(string(json, "coverMediaId", null));
        data.setVideoURL(string(json, "videoURL", "videoUrl"));
        data.setVideoMediaId(string(json, "videoMediaId", null));
        data.setWidth(integer(json, "width"));
        data.setHeight(integer(json, "height"));
        data.setFileSize(integer(json, "fileSize"));
        data.setFileType(string(json, "fileType", null));
        data.setDuration(integer(json, "duration"));
        data.setDlpStatus(integer(json, "dlpStatus"));
        item.setData(data);
        return item;
    }

    /** Writes the item's data back into the JSON it was read from; a value set to null is removed. */
    private static void writeMedia(JSONObject itemJson, BaseRichTextItem<?, ?> item) {
        JSONObject json = itemJson.optJSONObject("data");
        Object data = item == null ? null : item.getData();
        try {
            if (data instanceof ImageData) {
                ImageData image = (ImageData) data;
                put(json, "url", image.getUrl());
                put(json, "authMediaId", image.getAuthMediaId());
                put(json, "dlpStatus", image.getDlpStatus());
            } else if (data instanceof VideoData) {
                VideoData video = (VideoData) data;
                json.remove("coverUrl");
                json.remove("videoUrl");
                put(json, "coverURL", video.getCoverURL());
                put(json, "coverMediaId", video.getCoverMediaId());
                put(json, "videoURL", video.getVideoURL());
                put(json, "videoMediaId", video.getVideoMediaId());
                put(json, "width", video.getWidth());
                put(json, "height", video.getHeight());
                put(json, "fileSize", video.getFileSize());
                put(json, "fileType", video.getFileType());
                put(json, "duration", video.getDuration());
                put(json, "dlpStatus", video.getDlpStatus());
            }
        } catch (org.json.JSONException ignored) {
            // keys are never null
        }
    }

    private static void put(JSONObject json, String key, Object value) throws org.json.JSONException {
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    private static String string(JSONObject json, String key, String otherKey) {
        String value = json.isNull(key) ? null : json.optString(key, null);
        if (value == null && otherKey != null && !json.isNull(otherKey)) {
            value = json.optString(otherKey, null);
        }
        return value;
    }

    private static Integer integer(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads a body, {"contents":[{"type":..., "text":{rich text}}]}, or a bare rich text,
     * {"version":..., "items":[...]}, which becomes one markdown content. Text items keep their
     * text; other items keep their kind and fallback text. Null when the JSON cannot be read.
     */
    /**
     * The translation to show for the input: the cached translation while there is input to go
     * with it, else none.
     */
    public static String mergeTranslateText(String inputText, String translateText) {
        if (inputText == null || inputText.trim().isEmpty() || translateText == null || translateText.isEmpty()) {
            return null;
        }
        return translateText;
    }

    public static RichTextModel fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONObject)) {
                return null;
            }
            JSONObject object = (JSONObject) value;
            RichTextModel model = new RichTextModel();
            JSONArray contents = object.optJSONArray("contents");
            if (contents == null) {
                model.contents.add(content("markdown", object));
                return model;
            }
            for (int i = 0; i < contents.length(); i++) {
                JSONObject item = contents.optJSONObject(i);
                if (item != null) {
                    model.contents.add(content(item.optString("type", null), item.optJSONObject("text")));
                }
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static Content content(String type, JSONObject richText) {
        Content content = new Content();
        content.setType(type);
        if (richText == null) {
            return content;
        }
        BaseRichText text = new BaseRichText();
        text.setVersion(richText.optString("version", null));
        List<BaseRichTextItem<?, ?>> items = new ArrayList<>();
        JSONArray array = richText.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            String kind = json.optString("type", null);
            BaseRichTextItem<?, ?> item;
            if (RichTextType.Text.value.equals(kind)) {
                TextItem textItem = new TextItem();
                TextData data = new TextData();
                JSONObject dataJson = json.optJSONObject("data");
                data.setText(dataJson == null ? null : dataJson.optString("text", null));
                textItem.setData(data);
                item = textItem;
            } else {
                item = new BaseRichTextItem<EmptyData, TextStyle>(null);
            }
            item.setType(kind);
            item.setMinSupportVersion(json.optString("minSupportVersion", null));
            item.setFallbackText(json.optString("fallbackText", null));
            items.add(item);
        }
        text.setItems(items);
        content.setText(text);
        return content;
    }

    /** True when no content holds anything but blank text and line breaks. */
    public static boolean isEmpty(RichTextModel model) {
        if (model == null || model.contents == null) {
            return true;
        }
        for (Content content : model.contents) {
            BaseRichText text = content == null ? null : content.getText();
            if (text == null || text.getItems() == null) {
                continue;
            }
            for (BaseRichTextItem<?, ?> item : text.getItems()) {
                RichTextType type = RichTextType.fromValue(item.getType());
                if (type == RichTextType.NewLine || type == RichTextType.ParagraphSpace) {
                    continue;
                }
                if (type == RichTextType.Text) {
                    Object data = item.getData();
                    String value = data instanceof TextData ? ((TextData) data).getText() : null;
                    if (value == null || value.trim().isEmpty()) {
                        continue;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The body as JSON, the form fromJson reads (a model from parse: the rich text it read, with
     * its media changes): a body of one markdown content gives its bare
     * rich text, {"version":...,"items":[...]} (the payload sent with a message); any other body
     * {"contents":[{"type":...,"text":{...}}]}.
     */
    @Override
    public String toString() {
        if (source != null) {
            return source.toString();
        }
        try {
            if (contents != null && contents.size() == 1 && contents.get(0) != null
                    && "markdown".equals(contents.get(0).getType())) {
                return toJson(contents.get(0).getText()).toString();
            }
            JSONArray array = new JSONArray();
            for (Content content : contents == null ? new ArrayList<Content>() : contents) {
                if (content != null) {
                    array.put(new JSONObject().put("type", content.getType()).put("text", toJson(content.getText())));
                }
            }
            return new JSONObject().put("contents", array).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }

    private static JSONObject toJson(BaseRichText text) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (text == null) {
            return json;
        }
        json.put("version", text.getVersion());
        JSONArray items = new JSONArray();
        if (text.getItems() != null) {
            for (BaseRichTextItem<?, ?> item : text.getItems()) {
                JSONObject itemJson = new JSONObject().put("type", item.getType());
                if (item.getData() instanceof TextData) {
                    itemJson.put("data", new JSONObject().put("text", ((TextData) item.getData()).getText()));
                }
                itemJson.putOpt("minSupportVersion", item.getMinSupportVersion());
                itemJson.putOpt("fallbackText", item.getFallbackText());
                items.put(itemJson);
            }
        }
        json.put("items", items);
        return json;
    }
}
