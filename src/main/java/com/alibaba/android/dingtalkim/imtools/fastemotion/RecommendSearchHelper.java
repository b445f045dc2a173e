package com.alibaba.android.dingtalkim.imtools.fastemotion;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits typed text into the keywords that emotion recommendations are searched with: the whole
 * text and its words; the answers for recent texts are kept until release.
 */
public class RecommendSearchHelper {
    private final Activity activity;
    private final Map<String, List<String>> cache = new HashMap<>();

    public RecommendSearchHelper(Activity activity) {
        this.activity = activity;
    }

    public List<String> getKeywords(String query) {
        List<String> keywords = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            return keywords;
        }
        List<String> cached = cache.get(query);
        if (cached != null) {
            return new ArrayList<>(cached);
        }
        String trimmed = query.trim();
        if (!trimmed.isEmpty()) {
            keywords.add(trimmed);
            for (String word : trimmed.split("[\\s\\p{Punct}，。！？、]+")) {
                if (!word.isEmpty() && !keywords.contains(word)) {
                    keywords.add(word);
                }
            }
        }
        cache.put(query, new ArrayList<>(keywords));
        return keywords;
    }

    public void release() {
        cache.clear();
    }
}
