/*
 * Connects Flutter card calls to the native wave card SDK. sendAction and sendCommand parse JSON
 * arguments, forward them to the card manager, and answer the Flutter callback with a JSON string,
 * or "" on failure. initTriggerEventChain installs a handler that passes events tagged
 * "flutterCard" to Flutter and parks the SDK's callback in eventCallbacks under a fresh sequence
 * id carried in the event map. doTriggerEventCallbackAction later looks up that id, completes the
 * callback and removes it. registerCardChangeListener turns card change batches into lists of
 * string maps for Flutter.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.wave.WaveCardCenter;
import com.alibaba.android.dingtalk.wave.WaveCardSDKManager;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.dingtalk.flutterimpl.ability.card.FlutterNativeCardCallback;
import com.alibaba.dingtalk.flutterimpl.ability.card.FlutterNativeCardChangeListener;
import com.alibaba.dingtalk.flutterimpl.ability.card.FlutterNativeCardTriggerEventListener;
import com.alibaba.dingtalk.flutterimpl.ability.card.IFlutterNativeCardAbility;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.WaveCardActionParam;
import com.dingtalk.nest.wave_card.WaveCardChangeModel;
import com.dingtalk.nest.wave_card.WaveCardCommandCallBack;
import com.dingtalk.nest.wave_card.WaveCardCommandParam;
import com.dingtalk.nest.wave_card.WaveCardEventCallBack;
import com.dingtalk.nest.wave_card.WaveCardEventInfo;
import com.dingtalk.nest.wave_card.WaveCardModel;
import com.dingtalk.nest.wave_card.WaveCardModelCallBack;
import com.dingtalk.nest.wave_card.WaveCardModelChangeListener;
import com.dingtalk.nest.wave_card.WaveCardParam;
import com.dingtalk.nest.wave_card.WaveCardSummaryChangeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class WaveCardAbility implements IFlutterNativeCardAbility {

    /**
     * Pending SDK event callbacks keyed by eventChainSeqId; entries are added by the SDK's event
     * handler and removed when Flutter replies, and each stays until a reply with its id arrives.
     */
    public final ConcurrentMap<String, WaveCardEventCallBack> eventCallbacks = new ConcurrentHashMap<>();

    @Override
    public void sendAction(final String args, final FlutterNativeCardCallback callback) {
        // Empty input returns without invoking the callback, so the caller gets no reply at all;
        // sendCommand does the same.
        if (TextUtils.isEmpty(args)) {
            CardWarnLog.warn("sendAction, jsonArgs is null or empty");
            return;
        }
        // Any parse or conversion error is caught below, logged, and answered with "".
        try {
            final JSONObject jsonObject = JsonUtils.parseJsonObject(args);
            final String cardInstanceId = jsonObject.getString("cardInstanceId");
            final String arguments = jsonObject.getString("arguments");
            final String cardParam = jsonObject.getString("waveCardParam");
            final String actionContext = jsonObject.getString("actionContext");
            final String command = jsonObject.getString("command");
            WaveCardActionParam waveCardActionParam = new WaveCardActionParam();
            // The id arrives as a JSON string and must be a decimal long such as "1024"; a null or
            // non-numeric value throws and ends in the catch below.
            waveCardActionParam.cardInstanceId = Long.parseLong(cardInstanceId);
            waveCardActionParam.command = command;
            // arguments must be a JSON object whose values parse as strings; cardParam is parsed
            // into a WaveCardParam.
            waveCardActionParam.arguments = JsonUtils.parseWithType(arguments, new TypeReference<HashMap<String, String>>() {});
            waveCardActionParam.actionContext = actionContext;
            waveCardActionParam.cardParam = JsonUtils.parseObject(cardParam, WaveCardParam.class);
            WaveCardCenter.getInstance().getCardManager().sendAction(waveCardActionParam, new WaveCardModelCallBack() {
                @Override
                public void onSucceed(WaveCardModel waveCardModel, boolean needUpdateData) {
                    // A null model or callback ends the call with no reply.
                    if (waveCardModel == null || callback == null) {
                        return;
                    }
                    // The model is serialised first and stored as a string field, so Flutter
                    // receives it double-encoded, e.g.
                    // {"waveCardModel":"{...}","needUpdateData":true}.
                    final String waveCardModelJsonString = JsonUtils.toJsonString(waveCardModel);
                    if (waveCardModelJsonString == null) {
                        CardLog.log("sendAction, waveCardModelJsonString toJSONString is error");
                        callback.onCallback("");
                        return;
                    }
                    final JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("waveCardModel", waveCardModelJsonString);
                    resultJsonObject.put("needUpdateData", needUpdateData);
                    final String resultJsonString = JsonUtils.toJsonString(resultJsonObject);
                    if (resultJsonString == null) {
                        CardLog.log("sendAction, resultJsonString toJSONString is error");
                        callback.onCallback("");
                        return;
                    }
                    callback.onCallback(resultJsonString);
                }

                @Override
                public void onFailure(NestError nestError) {
                    if (callback != null) {
                        callback.onCallback("");
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CardLog.log("sendAction, error, " + throwable.getMessage());
            if (callback != null) {
                callback.onCallback("");
            }
        }
    }

    @Override
    public void sendCommand(final String args, final FlutterNativeCardCallback callback) {
        if (TextUtils.isEmpty(args)) {
            CardWarnLog.warn("sendCommand, jsonArgs is null or empty");
            return;
        }
        // Unlike sendAction, the whole argument string maps directly onto WaveCardCommandParam; a
        // failed parse logs and returns without a reply.
        final WaveCardCommandParam waveCardCommandParam = JsonUtils.parseObject(args, WaveCardCommandParam.class);
        if (waveCardCommandParam == null) {
            CardWarnLog.warn("sendCommand, parse jsonArgs is error");
            return;
        }
        WaveCardCenter.getInstance().getCardManager().sendCommand(waveCardCommandParam, new WaveCardCommandCallBack() {
            @Override
            public void onSucceed(String resultMessage) {
                if (callback != null) {
                    // The result message is passed through unchanged.
                    callback.onCallback(resultMessage);
                }
            }

            @Override
            public void onFailure(NestError nestError) {
                if (callback != null) {
                    callback.onCallback("");
                }
            }
        });
    }

    public final void sendTriggerEvent(final WaveCardEventInfo waveCardEventInfo, final WaveCardEventCallBack waveCardEventCallBack, final FlutterNativeCardTriggerEventListener eventListener) {
        // The id is a fixed prefix plus a random UUID, giving every triggered event its own key.
        final String eventChainSeqId = StringUtils.concat("flutter_card_eventChainSeqId_", UUID.randomUUID().toString());
        // The callback is stored before Flutter is notified so a reply arriving during
        // onTriggerEvent can still find it.
        eventCallbacks.put(eventChainSeqId, waveCardEventCallBack);
        if (eventListener != null) {
            // Every value is a string; cardInstanceId goes through String.valueOf, and Flutter
            // must echo eventChainSeqId back to complete the event.
            final Map<String, String> map = new HashMap();
            map.put("cardInstanceId", String.valueOf(waveCardEventInfo.cardInstanceId));
            map.put("cardUniqueKey", waveCardEventInfo.cardUniqueKey);
            map.put("eventType", waveCardEventInfo.eventType);
            map.put("arguments", waveCardEventInfo.arguments);
            map.put("eventContext", waveCardEventInfo.eventContext);
            map.put("eventChainSeqId", eventChainSeqId);
            eventListener.onTriggerEvent(map);
        }
    }

    @Override
    public void initTriggerEventChain(final FlutterNativeCardTriggerEventListener eventListener) {
        WaveCardCenter.getInstance().setTriggerCardEventHandler(new WaveCardSDKManager.TriggerCardEventHandler() {
            @Override
            public boolean onTriggerCardEvent(@NonNull WaveCardEventInfo waveCardEventInfo, @NonNull WaveCardEventCallBack waveCardEventCallBack) {
                // Returning false declines the event: with the feature flag off or an event
                // context lacking "flutterCard", no callback is stored and Flutter is not told.
                if (!CardFeatureFlags.isEnabled() || TextUtils.isEmpty(waveCardEventInfo.eventContext) || !waveCardEventInfo.eventContext.contains("flutterCard")) {
                    return false;
                }
                sendTriggerEvent(waveCardEventInfo, waveCardEventCallBack, eventListener);
                return true;
            }
        });
    }

    @Override
    public void doTriggerEventCallbackAction(final String args, final String eventChainSeqId, boolean succeed) {
        // Without an id there is nothing to look up.
        if (TextUtils.isEmpty(eventChainSeqId)) {
            return;
        }
        final WaveCardEventCallBack waveCardEventCallBack = eventCallbacks.get(eventChainSeqId);
        // An unknown id, including one already completed and removed, is only logged, so late
        // duplicate replies have no effect.
        if (waveCardEventCallBack == null) {
            CardLog.log("doTriggerEventCallbackAction, waveCardEventCallBack is null");
            return;
        }
        if (succeed) {
            waveCardEventCallBack.onSucceed(args);
            CardLog.log("doTriggerEventCallbackAction, onSucceed");
        } else {
            // Failure carries Flutter's args together with a new NestError built with no details.
            waveCardEventCallBack.onFailure(args, new NestError());
            CardLog.log("doTriggerEventCallbackAction, onFailure");
        }
        // Removal frees the entry; a later reply with the same id takes the null branch above.
        eventCallbacks.remove(eventChainSeqId);
    }

    @Override
    public void registerCardChangeListener(final FlutterNativeCardChangeListener listener) {
        // Each non-null registration adds a new SDK listener; none is removed here.
        if (listener == null) {
            return;
        }
        WaveCardCenter.getInstance().addCardChangeListener(new WaveCardModelChangeListener() {

            @Override
            public void cardInfoChanged(ArrayList<WaveCardChangeModel> arrayList, HashMap<String, String> extLogInfo) {
                if (!CardFeatureFlags.isEnabled()) {
                    return;
                }
                final List<Map<String, String>> list = new ArrayList();
                // A null or empty batch is still reported, as an empty list.
                if (CollectionUtils.isEmpty(arrayList)) {
                    listener.onCardInfoChanged(list);
                    CardLog.log("registerCardChangeListener, arrayList is null or empty");
                    return;
                }
                for (WaveCardChangeModel model : arrayList) {
                    // Null entries are skipped, so the list can be shorter than the batch.
                    if (model == null) {
                        continue;
                    }
                    final Map<String, String> map = new HashMap();
                    map.put("cardInstanceId", String.valueOf(model.getCardInstanceId()));
                    map.put("cardUniqueKey", model.getCardUniqueKey());
                    list.add(map);
                }
                listener.onCardInfoChanged(list);
            }

            // Summary and event changes are not forwarded to Flutter.
            @Override
            public void cardSummaryChanged(ArrayList<WaveCardSummaryChangeModel> arrayList, HashMap<String, String> extLogInfo) {
            }

            @Override
            public void cardEventChanged(ArrayList<WaveCardEventInfo> arrayList, HashMap<String, String> extLogInfo) {

            }
        });
    }

    @Override
    public boolean isSupport() {
        // Always reports support; the feature flag is checked per event instead.
        return true;
    }
}
