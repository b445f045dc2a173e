package com.alibaba.android.search.utils.log;

import com.alibaba.android.search.SearchGroupType;

/**
 * Codes of the search page's logs: tabs, kinds of result, and the places on a page that a click
 * is reported for.
 */
public final class SearchLogConsts {

    private SearchLogConsts() {
    }

    /** The group type a tab lists, or null for a tab that lists none (NONE and unknown codes). */
    public static SearchGroupType toGroupType(SearchTabCode code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case ALL:
                return SearchGroupType.ALL;
            case CONTACT:
                return SearchGroupType.CONTACT;
            case GROUP:
                return SearchGroupType.GROUP;
            case MESSAGE:
                return SearchGroupType.MESSAGE;
            default:
                return null;
        }
    }

    /** The tabs of the search page; 0 stands for no tab. */
    public enum SearchTabCode {
        NONE(0),
        ALL(200),
        CONTACT(201),
        GROUP(202),
        MESSAGE(203);

        private final int value;

        SearchTabCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The tab of the code, NONE when no tab has it. */
        public static SearchTabCode valueOf(int value) {
            for (SearchTabCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return NONE;
        }
    }

    /** The kinds of a search result item, as the item type text of the result. */
    public enum SearchTypeCode {
        CONTACT("1"),
        ALIAS("2"),
        COMMON_CONTACT("3"),
        FRIEND("4"),
        LOCAL_CONTACT("5"),
        ORG_CONTACT("6"),
        EXTERNAL_CONTACT("7"),
        NON_RELATION_O2O("8"),
        FRIEND_ORG_NAME("9"),
        LOCAL_EMPLOYEE_CACHE("10"),
        GROUP("11"),
        MESSAGE("12"),
        RECENT_FILE("720");

        private final String value;

        SearchTypeCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The part of a result row or page that was clicked. */
    public enum SearchPositionCode {
        CELL(1),
        PROFILE(2),
        CALL(3),
        HP_RETURN(4);

        private final int value;

        SearchPositionCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The kind of place a click happened in. */
    public enum SearchPositionType {
        RESULT(1),
        TAB(2);

        private final int value;

        SearchPositionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
