package com.alibaba.android.dingtalkbase.widgets.richtext;

import java.util.ArrayList;
import java.util.List;

/** The texts of a rich text, in order, as a text callback hands them on (to be translated). */
public class RichTextData {
    public final List<String> texts = new ArrayList<>();
}
