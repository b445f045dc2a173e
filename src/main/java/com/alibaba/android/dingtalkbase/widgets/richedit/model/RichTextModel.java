package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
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
     * The body as JSON, the form fromJson reads: a body of one markdown content gives its bare
     * rich text, {"version":...,"items":[...]} (the payload sent with a message); any other body
     * {"contents":[{"type":...,"text":{...}}]}.
     */
    @Override
    public String toString() {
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
