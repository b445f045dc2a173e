package com.alibaba.android.search.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ProcessLogger;

/**
 * The search history: the keywords of results the user opened, newest first, at most twenty, kept
 * in the preferences file "search_history". A search page opens a trace when it is created and
 * ends it when it is destroyed; the trace counts the keywords saved meanwhile for the log.
 */
public final class SearchHistoryManager {
    /** The section type of the history on the search home feed. */
    public static final int HISTORY_SECTION_TYPE = 1;
    private static final String PREFS = "search_history";
    private static final String KEY_KEYWORDS = "keywords";
    private static final int MAX_KEYWORDS = 20;
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    private final AtomicLong nextTraceId = new AtomicLong(1);
    private long openTraceId;
    private int savedInTrace;

    private SearchHistoryManager() {
    }

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    /** Opens a trace and returns its id; a trace still open is replaced. */
    public synchronized long beginTrace() {
        openTraceId = nextTraceId.getAndIncrement();
        savedInTrace = 0;
        return openTraceId;
    }

    /** Ends the trace of the id; an id that is not the open trace is ignored. */
    public synchronized void endTrace(long traceId) {
        if (traceId != openTraceId) {
            return;
        }
        ProcessLogger.log("SearchHistoryManager.endTrace:id=%s,saved=%s", traceId, savedInTrace);
        openTraceId = 0;
    }

    /** Puts the keyword first, removing an earlier copy; blank keywords are not kept. */
    public synchronized void saveKeyword(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        String trimmed = keyword.trim();
        List<String> keywords = getKeywords();
        keywords.remove(trimmed);
        keywords.add(0, trimmed);
        while (keywords.size() > MAX_KEYWORDS) {
            keywords.remove(keywords.size() - 1);
        }
        store(keywords);
        if (openTraceId != 0) {
            savedInTrace++;
        }
    }

    /** The kept keywords, newest first. */
    public synchronized List<String> getKeywords() {
        List<String> keywords = new ArrayList<>();
        SharedPreferences prefs = prefs();
        String json = prefs != null ? prefs.getString(KEY_KEYWORDS, null) : null;
        if (TextUtils.isEmpty(json)) {
            return keywords;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (JSONException e) {
            ProcessLogger.logError("search", e, "SearchHistoryManager.getKeywords");
        }
        return keywords;
    }

    public synchronized void clear() {
        store(new ArrayList<String>());
    }

    private static void store(List<String> keywords) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_KEYWORDS, new JSONArray(keywords).toString()).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
