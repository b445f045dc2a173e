package com.alibaba.android.dingtalkim.models.idl;

/**
 * The input box as it was when recognized text was put in: the text before and after the cursor
 * and the whole content.
 */
public class OriginalInputBoxModel {
    public String textBeforeCursor;
    public String textAfterCursor;
    public String fullFieldContent;
}
