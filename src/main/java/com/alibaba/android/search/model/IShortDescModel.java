package com.alibaba.android.search.model;

import android.content.Context;

/**
 * A result that can show a short description while its row is folded.
 */
public interface IShortDescModel {
    /** The short description, or null or empty when the model has none. */
    String getShortDesc(Context context);
}
