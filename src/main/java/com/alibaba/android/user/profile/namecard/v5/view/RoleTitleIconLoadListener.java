package com.alibaba.android.user.profile.namecard.v5.view;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.CenteredImageSpan;
import unnamed.DensityUtils;

/**
 * Appends the badge of a person's role title, once loaded, after their name on the card; the
 * card then finishes the name (a failed load leaves the badge out).
 */
public class RoleTitleIconLoadListener implements ImageMagician.DrawableLoadCallback {
    private final NameCardView cardView;
    private final UserEngine.RoleTitleInfo roleTitleInfo;
    private final UserProfileExtensionObject userObject;
    private final SpannableStringBuilder ssb;
    private final NameCardView.RoleTitleIconLoadCallback callback;

    public RoleTitleIconLoadListener(NameCardView cardView, UserEngine.RoleTitleInfo roleTitleInfo,
                                     UserProfileExtensionObject userObject, SpannableStringBuilder ssb,
                                     NameCardView.RoleTitleIconLoadCallback callback) {
        this.cardView = cardView;
        this.roleTitleInfo = roleTitleInfo;
        this.userObject = userObject;
        this.ssb = ssb;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        if (drawable == null) {
            callback.onLoadCompleted(ssb, false);
            return;
        }
        int size = DensityUtils.dp2px(cardView.getContext(), 16);
        drawable.setBounds(0, 0, size * drawable.getIntrinsicWidth() / Math.max(1, drawable.getIntrinsicHeight()), size);
        String mark = roleTitleInfo.title == null || roleTitleInfo.title.isEmpty() ? "\u0007" : roleTitleInfo.title;
        SpannableString badge = new SpannableString(mark);
        badge.setSpan(new CenteredImageSpan(drawable, DensityUtils.dp2px(cardView.getContext(), 4), 0),
                0, mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(badge);
        callback.onLoadCompleted(ssb, true);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onLoadCompleted(ssb, false);
    }
}
