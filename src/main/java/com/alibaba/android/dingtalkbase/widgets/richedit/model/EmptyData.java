package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of an item that carries none (new line, divider).
 */
public class EmptyData implements IData {
}
