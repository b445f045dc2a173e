package com.alibaba.android.user.profile.dynamic.middleware.parser;

import java.util.Map;

/**
 * Gets a parsed profile field as flat text values by key, or why it could not be parsed.
 */
public interface IFieldParseCallback {
    void onSuccess(Map<String, String> result);

    void onException(String code, String reason);
}
