package com.alibaba.android.search.template.filter;

import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.LocaleInfo;
import unnamed.LocalizedNameResolver;

/**
 * Display names of search filters, which come as names keyed by language tag.
 */
public final class FilterNameUtils {

    private FilterNameUtils() {
    }

    /** The name in the app's language, or null when the map has none for it. */
    public static String getDisplayName(Map<String, String> names) {
        LocaleInfo localeInfo = AppContextHolder.getInstance().getLocaleInfo();
        return LocalizedNameResolver.getInstance().resolve(names, localeInfo != null ? localeInfo.getLocale() : null);
    }
}
