/*
 * Stand-in for the dynamic template engine's table keyed by long (outside code, not served by any
 * registry): the platform's LongSparseArray.
 */
package com.taobao.android.dinamicx.model;

import android.util.LongSparseArray;

public class DXLongSparseArray<E> extends LongSparseArray<E> {
}
