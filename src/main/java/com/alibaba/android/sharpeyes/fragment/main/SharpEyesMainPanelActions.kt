/*
 * Card and settings panel actions: query the current card, show one by its Fragment class, and
 * dismiss cards, settings or everything at once.
 */
package com.alibaba.android.sharpeyes.fragment.main

import androidx.fragment.app.Fragment

interface SharpEyesMainPanelActions {
    fun currentCard(): Fragment?
    fun showCard(cardClass: Class<out Fragment>)
    fun dismissCard()
    fun dismissPreActiveCard()
    fun dismissSetting()
    fun dismissAll()
}
