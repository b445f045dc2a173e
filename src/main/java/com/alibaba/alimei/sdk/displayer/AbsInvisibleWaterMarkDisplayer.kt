package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.displayer.Displayer
import unnamed.InvisibleWaterMarkModel

/**
 * Base for invisible watermark displayers. The model stays null until a subclass stores one, and
 * load and release do nothing here.
 */
abstract class AbsInvisibleWaterMarkDisplayer
constructor(accountName: String?) : Displayer<InvisibleWaterMarkModel>(accountName) {
    /**
     * mWaterMarkModel, also exposed as getMWaterMarkModel / setMWaterMarkModel
     */
    var mWaterMarkModel: InvisibleWaterMarkModel? = null

    /**
     * get mWaterMarkModel
     *
     * @return mWaterMarkModel
     */
    val waterMarkModel: InvisibleWaterMarkModel?
        get() = mWaterMarkModel

    override fun onRelease() {
        // override by sub class
    }

    override fun executeLoad() {
        // override by sub class
    }
}
