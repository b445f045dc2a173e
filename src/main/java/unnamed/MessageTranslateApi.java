/*
 * Sends a conversation's auto-translate settings to ConversationTranslateIService.
 * setAutoMessageTranslate picks the path. With DeviceFeature's translate sync on, it wraps the
 * listener so only the first final callback gets through, then calls setAutoTranslate, which
 * stamps missing change times for the translation keys present. With sync off, it sends the map as
 * given and silently gives up if the service is missing. dispatchTranslateSetting is the one place
 * that looks up the service and sends. Each method first lets the surgeon flag take the call
 * through surgeon$dispatch when InstrumentAPI supports its id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.service.ConversationTranslateIService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.protocol.android.LWP;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageTranslateApi {
    private static transient ISurgeon $surgeonFlag;

    public static void setAutoMessageTranslate(final String conversionId, final Map<String, String> keyValue, final ApiEventListener<Void> listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-145735774")) {
            surgeon.surgeon$dispatch("-145735774", new Object[]{conversionId, keyValue, listener});
            return;
        }
        if (DeviceFeature.isTranslateSyncEnabled()) {
            // The same wrapped listener receives both the service's callbacks and the catch below,
            // and the wrapper passes on only whichever final result comes first.
            ApiEventListener<Void> safeListener = wrapOnceListener(listener);
            try {
                setAutoTranslate(conversionId, keyValue, safeListener);
            } catch (RuntimeException exception) {
                Logger.e("AITranslateAPI", "setAutoMessageTranslate preparation or dispatch failed");
                safeListener.onException("translation_setting_sync_failed", "");
            }
            return;
        }
        dispatchTranslateSetting(conversionId, keyValue, listener, false);
    }

    public static void setAutoTranslate(final String conversionId, final Map<String, String> keyValue, final ApiEventListener<Void> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1165522013")) {
            surgeon.surgeon$dispatch("1165522013", new Object[]{conversionId, keyValue, callback});
            return;
        }
        // With a null map, an empty id or sync off, the settings go out unchanged. The true flag
        // makes a missing service throw instead of returning quietly.
        if (keyValue == null || TextUtils.isEmpty(conversionId) || !DeviceFeature.isTranslateSyncEnabled()) {
            dispatchTranslateSetting(conversionId, keyValue, callback, true);
            return;
        }

        boolean hasRecvOpen = keyValue.containsKey("transRecvOpen");
        boolean hasSendOpen = keyValue.containsKey("auto_translate");
        boolean hasSendTo = keyValue.containsKey("trans_send_to_lang");
        // A map holding none of the three translation keys needs no timestamps and is sent as is.
        if (!hasRecvOpen && !hasSendOpen && !hasSendTo) {
            dispatchTranslateSetting(conversionId, keyValue, callback, true);
            return;
        }

        // The service receives a stamped copy, never the caller's map.
        dispatchTranslateSetting(conversionId, appendTranslateTimestamps(keyValue, hasRecvOpen, hasSendOpen, hasSendTo), callback, true);
    }

    public static void dispatchTranslateSetting(String conversationId, Map<String, String> settings, ApiEventListener<Void> listener, boolean failWhenServiceUnavailable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1099905738")) {
            surgeon.surgeon$dispatch("1099905738", new Object[]{conversationId, settings, listener, failWhenServiceUnavailable});
            return;
        }
        VoidCallback voidCallback = new VoidCallback<Void>(listener) {
        };
        ConversationTranslateIService service = ServiceLocator2.getService(ConversationTranslateIService.class);
        // With failWhenServiceUnavailable false, a missing service ends the call with no listener
        // callback at all. With true, the exception propagates to the caller.
        if (service == null) {
            if (!failWhenServiceUnavailable) {
                return;
            }
            throw new IllegalStateException("translation setting service unavailable");
        }
        service.setAutoMessageTranslate(conversationId, settings, voidCallback);
    }

    public static ApiEventListener<Void> wrapOnceListener(final ApiEventListener<Void> delegate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "263272556")) {
            return (ApiEventListener<Void>) surgeon.surgeon$dispatch("263272556", new Object[]{delegate});
        }
        // All three callbacks share one flag. compareAndSet lets only the first onDataReceived or
        // onException reach the delegate, even across threads, and onProgress is forwarded only
        // before that. With a null delegate, every callback is dropped.
        final AtomicBoolean terminalConsumed = new AtomicBoolean();
        return new ApiEventListener<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(Void data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-195152716")) {
                    innerSurgeon.surgeon$dispatch("-195152716", new Object[]{this, data});
                    return;
                }
                if (terminalConsumed.compareAndSet(false, true) && delegate != null) {
                    delegate.onDataReceived(data);
                }
            }

            @Override
            public void onException(String errorCode, String message) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "100608663")) {
                    innerSurgeon.surgeon$dispatch("100608663", new Object[]{this, errorCode, message});
                    return;
                }
                if (terminalConsumed.compareAndSet(false, true) && delegate != null) {
                    delegate.onException(errorCode, message);
                }
            }

            @Override
            public void onProgress(Object progress, int percentage) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1166229628")) {
                    innerSurgeon.surgeon$dispatch("1166229628", new Object[]{this, progress, percentage});
                    return;
                }
                if (!terminalConsumed.get() && delegate != null) {
                    delegate.onProgress(progress, percentage);
                }
            }
        };
    }

    public static Map<String, String> appendTranslateTimestamps(Map<String, String> keyValue, boolean hasRecvOpen, boolean hasSendOpen, boolean hasSendTo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-472069732")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("-472069732", new Object[]{keyValue, hasRecvOpen, hasSendOpen, hasSendTo});
        }
        // A time is added only for a key that is present and whose time entry is missing or empty;
        // an existing time is kept. Example: {"auto_translate":"1"} gains trans_send_open_time,
        // while {"transRecvOpen":"1","trans_recv_open_time":"100"} stays unchanged.
        boolean recvTimeMissing = hasRecvOpen && TextUtils.isEmpty(keyValue.get("trans_recv_open_time"));
        boolean sendTimeMissing = hasSendOpen && TextUtils.isEmpty(keyValue.get("trans_send_open_time"));
        boolean targetTimeMissing = hasSendTo && TextUtils.isEmpty(keyValue.get("trans_send_to_lang_time"));
        // One timestamp serves every added entry, so they all match, and it is fetched only when
        // at least one entry is needed.
        String currentTime = recvTimeMissing || sendTimeMissing || targetTimeMissing ? currentTimestamp() : null;

        // Writing into a copy leaves the caller's map untouched.
        Map<String, String> copy = new HashMap<>(keyValue);
        if (recvTimeMissing) {
            copy.put("trans_recv_open_time", currentTime);
        }
        if (sendTimeMissing) {
            copy.put("trans_send_open_time", currentTime);
        }
        if (targetTimeMissing) {
            copy.put("trans_send_to_lang_time", currentTime);
        }
        return copy;
    }

    public static String currentTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1442535187")) {
            return (String) surgeon.surgeon$dispatch("1442535187", new Object[0]);
        }
        // Server time is preferred. A zero or negative value falls back to the device clock in
        // milliseconds, and the result is returned as a decimal string.
        long serverTime = LWP.currentServerTime();
        return String.valueOf(serverTime <= 0 ? System.currentTimeMillis() : serverTime);
    }
}
