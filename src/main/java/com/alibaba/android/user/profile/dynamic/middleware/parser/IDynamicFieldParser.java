package com.alibaba.android.user.profile.dynamic.middleware.parser;

import org.json.JSONObject;

/**
 * Parses one kind of the dynamic fields of a user's profile (the field's JSON) for display.
 */
public interface IDynamicFieldParser {
    void parse(JSONObject fieldJsonObject, IFieldParseCallback callback);
}
