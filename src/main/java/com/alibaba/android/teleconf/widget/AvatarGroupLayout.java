package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of member avatars (the first letter of each name in a circle, at most {@link #MAX_SHOWN})
 * followed by the member count.
 */
public class AvatarGroupLayout extends LinearLayout {
    public static final int MAX_SHOWN = 5;

    /** One member shown: the name and the avatar's media id. */
    public static class AvatarItem {
        public final String nick;
        public final String avatar;

        public AvatarItem(String nick, String avatar) {
            this.nick = nick;
            this.avatar = avatar;
        }
    }

    public AvatarGroupLayout(Context context) {
        this(context, null);
    }

    public AvatarGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the first avatars of the list and the count (the list's size when count is smaller). */
    public void setAvatars(List<AvatarItem> avatars, int count) {
        removeAllViews();
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        int shown = 0;
        if (avatars != null) {
            for (AvatarItem item : avatars) {
                if (shown >= MAX_SHOWN) {
                    break;
                }
                TextView avatar = new TextView(getContext());
                avatar.setGravity(Gravity.CENTER);
                avatar.setTextColor(Color.WHITE);
                avatar.setText(TextUtils.isEmpty(item.nick) ? "?" : item.nick.substring(0, 1));
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFF3296FA);
                avatar.setBackground(circle);
                LayoutParams params = new LayoutParams(size, size);
                params.rightMargin = size / 6;
                addView(avatar, params);
                shown++;
            }
        }
        TextView countView = new TextView(getContext());
        countView.setText(String.valueOf(Math.max(count, avatars != null ? avatars.size() : 0)));
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
