/*
 * Applies a loaded chat top background image and re-themes the top bar to match it. The bitmap
 * becomes the view's background, and its darkness selects the contrast variants of the level-1 and
 * level-2 colors. Those colors are pushed into the OneBox center, the ChatMsgTopComponent, the
 * unread counter, immersive mode and the window theme. A failed load only logs, so the earlier
 * styling stays in place.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager
import com.alibaba.android.dingtalkim.onebox.OneBoxCenter
import unnamed.BitmapUtils
import unnamed.R
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.PageCallback
import unnamed.ThemeColorUtils

class BackgroundLoadCallback constructor(
    private val view: View,
    private val center: OneBoxCenter,
    private val component: ChatMsgTopComponent,
) : PageCallback<Bitmap>() {

   override fun onSuccess(result: Bitmap?) {
        // A null bitmap leaves all styling untouched.
        result ?: return
        view.setBackground(BitmapDrawable(view.resources, result))

        val contrastFlag = BitmapUtils.isDark(result)
        // Both center backgrounds become transparent so the image set above shows through.
        center.setBackgroundColor(Color.TRANSPARENT)
        center.setContainerBackgroundColor(Color.TRANSPARENT)
        val color = ThemeColorUtils.getColor(component.context, contrastFlag, R.color.ui_common_level1_base_color)
        val grey = ThemeColorUtils.getColor(component.context, contrastFlag, R.color.ui_common_level2_base_color)
        component.setLevel1Color(color)
        component.setLevel2Color(grey)
        component.setLevel1ColorStateList(ColorStateList.valueOf(color))
        center.setTitleColor(color)
        component.applyLevel2Color(grey)
        center.setIconColor(color)
        component.applyLevel1Color(color)

        if (FeatureSwitch2.isImOrConvVisualUpgradeEnabled()) {
            center.setBackIcon(R.string.ding_icons_LeftArrow_L_outlined, color)
        }
        component.chatUnreadUseCase?.updateColor(color)

        ImmersiveManager.of(component.activity).setDarkMode(contrastFlag)
        GroupTagUnifyService.getInstance().setVipDarkMode(center.getOneBox(), contrastFlag)
        // This is reapplied last, after all of the color updates above.
        component.topStyle?.let {
            component.applyTopStyle(it)
        }

        val activity = component.activity
        ThemeColorUtils.applyWindowTheme(activity.window, contrastFlag)
    }

    override fun onException(code: String?, reason: String?) {
        component.log("updateTopImmersive failed, code=$code, reason=$reason")
    }

}
