package com.alibaba.android.dingtalkbase;

import androidx.lifecycle.ViewModelProvider;

/**
 * A factory that screens hand over to create their view models.
 */
public interface IViewModelFactory extends ViewModelProvider.Factory {
}
