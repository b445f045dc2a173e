package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;

import java.io.Serializable;

/**
 * The bullet of a paragraph: its kind, the rule its prefixes follow (for lists) and the key of its
 * emotion (for emotion bullets).
 */
public class BulletData implements Serializable {
    public BulletTypeEnum type;
    public ListRule rule;
    public String emotionKey;

    public BulletData() {
    }

    public BulletData(BulletTypeEnum type, ListRule rule, String emotionKey) {
        this.type = type;
        this.rule = rule;
        this.emotionKey = emotionKey;
    }

    public BulletData copy() {
        return new BulletData(type, rule, emotionKey);
    }
}
