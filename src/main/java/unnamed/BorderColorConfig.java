/*
 * Holds light and dark border colors and a text color token read from a fastjson object. The two
 * colors are always copied as found and may be null. The token keeps its built-in default unless
 * the rich-text quote new-style switch is on and the JSON gives a non-empty value.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class BorderColorConfig {
    public String borderLightColor;
    public String borderDarkColor;
    /**
     * Default kept when the JSON is null, the switch is off, or the key is missing or empty.
     */
    public String textColorToken = "common_level3_base_color";

    public static BorderColorConfig fromJson(JSONObject jsonObject) {
        final BorderColorConfig config = new BorderColorConfig();
        // A null input still yields an instance, with null border colors and the default token, so
        // callers never get null back.
        if (jsonObject == null) {
            return config;
        }
        config.setBorderLightColor(jsonObject.getString("borderLightColor"));
        config.setBorderDarkColor(jsonObject.getString("borderDarkColor"));
        // For example, with the switch off, {"textColorToken":"x"} still leaves the default token
        // in place.
        if (FeatureSwitches.isRichTextQuoteNewStyleEnabled()) {
            String textToken = jsonObject.getString("textColorToken");
            if (null != textToken && !textToken.isEmpty()) {
                config.setTextColorToken(textToken);
            }
        }
        return config;
    }

    public String getBorderDarkColor() {
        return borderDarkColor;
    }

    public void setBorderDarkColor(String borderDarkColor) {
        this.borderDarkColor = borderDarkColor;
    }

    public String getBorderLightColor() {
        return borderLightColor;
    }

    public void setBorderLightColor(String borderLightColor) {
        this.borderLightColor = borderLightColor;
    }

    public String getTextColorToken() {
        return textColorToken;
    }

    public void setTextColorToken(String textColorToken) {
        this.textColorToken = textColorToken;
    }
}
