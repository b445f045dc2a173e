/*
 * Keeps one ConvNavWebViewManager for the ViewModel's lifetime and calls its release from a
 * coroutine once the ViewModel is cleared.
 */
package com.alibaba.android.dingtalkim.chat.navtab.web

import androidx.lifecycle.ViewModel
import com.alibaba.android.dingtalkbase.utils.viewModelCoroutineScope
import kotlinx.coroutines.launch

class ConvNavWebViewModel : ViewModel() {
    val webViewManager = ConvNavWebViewManager()

    override fun onCleared() {
        super.onCleared()
        viewModelCoroutineScope(this).launch {
            webViewManager.release()
        }
    }
}
