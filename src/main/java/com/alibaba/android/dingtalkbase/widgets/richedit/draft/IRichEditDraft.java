package com.alibaba.android.dingtalkbase.widgets.richedit.draft;

import androidx.annotation.Nullable;

/**
 * A draft store a rich input can use instead of its own: it gives back the saved draft text,
 * saves the current one and tells whether one is stored.
 */
public interface IRichEditDraft {
    @Nullable
    String loadDraft();

    void saveDraft(@Nullable String draft);

    boolean hasDraft();
}
