/*
 * Turns card records into fastjson objects for rendering. buildCardData copies one card's fields,
 * and buildCardJson adds extras from the holder. For aggregation cards, buildCardJson also adds
 * one nested data object per aggregated card. buildEnvelope wraps the result under "data" beside
 * an "env" of "android". buildWidgetInfo merges card and holder fields, and toMiniCardInfos turns
 * interactive card objects into mini card infos carrying such envelopes; every method is static
 * and shares no state.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.AggregationCardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.InteractiveCardObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardJsonBuilder {

    /**
     * Each extra is added only when present: extension and at-id mapping are skipped when their
     * parsers return null, and the tracking rule is skipped when empty, so those keys are absent
     * rather than null.
     */
    public static void addExtras(JSONObject json, CardInfo info, CardHolder holder) {
        JSONObject extension = FeatureHelper.parseExtension(info.getExtension());
        if (extension != null) {
            json.put("extension", extension);
        }

        JSONObject atIdMapping = FeatureHelper.parseAtIdMapping(info.getAtIdMapping());
        if (atIdMapping != null) {
            json.put("atIdMapping", atIdMapping);
        }

        if (!TextUtils.isEmpty(holder.trackingRule)) {
            json.put("trackingRule", JsonUtils.parse(holder.trackingRule));
        }

    }

    /**
     * In JSON mode the string fields are parsed into JSON values and formatData and formatStatus
     * are added; otherwise the strings are stored unchanged and both format keys are left out.
     * renderContext is added only when non-null, in either mode.
     */
    public static JSONObject buildCardData(CardInfo info, boolean jsonMode, String renderContext) {
        JSONObject json = new JSONObject();
        if (jsonMode) {
            json.put("cardInstanceId", info.getCardId());
            json.put("cardData", JsonUtils.parse(info.getData()));
            json.put("cardPrivateData", JsonUtils.parse(info.getPrivateData()));
            json.put("localData", JsonUtils.parse(info.getLocalData()));
            json.put("createTime", info.getCreateTime());
            if (renderContext != null) {
                json.put("renderContext", JsonUtils.parse(renderContext));
            }

            json.put("formatData", JsonUtils.parse(info.getFormatData()));
            json.put("formatStatus", info.getFormatStatus());
        } else {
            json.put("cardInstanceId", info.getCardId());
            json.put("cardData", info.getData());
            json.put("cardPrivateData", info.getPrivateData());
            json.put("localData", info.getLocalData());
            json.put("createTime", info.getCreateTime());
            if (renderContext != null) {
                json.put("renderContext", renderContext);
            }
        }

        return json;
    }

    /**
     * Returns null when either argument is null; the holder's JSON mode and render context apply
     * to the top card and to every aggregated card alike.
     */
    public static JSONObject buildCardJson(CardInfo info, CardHolder holder) {
        if (info != null && holder != null) {
            boolean jsonMode = holder.isJsonMode();
            JSONObject json = buildCardData(info, jsonMode, holder.renderContext);
            addExtras(json, info, holder);
            if (info instanceof AggregationCardInfo) {
                AggregationCardInfo aggregationInfo = (AggregationCardInfo) info;
                JSONArray dataList = new JSONArray();
                List<CardInfo> aggregatedCardInfos = aggregationInfo.getAggregatedCardInfos();
                // A null aggregated list still yields an empty aggregationCardDataList, so
                // aggregation cards always carry that key.
                if (aggregatedCardInfos != null) {
                    for (CardInfo aggregatedInfo : aggregatedCardInfos) {
                        dataList.add(buildCardData(aggregatedInfo, jsonMode, holder.renderContext));
                    }
                }

                json.put("aggregationCardDataList", dataList);
            }

            return json;
        } else {
            return null;
        }
    }

    /**
     * The envelope is built even when buildCardJson returns null, giving an env key with data
     * mapped to null.
     */
    public static JSONObject buildEnvelope(CardInfo info, CardHolder holder) {
        JSONObject data = buildCardJson(info, holder);
        JSONObject envelope = new JSONObject();
        envelope.put("env", "android");
        envelope.put("data", data);
        return envelope;
    }

    /**
     * Card values win: the holder's app id and widget name fill in only where the card gave null,
     * while interceptor, unique id, width and height always come from the holder.
     */
    public static WidgetInfo buildWidgetInfo(CardInfo info, CardHolder holder) {
        WidgetInfo widgetInfo = new WidgetInfo();
        if (info != null) {
            widgetInfo.appId = info.getAppId(holder.scene);
            widgetInfo.widgetName = info.getWidgetName(holder.scene);
            widgetInfo.lastUpdateTime = info.getCardId();
            widgetInfo.lastOpenTime = info.getCardVersion();
        } else {
            CardTraceUtil.logCard("MiniWidgetUtil", "[buildWidgetInfo] info is null.");
        }

        if (holder == null) {
            return widgetInfo;
        } else {
            widgetInfo.eventInterceptor = holder.eventInterceptor;
            if (widgetInfo.appId == null) {
                widgetInfo.appId = holder.appId;
            }

            if (widgetInfo.widgetName == null) {
                widgetInfo.widgetName = holder.widgetName;
            }

            widgetInfo.uniqueId = holder.uniqueId;
            widgetInfo.width = holder.width;
            widgetInfo.height = holder.height;
            return widgetInfo;
        }
    }

    /**
     * Returns null for a null collection; items that are not InteractiveCardObject are skipped, so
     * the list can be shorter than the input.
     */
    public static <T> List<MiniCardInfo> toMiniCardInfos(Collection<T> items) {
        if (items == null) {
            return null;
        }
        List<MiniCardInfo> result = new ArrayList<>(items.size());
        for (T item : items) {
            if (!(item instanceof InteractiveCardObject)) {
                continue;
            }

            InteractiveCardObject cardObject = (InteractiveCardObject) item;
            // Each object gets its own holder with mode 2 plus its app id and widget name, which
            // buildEnvelope then uses to build the card JSON.
            CardHolder holder = new CardHolder();
            holder.appId = cardObject.miniAppId;
            holder.widgetName = cardObject.widgetName;
            holder.mode = 2;
            InteractiveMiniCardInfo cardInfo = new InteractiveMiniCardInfo();
            cardInfo.appId = cardObject.miniAppId;
            cardInfo.widgetName = cardObject.widgetName;
            cardInfo.cardInstanceId = cardObject.cardInstanceId;
            cardInfo.data = buildEnvelope(cardObject, holder);
            result.add(cardInfo);
        }
        return result;
    }
}
