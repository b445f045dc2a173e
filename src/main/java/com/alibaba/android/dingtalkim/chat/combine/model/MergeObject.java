package com.alibaba.android.dingtalkim.chat.combine.model;

import java.io.Serializable;

/**
 * How a message is merged with others into one card (kept as JSON in its "merge" extension): the
 * layout (GroupRenderType), the group it joins, where it opens (RuleType) and the card template
 * (GroupTemplateType).
 */
public class MergeObject implements Serializable {
    public int renderType;
    public String groupId;
    public int ruleType;
    public int templateType;

    public MergeObject(int renderType, String groupId, int ruleType, int templateType) {
        this.renderType = renderType;
        this.groupId = groupId;
        this.ruleType = ruleType;
        this.templateType = templateType;
    }
}
