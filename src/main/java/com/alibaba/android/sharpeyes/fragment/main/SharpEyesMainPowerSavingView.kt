/*
 * Shows or hides the low-energy indicator and opens the power-saving settings.
 */
package com.alibaba.android.sharpeyes.fragment.main

interface SharpEyesMainPowerSavingView {
    fun setLowEnergyVisible(visible: Boolean)
    fun showPowerSavingSettings()
}
