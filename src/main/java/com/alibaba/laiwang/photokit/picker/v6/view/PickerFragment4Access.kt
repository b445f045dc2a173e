package com.alibaba.laiwang.photokit.picker.v6.view

import androidx.lifecycle.ViewModelProvider
import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.v6.controller.AlbumPickController
import com.alibaba.laiwang.photokit.picker.v6.vm.AlbumPickerViewModel
import unnamed.AlbumPickerState
import unnamed.PickerEffect

/** The grid page's view model, from the page's view model store. */
fun PickerFragment4.Companion.getViewModel(fragment: PickerFragment4): AlbumPickerViewModel =
    ViewModelProvider(fragment)[AlbumPickerViewModel::class.java]

/** The grid page's album controller. */
internal fun PickerFragment4.Companion.getController(fragment: PickerFragment4): AlbumPickController =
    fragment.controller

/** The host's pick listener, or null while none is set. */
internal fun PickerFragment4.Companion.getPickListener(fragment: PickerFragment4): OnPickListener? =
    fragment.pickListener

/** Opens the camera the way the page does once the camera permission is granted. */
internal fun PickerFragment4.Companion.openCameraCascade(fragment: PickerFragment4) =
    fragment.openCamera()

/** Hands one effect of the view model to the page. */
internal fun PickerFragment4.Companion.dispatchEffect(fragment: PickerFragment4, effect: PickerEffect) =
    fragment.handleEffect(effect)

/** Renders one state of the view model on the page. */
internal fun PickerFragment4.Companion.renderStateAction(fragment: PickerFragment4, state: AlbumPickerState) =
    fragment.renderState(state)
