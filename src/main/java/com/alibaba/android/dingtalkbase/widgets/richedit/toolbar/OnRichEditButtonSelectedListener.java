package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

/**
 * Hears when a button of the rich-edit toolbar is selected or deselected.
 */
public interface OnRichEditButtonSelectedListener {
    void onButtonSelected(BaseRichEditButton button, boolean selected);
}
