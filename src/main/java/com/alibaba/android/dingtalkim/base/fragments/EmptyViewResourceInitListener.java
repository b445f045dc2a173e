package com.alibaba.android.dingtalkim.base.fragments;

/**
 * Handed along with the picture a session list shows when it is empty; told by the list page
 * that shows it.
 */
public interface EmptyViewResourceInitListener {
}
