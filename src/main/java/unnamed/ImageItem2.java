package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * One picture of a parsed image list: its kind and the address it is loaded from, with its size
 * when the data gives one (0 when not).
 */
public class ImageItem2 {
    public final int type;
    public String url;
    public int width;
    public int height;

    public ImageItem2(int type) {
        this.type = type;
    }

    /** Reads the item's fields from its JSON object; a null object leaves them unset. */
    public void parse(JSONObject jSONObject, ParseContext parseContext) {
        if (jSONObject == null) {
            return;
        }
        this.url = JsonUtil.getString(jSONObject, "url", null);
        this.width = JsonUtil.getInt(jSONObject, "width", 0);
        this.height = JsonUtil.getInt(jSONObject, "height", 0);
    }
}
