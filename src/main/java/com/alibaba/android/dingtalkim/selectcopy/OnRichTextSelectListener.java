package com.alibaba.android.dingtalkim.selectcopy;

import android.view.View;

import unnamed.SelectionInfo;

/**
 * Hears the text selection in a rich text: it is made, its handles start to move, it changed,
 * it ended. The view is the rich text the selection is in.
 */
public interface OnRichTextSelectListener {

    void onCreateSelection(View view, SelectionInfo selectionInfo);

    void onPrepareSelectionUpdate(View view);

    void onSelectionUpdate(View view, SelectionInfo selectionInfo);

    void onDestroySelection(View view);
}
