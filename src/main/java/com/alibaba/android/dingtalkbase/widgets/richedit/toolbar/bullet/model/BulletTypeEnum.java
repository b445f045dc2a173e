package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model;

/**
 * The kinds of paragraph bullet of the rich editor: numbered, plain and emotion (an emotion
 * glyph before the paragraph).
 */
public enum BulletTypeEnum {
    ORDERED,
    UNORDERED,
    EMOTION
}
