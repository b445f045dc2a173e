package com.alibaba.android.dingtalkim.base.model;

/** What the input pilot does with its result in the input box. */
public enum InputPilotActionType {
    /** Inserts the result at the cursor. */
    Append,
    /** Replaces the whole input with the result. */
    Replace
}
