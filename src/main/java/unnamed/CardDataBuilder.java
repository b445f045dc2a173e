package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The data a card is rendered from, as one JSON text: the card's own data (its top-level values,
 * the "watermark" among them) with the request's ids and parameters and the holder's template and
 * public and private data added.
 */
public final class CardDataBuilder {

    private CardDataBuilder() {
    }

    public static String build(CardRequestObject request, CardHolder holder) {
        JSONObject data = parse(holder == null ? null : holder.cardData);
        try {
            if (request != null) {
                data.put("cardInstanceId", request.cardInstanceId);
                data.put("bizType", request.bizType);
                data.put("cardId", request.cardId);
                data.put("orgId", request.orgId);
                for (Map.Entry<String, String> entry : request.params.entrySet()) {
                    if (!data.has(entry.getKey())) {
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (holder != null) {
                data.put("templateId", holder.templateId);
                data.put("publicData", holder.publicData);
                data.put("privateData", holder.privateData);
            }
        } catch (JSONException e) {
            // Keys are plain strings; nothing to report.
        }
        return data.toString();
    }

    private static JSONObject parse(String text) {
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
