package com.alibaba.android.dingtalkbase.utils

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A main-thread scope for work a view model starts, including work started from onCleared: unlike
 * the view model's own scope it is not cancelled when the view model is cleared.
 */
fun viewModelCoroutineScope(viewModel: ViewModel): CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Main)
