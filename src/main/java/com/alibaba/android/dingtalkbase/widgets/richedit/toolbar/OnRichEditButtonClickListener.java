package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

/**
 * Hears the clicks on the buttons of the rich-edit toolbar. {@link #onButtonPreClick} runs first
 * and may take the click (true), so the button's own action is skipped.
 */
public interface OnRichEditButtonClickListener {
    void onButtonClick(BaseRichEditButton button);

    /** Nothing is taken by default: the button goes on with its own action. */
    default boolean onButtonPreClick(BaseRichEditButton button) {
        return false;
    }
}
