/*
 * Stateless helpers that decide where IME visibility events go, whether the panel keeps IME
 * ownership, and whether IME geometry is allowed for a given API level.
 */
package unnamed

import android.os.Build
import com.alibaba.android.dingtalkim.chat.input.v3.ImeVisibilityDispatchTarget

internal fun getImeDispatchTarget(panelOwnedImeGeometry: Boolean): ImeVisibilityDispatchTarget {
    return if (panelOwnedImeGeometry) {
        ImeVisibilityDispatchTarget.RICH_INPUT_PANEL
    } else {
        ImeVisibilityDispatchTarget.EXTERNAL_EDITOR
    }
}

internal fun shouldKeepImeOwnership(
    previousOwned: Boolean,
    imeWasVisible: Boolean,
    panelHasFocus: Boolean,
    fullScreenMode: Boolean,
): Boolean {
    val panelStillWantsIme = panelHasFocus || fullScreenMode
    // Earlier ownership carries over only while the IME was visible; for example,
    // previousOwned=true with the IME hidden and no focus gives false.
    return if (imeWasVisible) {
        previousOwned || panelStillWantsIme
    } else {
        panelStillWantsIme
    }
}

internal fun shouldNotifyExternalEditor(panelOwnedImeGeometry: Boolean, imeWasVisible: Boolean): Boolean {
    return !panelOwnedImeGeometry && imeWasVisible
}

/**
 * Android 11+ 上，跨应用修复目标或自行驱动 IME 几何时不放行。
 */
internal fun allowsImeGeometry(
    apiLevel: Int,
    driveImeGeometry: Boolean,
    crossAppFixTarget: Boolean,
): Boolean {
    val androidRIme = apiLevel >= Build.VERSION_CODES.R
    // A cross-app fix target is blocked on R+ whatever driveImeGeometry says, and below R nothing
    // is blocked.
    val blocked = if (crossAppFixTarget) {
        androidRIme
    } else {
        androidRIme && driveImeGeometry
    }
    return !blocked
}
