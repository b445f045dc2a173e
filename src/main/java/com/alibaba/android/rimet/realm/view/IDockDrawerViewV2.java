package com.alibaba.android.rimet.realm.view;

/** The second form of the realm's app dock drawer. */
public interface IDockDrawerViewV2 {
}
