/*
 * When invoked, it starts the camera-opening routine of PickerFragment4 for the held fragment.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

/**
 * 权限已授予Action
 */
class PermissionGrantedAction(private val fragment: PickerFragment4) : () -> Unit {

    override fun invoke() {
        PickerFragment4.openCameraCascade(fragment)
    }
}
