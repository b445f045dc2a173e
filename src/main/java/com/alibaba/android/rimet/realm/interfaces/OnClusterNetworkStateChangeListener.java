package com.alibaba.android.rimet.realm.interfaces;

/** Hears when the network of the realm's server cluster changes. */
public interface OnClusterNetworkStateChangeListener {
}
