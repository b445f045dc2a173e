package com.alibaba.android.user.vip365.avatar.helpers

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import unnamed.AppContextHolder
import unnamed.DensityUtils
import unnamed.R

/**
 * The AI benefits (AI avatars and the like) shown in the user pages: the mark each scene puts
 * beside its entry.
 */
object AiDynamicBenefitManager {

    /** Where an AI benefit is offered. */
    enum class Scene {
        AVATAR_SETTING
    }

    /** The scene's mark, 16dp square with its bounds set. */
    fun getIcon(scene: Scene): Drawable {
        val context = AppContextHolder.getInstance().getContext()
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_ai_magic)!!.mutate()
        val size = DensityUtils.dp2px(context, 16f)
        drawable.setBounds(0, 0, size, size)
        return drawable
    }
}
