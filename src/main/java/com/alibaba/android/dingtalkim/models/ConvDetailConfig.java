package com.alibaba.android.dingtalkim.models;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import java.io.Serializable;

import unnamed.ResourceUtils;

/**
 * How chats look in a special domain (an organization's own edition of the app). Without a
 * domain config from a server, the defaults below are used.
 */
public class ConvDetailConfig implements Serializable {
    public MobileConfig mMobileConfig = new MobileConfig();

    /** The phone look: the colours of the user's own bubbles, for each theme and state. */
    public static class MobileConfig implements Serializable {
        public int lightBubbleColor = 0xFFD6E9FF;
        public int lightBubblePressedColor = 0xFFB8D8FF;
        public int darkBubbleColor = 0xFF1D4E89;
        public int darkBubblePressedColor = 0xFF163C6B;
        public float bubbleRadiusDp = 12f;

        /** The user's own bubble for the state, in the theme (ThemeHelper's theme names). */
        public Drawable getChatBubbleBg(boolean pressed, String theme) {
            boolean dark = ThemeHelper.THEME_DARK.equals(theme);
            int color = dark ? (pressed ? darkBubblePressedColor : darkBubbleColor)
                    : (pressed ? lightBubblePressedColor : lightBubbleColor);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(color);
            float density = ResourceUtils.getContext().getResources().getDisplayMetrics().density;
            bubble.setCornerRadius(bubbleRadiusDp * density);
            return bubble;
        }
    }
}
