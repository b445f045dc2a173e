package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;

/**
 * The style part of a rich-text item (how it looks).
 */
public interface IStyle extends Serializable {
}
