/*
 * Builds the conversation tab bar's view model with the initial parameter given to the factory.
 */
package com.alibaba.android.dingtalkim.chat.navtab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ConvNavTabInitParam

/** Makes the tab bar's view model for a conversation screen. */
class ConvNavTabViewModelFactory(private val initParam: ConvNavTabInitParam) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that ConvNavTabViewModel cannot be assigned to fails here with
        // IllegalArgumentException.
        require(modelClass.isAssignableFrom(ConvNavTabViewModel::class.java)) { "unknown model $modelClass" }
        return ConvNavTabViewModel(initParam) as T
    }
}
