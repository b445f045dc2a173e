/*
 * Builds an ImageList from a JSON response by reading the "imageList" array under "data" and
 * parsing each entry into an ImageItem2 with the shared ParseContext. Both parse and getImages
 * first hand the call to the $surgeonFlag dispatcher when InstrumentAPI reports support for their
 * key, and return its result instead.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class ImageList {
    private static transient ISurgeon $surgeonFlag;

    public List<ImageItem2> images;

    public ImageList() {
        this.images = new ArrayList();
    }

    public static ImageList parse(JSONObject jSONObject, ParseContext parseContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "430635858")) {
            return (ImageList) iSurgeon.surgeon$dispatch("430635858", new Object[]{jSONObject, parseContext});
        }
        ImageList imageList = new ImageList();
        // A null input, a missing "data" object, or an absent or empty array each yields an empty
        // list, never null.
        if (jSONObject == null) {
            return imageList;
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
        if (jSONObject2 == null) {
            return imageList;
        }
        JSONArray array = JsonUtil.getArray(jSONObject2, "imageList", null);
        if (array != null && array.size() != 0) {
            int size = array.size();
            // Items are appended in array order, one per entry.
            for (int i = 0; i < size; i++) {
                ImageItem2 imageItem2 = new ImageItem2(2);
                imageItem2.parse(array.getJSONObject(i), parseContext);
                imageList.images.add(imageItem2);
            }
        }
        return imageList;
    }

    public List<ImageItem2> getImages() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "-1691431761") ? (List) iSurgeon.surgeon$dispatch("-1691431761", new Object[]{this}) : this.images;
    }
}
