package com.alibaba.android.dingtalk.search.base;

/**
 * Codes shared by every search page in its logs.
 */
public final class BaseSearchLogConsts {

    private BaseSearchLogConsts() {
    }

    /** Where a search page was opened from. */
    public enum SearchEntryCode {
        /** The global search opened from the home page. */
        HP(101);

        private final int value;

        SearchEntryCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
