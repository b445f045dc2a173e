package com.alibaba.dingtalk.telebase.models;

/**
 * Where a quick call is started from.
 */
public enum TelQuickStartSource {
    /** A contact found by the search. */
    SEARCH
}
