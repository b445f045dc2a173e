package com.alibaba.android.rimet.realm.view;

/** The realm's app dock shown as a drawer. */
public interface IDockDrawerView {
}
