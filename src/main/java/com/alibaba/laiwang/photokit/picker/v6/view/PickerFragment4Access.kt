package com.alibaba.laiwang.photokit.picker.v6.view

import androidx.lifecycle.ViewModelProvider
import com.alibaba.laiwang.photokit.picker.v6.vm.AlbumPickerViewModel

/** The grid page's view model, from the page's view model store. */
fun PickerFragment4.Companion.getViewModel(fragment: PickerFragment4): AlbumPickerViewModel =
    ViewModelProvider(fragment)[AlbumPickerViewModel::class.java]
