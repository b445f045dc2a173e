/*
 * Contract for capturing a wave card's current text selection as a non-null TextSelectionSnapshot.
 */
package com.alibaba.android.dingtalk.wave.card;

import androidx.annotation.NonNull;

import unnamed.TextSelectionSnapshot;

public interface IWaveCardTextSelectionProvider {

    /**
     * 创建文本选择快照
     */
    @NonNull
    TextSelectionSnapshot createTextSelectionSnapshot();

}
