/*
 * Shows a round speaker avatar whose background color comes from one stored field rather than from
 * the nick, because the getAvatarColor override returns that field for any argument. The
 * constructor sets the field to the default avatar background. updateAvatar replaces it with the
 * server-supplied hex color for the current theme, or falls back to the default, and also picks
 * the text color and size before loading the name and image. The deprecated setSpeakerId instead
 * picks a color from an eight-color palette by numeric id. The companion holds the stateless
 * parsing and palette helpers that these paths call.
 */
package com.alibaba.android.flash.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.flash.idl.model.MinutesSpeakerDisplayModel
import unnamed.R
import unnamed.ResourceUtils

class SpeakerAvatarImageView : RoundAvatarImageView {

    /**
     * Color returned by getAvatarColor; the constructor, setSpeakerId and updateAvatar each write
     * it before changing the text color or loading the avatar.
     */
    private var avatarColor: Int = 0

    /**
     * Ignores the nick, so the color depends only on the last constructor, setSpeakerId or
     * updateAvatar call.
     */
    override fun getAvatarColor(twoWordNick: String?): Int = avatarColor

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        avatarColor = ResourceUtils.getColor(context, R.color.avatar_bg_color)
    }

    @Deprecated("please use setAvatar")
    fun setSpeakerId(speakerId: String?) {
        // A null or empty id gets the default background with the default avatar text color at 8f;
        // any other id gets a palette color with white text at 10f.
        avatarColor = AvatarHelper.pickAvatarColor(context, speakerId)
        if (speakerId.isNullOrEmpty()) {
            setTextColor(ResourceUtils.getColor(context, R.color.avatar_text_color))
            textSize = 8f
        } else {
            setTextColor(ResourceUtils.getColor(context, R.color.ui_common_white1_color))
            textSize = 10f
        }
    }

    fun updateAvatar(model: MinutesSpeakerDisplayModel?, useOverlay: Boolean = false) {
        model?.let {
            // Null when the model has no color for the current theme or the hex fails to parse;
            // either case uses the default background and text colors.
            val parsedColor = AvatarHelper.parseDisplayColor(model)
            if (parsedColor != null) {
                avatarColor = parsedColor
                setTextColor(ResourceUtils.getColor(context, R.color.ui_common_white1_color))
            } else {
                avatarColor = ResourceUtils.getColor(context, R.color.avatar_bg_color)
                setTextColor(ResourceUtils.getColor(context, R.color.avatar_text_color))
            }
            
            // Purely numeric names such as "3" use the larger 10f text; names with letters, and
            // blank or null names, use 8f.
            if (AvatarHelper.isAllDigits(model.avatarName)) {
                textSize = 10f
            } else {
                textSize = 8f
            }
            // Fall back to the nick name when no avatar name is set
            val name = model.avatarName.orEmpty().ifEmpty {
                model.nickName.orEmpty()
            }
            if (useOverlay) {
                loadOverlayAvatar(name, model.avatarUrl)
            } else {
                loadAvatar(name, model.avatarUrl)
            }
        } ?: run {
            // A null model resets the color, text color and size to the defaults and loads an
            // empty name with no URL, clearing the previous speaker's color.
            avatarColor = ResourceUtils.getColor(context, R.color.avatar_bg_color)
            setTextColor(ResourceUtils.getColor(context, R.color.avatar_text_color))
            textSize = 8f
            if (useOverlay) {
                loadOverlayAvatar("", null)
            } else {
                loadAvatar("", null)
            }
        }
    }
    

    companion object AvatarHelper {

        fun parseDisplayColor(data: MinutesSpeakerDisplayModel?): Int? {
            // Dark mode reads colorHexDark, otherwise colorHexLight; a null model yields null.
            val hexColor = if (ThemeHelper.isDarkMode())
                data?.colorHexDark else data?.colorHexLight
            // Color.parseColor throws on a malformed string such as "#12", and runCatching turns
            // that into null.
            return kotlin.runCatching {
                if (hexColor.isNullOrEmpty()) null else Color.parseColor(hexColor)
            }.getOrNull()
        }

        @Deprecated("please use getServerAvatarColor")
        fun pickAvatarColor(context: Context?, speakerId: String?): Int {
            if (speakerId.isNullOrEmpty()) {
                return ResourceUtils.getColor(context, R.color.avatar_bg_color)
            }
            // Numeric speaker ids cycle through eight palette colors
            val id = speakerId.toIntOrNull() ?: 1
            // Non-numeric ids count as 1. For example, "3" gives (3-1)%8 = 2, the dark green, and
            // "9" wraps to 0, ultramarine. Ids of 0 or below give a negative remainder in Kotlin
            // (for example "0" gives -1) and fall to the else branch.
            val colorRes = when ((id - 1) % 8) {
                0 -> R.color.ui_extended_ultramarine3_color
                1 -> R.color.ui_extended_magenta2_color
                2 -> R.color.ui_extended_darkgreen3_color
                3 -> R.color.ui_extended_blue3_color
                4 -> R.color.ui_extended_green3_color
                5 -> R.color.ui_extended_deeppurple3_color
                6 -> R.color.ui_extended_orange3_color
                7 -> R.color.ui_extended_red2_color
                else -> R.color.ui_extended_ultramarine3_color
            }

            return ResourceUtils.getColor(context, colorRes)
        }

        @Deprecated("will be deprecated")
        fun trailingNumberSuffix(nick: String?): String {
            if (nick.isNullOrEmpty()) {
                return ""
            }
            // Matches digits only when whitespace separates them from the rest of the nick at its
            // end: "Alice 12" yields "12", while "Alice12" and "12" yield an empty string.
            return Regex("\\s+\\d+$")
                .find(nick)
                ?.value
                ?.trim()
                .orEmpty()
        }

        fun isAllDigits(avtarName: String?): Boolean {
            if (avtarName == null) return false
            // Blank and null names count as false, so an empty avatar name never gets numeric
            // sizing; isDigit also accepts non-ASCII Unicode decimal digits.
            if (avtarName.isBlank()) return false

            return avtarName.all { it.isDigit() }
        }
    }
}
