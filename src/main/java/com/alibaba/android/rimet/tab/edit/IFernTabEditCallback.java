package com.alibaba.android.rimet.tab.edit;

/**
 * Told about the editing of the home tab bar: editing starts or ends, or the tabs changed.
 */
public interface IFernTabEditCallback {

    void onEnterEditStatus();

    void onExitEditStatus();

    void onTabStatusChange();
}
