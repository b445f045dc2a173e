package com.alibaba.android.dingtalkim.chat.navtab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.ConvNavTabAction
import unnamed.ConvNavTabInitParam
import unnamed.ConvNavTabState

/**
 * The tab bar of a conversation screen: its tabs and the chosen one. A conversation starts with
 * its message page alone (the tabs of a bar come from the server, which is not reached here), and
 * the bar then stays hidden.
 */
class ConvNavTabViewModel(private var initParam: ConvNavTabInitParam) : ViewModel() {
    private val state = MutableLiveData(ConvNavTabState())

    val navState: LiveData<ConvNavTabState> = state

    fun dispatch(action: ConvNavTabAction) {
        val current = state.value ?: ConvNavTabState()
        when (action) {
            is ConvNavTabAction.SwitchTab -> {
                if (action.index in current.model.list.indices && action.index != current.selectedTabPosition) {
                    state.value = current.copy(selectedTabPosition = action.index)
                }
            }
            is ConvNavTabAction.UpdateParam -> {
                val changed = action.param != initParam
                initParam = action.param
                if (changed) {
                    state.value = ConvNavTabState()
                } else if (action.resetSelection) {
                    state.value = current.copy(selectedTabPosition = 0)
                }
            }
        }
    }
}
