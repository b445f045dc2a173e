package com.alibaba.android.dingtalkbase.widgets;

import unnamed.EmotionItemBase;

/**
 * The built-in text emotions, written in messages as their bracketed names.
 */
public final class EmotionParser {

    private EmotionParser() {
    }

    /** One built-in emotion: its name. */
    public static class EmotionEntry extends EmotionItemBase {

        public EmotionEntry(String name) {
            this.name = name;
        }
    }
}
