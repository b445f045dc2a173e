package com.alibaba.android.flash.home.present

/** The minutes home page as its parts see it: its presenter and the import page it opens. */
interface IFlashHomeFragment {
    fun getPresenter(): FlashHomeContract.Presenter?

    /** Opens the import of recordings (replacing one when isReplaceMode). */
    fun showImportFragment(isReplaceMode: Boolean)
}
