package com.alibaba.android.search.model.idl.models;

import java.util.List;
import java.util.Map;

/**
 * Wire model of a multiple-choice filter group: its names by language, its code and its options.
 */
public class MultipleChoiceGroup {
    public Map<String, String> name;
    public String groupCode;
    public List<SingleChoiceItem> multipleChoiceItems;
}
