package com.alibaba.android.dingtalkim.adapters;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The watermark a card asks to be drawn over it, read from the "watermark" object of the card's
 * data: whether it is on, its lines of text, its colour and size; and the organization it is
 * drawn for (set by the row).
 */
public class CardWatermarkObject implements Serializable {
    public boolean isEnable;
    public List<String> texts = new ArrayList<>();
    /** ARGB colour of the text; 0 for the default. */
    public int textColor;
    /** Text size in pixels; 0 for the default. */
    public int textSize;
    private long orgId;

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    /**
     * The watermark the card data (a JSON text) asks for, or null when the data holds none or
     * cannot be read.
     */
    public static CardWatermarkObject parseWatermarkObjectFromCardData(String cardData) {
        if (TextUtils.isEmpty(cardData)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(cardData);
            JSONObject mark = data.optJSONObject("watermark");
            if (mark == null) {
                return null;
            }
            CardWatermarkObject object = new CardWatermarkObject();
            object.isEnable = mark.optBoolean("enable", false);
            JSONArray lines = mark.optJSONArray("texts");
            if (lines != null) {
                for (int i = 0; i < lines.length(); i++) {
                    String line = lines.optString(i, "");
                    if (!line.isEmpty()) {
                        object.texts.add(line);
                    }
                }
            } else if (!TextUtils.isEmpty(mark.optString("text", ""))) {
                object.texts.add(mark.optString("text"));
            }
            object.textColor = (int) mark.optLong("textColor", 0L);
            object.textSize = mark.optInt("textSize", 0);
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
