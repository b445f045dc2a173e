/*
 * Callback for deleting a detail tab or renaming it to a new name.
 */
package com.alibaba.android.flash.detail

interface IDetailTabOperateListener {
    fun onTabDelete(tab: DetailTab)
    fun onTabRename(
        tab: DetailTab,
        newName: String
    )
}
