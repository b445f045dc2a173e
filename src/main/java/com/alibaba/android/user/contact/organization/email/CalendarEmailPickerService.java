/*
 * Loads contacts and organisation node paths for a calendar email picker over LWP, either as a
 * cursor-and-size page for a query key or as a keyword search, each sending a JSON array whose
 * last element is an object holding the sender email. sendRequest stores the callback in callbacks
 * under a new id and sends the request. The reply handler parses the body into a PickerResult (or
 * null) and posts delivery to the main looper, where deliverResult removes the callback so each id
 * is answered at most once. Parsing accepts a bare array or an object, and unwraps JSON strings
 * and body/data/result envelopes. destroy sets a shared flag that makes every later stage drop its
 * work silently.
 */
package com.alibaba.android.user.contact.organization.email;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.laiwang.protocol.android.LWP;
import com.laiwang.protocol.android.Reply;
import com.laiwang.protocol.core.Constants;
import com.laiwang.protocol.core.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.Logger5;
import unnamed.ContactInfo;

public final class CalendarEmailPickerService {

    private static final String TAG = "CalendarEmailPicker";
    private static final String ACTION_LIST_V2 = "/r/Adaptor/CMailI/getSelectionComponentCustomDataRequestListV2";
    private static final String ACTION_SEARCH_V2 = "/r/Adaptor/CMailI/getSelectionComponentCustomDataSearchListV2";

    /**
     * Every delivery, success or failure, goes through this main-looper handler, so callbacks run
     * on the main thread; destroy removes its pending posts.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Entries leave this map in deliverResult, in a reply that arrives after destroy, or when
     * destroy clears it.
     */
    public final ConcurrentHashMap<Integer, ResultCallback> callbacks = new ConcurrentHashMap<Integer, ResultCallback>();
    /**
     * Gives each request a distinct key into callbacks, starting at 1.
     */
    public final AtomicInteger requestIdGenerator = new AtomicInteger();
    /**
     * Volatile so a destroy call is seen by reply handlers and posted runnables that check it
     * later.
     */
    public volatile boolean destroyed;

    public interface ResultCallback {
        void onSuccess(PickerResult result);

        void onFailure();
    }

    /**
     * nextCursor, totalCount and hasMore are only filled when the parsed root is a JSON object; a
     * bare array leaves them 0, 0 and false.
     */
    public static final class PickerResult {
        public final ArrayList<ContactInfo> items = new ArrayList<ContactInfo>();
        public final ArrayList<NodePath> nodePaths = new ArrayList<NodePath>();
        public int nextCursor;
        public int totalCount;
        public boolean hasMore;
    }

    public static final class NodePath {
        public final String nodeId;
        public final String nodeName;

        public NodePath(String nodeId, String nodeName) {
            this.nodeId = nodeId;
            this.nodeName = nodeName;
        }
    }

    /**
     * Params go as [queryKey, cursor, size, sender]; cursor and size are also handed to
     * sendRequest so parsing can derive the next cursor and hasMore.
     */
    public void loadCustomDataList(String queryKey, int cursor, int size, String senderEmail,
                                   ResultCallback callback) {
        JSONArray params = new JSONArray();
        params.put(queryKey);
        params.put(cursor);
        params.put(size);
        params.put(buildSenderParams(senderEmail));
        sendRequest(ACTION_LIST_V2, params, cursor, size, callback);
    }

    /**
     * Cursor 0 and size 0 make the log label read "search", the default nextCursor 0, and the
     * page-size fallback for hasMore always false.
     */
    public void searchCustomData(String keyword, String senderEmail, ResultCallback callback) {
        JSONArray params = new JSONArray();
        params.put(keyword);
        params.put(buildSenderParams(senderEmail));
        sendRequest(ACTION_SEARCH_V2, params, 0, 0, callback);
    }

    /**
     * Cannot be undone: later sendRequest calls return at once, and replies or posted deliveries
     * still in flight never reach their callbacks.
     */
    public void destroy() {
        destroyed = true;
        callbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public final JSONObject buildSenderParams(String senderEmail) {
        JSONObject senderParams = new JSONObject();
        try {
            // With org.json a null email removes the key, so the object is sent empty.
            senderParams.put("senderEmail", senderEmail);
        } catch (JSONException ignored) {
            // Ignore JSON assembly failures for sender metadata.
        }
        return senderParams;
    }

    public final void sendRequest(final String action, final JSONArray params, final int cursor,
                                  final int size, final ResultCallback callback) {
        // No id is taken and nothing is sent, so the callback is never called.
        if (callback == null || destroyed) {
            return;
        }
        final int requestId = requestIdGenerator.incrementAndGet();
        // Registered before the request goes out, so even an immediate reply finds its callback.
        callbacks.put(requestId, callback);
        try {
            LWP.ask(
                    Request.K(action)
                            .c("dt", "j")
                            .c("f", "h5")
                            .h(20000L)
                            .e(params.toString().getBytes(StandardCharsets.UTF_8))
                            .b(),
                    new Reply<com.laiwang.protocol.core.c>() {
                        @Override
                        public void on(com.laiwang.protocol.core.c response) {
                            // After destroy, only the map entry is dropped and nothing is posted.
                            if (destroyed) {
                                callbacks.remove(requestId);
                                return;
                            }
                            final PickerResult pickerResult = parseResponse(response, cursor, size);
                            // The logged status is -1 when the response or its I() value is null.
                            Logger5.v(TAG, "email picker lwp result, requestType=%s, status=%d, success=%b",
                                    size > 0 ? "list" : "search",
                                    response != null && response.I() != null ? response.I().code : -1,
                                    pickerResult != null);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverResult(requestId, pickerResult);
                                }
                            });
                        }
                    });
        } catch (Throwable throwable) {
            Logger5.v(TAG, "email picker lwp exception, requestType=%s, errorType=%s",
                    size > 0 ? "list" : "search",
                    throwable.getClass().getSimpleName());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFailure(requestId);
                }
            });
        }
    }

    private void deliverFailure(int requestId) {
        deliverResult(requestId, null);
    }

    public final void deliverResult(int requestId, PickerResult result) {
        // Removing before calling means a second delivery for the same id finds nothing and does
        // nothing.
        ResultCallback callback = callbacks.remove(requestId);
        if (callback == null || destroyed) {
            return;
        }
        if (result == null) {
            callback.onFailure();
            return;
        }
        callback.onSuccess(result);
    }

    public final PickerResult parseResponse(com.laiwang.protocol.core.c response, int cursor, int size) {
        // A null return here becomes onFailure in deliverResult.
        if (response == null || response.I() != Constants.Status.OK || response.q() == null) {
            return null;
        }
        try {
            String body = new String(response.q(), StandardCharsets.UTF_8);
            Object parsed = unwrapJson(new JSONTokener(body).nextValue(), 0);
            JSONObject root = null;
            if (parsed instanceof JSONObject) {
                root = (JSONObject) parsed;
            }
            // Only a present code is checked: {"code":500} gives null, while 0 or 200 pass; a
            // non-numeric code reads as the default 200 and passes.
            if (root != null && root.has("code")) {
                int code = root.optInt("code", 200);
                if (code != 0 && code != 200) {
                    return null;
                }
            }
            // Items come from the unwrapped value itself when it is an array, else from
            // root.values; if neither exists, items stay empty but the result is still a success.
            JSONArray values = null;
            if (parsed instanceof JSONArray) {
                values = (JSONArray) parsed;
            } else if (root != null) {
                values = root.optJSONArray("values");
            }
            PickerResult result = new PickerResult();
            parseItems(values, result.items);
            if (root != null) {
                parseNodePaths(root.optJSONArray("nodePaths"), result.nodePaths);
                // Without nextCursor the next page follows on: cursor 20 and size 20 give 40.
                result.nextCursor = root.optInt("nextCursor", cursor + size);
                // Falls back to the key totolCount, and to 0 when both are absent.
                result.totalCount = root.has("totalCount")
                        ? root.optInt("totalCount")
                        : root.optInt("totolCount");
                // An explicit hasMore wins; next, a positive total decides (cursor 20, 15 items,
                // total 50 gives 35 < 50, true); otherwise a full page means more (size 20 with 20
                // items gives true).
                if (root.has("hasMore")) {
                    result.hasMore = toBoolean(root.opt("hasMore"));
                } else if (result.totalCount > 0) {
                    result.hasMore = cursor + result.items.size() < result.totalCount;
                } else {
                    result.hasMore = size > 0 && result.items.size() >= size;
                }
            }
            return result;
        } catch (Exception exception) {
            Logger5.v(TAG, "email picker parse exception, errorType=%s", exception.getClass().getSimpleName());
            return null;
        }
    }

    // Unwraps JSON text and "body"/"data"/"result" envelopes, at most four levels deep.
    public final Object unwrapJson(Object value, int depth) throws JSONException {
        // At depth 4 the value comes back as is, even if it is still a string.
        if (value == null || value == JSONObject.NULL || depth >= 4) {
            return value;
        }
        if (value instanceof String) {
            String nestedText = ((String) value).trim();
            if (TextUtils.isEmpty(nestedText)) {
                return null;
            }
            // Handles JSON carried as text, such as "body":"{\"values\":[]}", by parsing it and
            // unwrapping one level deeper; blank text yields null.
            return unwrapJson(new JSONTokener(nestedText).nextValue(), depth + 1);
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject object = (JSONObject) value;
        // An object holding values is the payload and stops unwrapping, even if it also has body,
        // data or result.
        if (object.has("values")) {
            return object;
        }
        // Keys are tried in this order; the first child that is an object, array or string is
        // followed, and other types such as numbers are skipped.
        String[] preferredKeys = new String[]{"body", "data", "result"};
        for (String key : preferredKeys) {
            Object child = object.opt(key);
            if (child instanceof JSONObject || child instanceof JSONArray || child instanceof String) {
                return unwrapJson(child, depth + 1);
            }
        }
        return object;
    }

    public final void parseItems(JSONArray values, List<ContactInfo> items) {
        if (values == null) {
            return;
        }
        // Keeps the first item seen for each unique key in response order; later duplicates and
        // entries that fromJson turns into null are dropped.
        LinkedHashMap<String, ContactInfo> uniqueItems = new LinkedHashMap<String, ContactInfo>();
        for (int index = 0; index < values.length(); index++) {
            ContactInfo info = ContactInfo.fromJson(values.optJSONObject(index));
            if (info == null || uniqueItems.containsKey(info.getUniqueKey())) {
                continue;
            }
            uniqueItems.put(info.getUniqueKey(), info);
        }
        items.addAll(uniqueItems.values());
    }

    public final void parseNodePaths(JSONArray nodePaths, List<NodePath> paths) {
        if (nodePaths == null) {
            return;
        }
        for (int index = 0; index < nodePaths.length(); index++) {
            JSONObject object = nodePaths.optJSONObject(index);
            if (object == null) {
                continue;
            }
            JSONObject showModel = object.optJSONObject("showModel");
            // Each field takes the first non-empty candidate in order; the name can also come from
            // showModel.showTitle, and an entry missing either id or name is skipped.
            String nodeId = firstNonEmpty(
                    optTrimmedString(object, "nodeId"),
                    optTrimmedString(object, "id"),
                    optTrimmedString(object, "queryKey")
            );
            String nodeName = firstNonEmpty(
                    optTrimmedString(object, "nodeName"),
                    optTrimmedString(object, "name"),
                    optTrimmedString(object, "title"),
                    optTrimmedString(object, "showTitle"),
                    optTrimmedString(showModel, "showTitle")
            );
            if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(nodeName)) {
                continue;
            }
            paths.add(new NodePath(nodeId, nodeName));
        }
    }

    /**
     * Strings are matched ignoring case, so "TRUE" is true, while "yes" or the number 1 give
     * false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return false;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    public static String optTrimmedString(JSONObject object, String key) {
        // isNull covers both a missing key and JSON null, so neither turns into the text "null";
        // other values are stringified and trimmed, e.g. 42 becomes "42".
        if (object == null || object.isNull(key)) {
            return "";
        }
        Object value = object.opt(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * Returns "" when every value is empty or null, or when none are given.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
