package com.alibaba.android.dingtalk.userbase.vip365;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * The membership icon beside a user's name. It shows when the user holds the icon benefit as the
 * membership module reports it (for the signed-in user, when they are a member) and hides
 * otherwise. Its height follows the size type; in dark mode the icon is drawn dimmed.
 */
public class VipIconImageView extends AppCompatImageView {
    private static final float DARK_MODE_ALPHA = 0.8f;

    /** The user whose icon this is; set it and call {@link #refresh()} to show another user's. */
    public long userId;
    private boolean self;
    private VipIconDisplayType iconType;
    private Boolean customDarkMode;

    public VipIconImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VipIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        refresh();
    }

    /** The icon of the user; self says whether the user is the signed-in one. */
    public VipIconImageView(Context context, long uid, boolean self) {
        super(context);
        this.userId = uid;
        this.self = self;
        setAdjustViewBounds(true);
        refresh();
    }

    /** The icon of the signed-in user, whose profile is given. */
    public VipIconImageView(Context context, UserProfileObject profile) {
        this(context, profile == null ? UserEngineInterface.getInstance().getCurrentUid() : profile.uid, true);
    }

    public void setUid(long uid) {
        if (uid != userId) {
            userId = uid;
            self = uid > 0 && uid == UserEngineInterface.getInstance().getCurrentUid();
        }
        refresh();
    }

    public void bindUser(UserProfileObject user) {
        setUid(user == null ? 0L : user.uid);
    }

    /** Asks the membership module again what the user holds and shows or hides the icon. */
    public void refresh() {
        DingVipInterface vip = DingVipInterface.getInstance();
        boolean hasIcon;
        if (vip == null || userId <= 0) {
            hasIcon = false;
        } else if (self) {
            hasIcon = vip.isVip() && vip.hasBenefit(DingtalkVipBenefit.VIP_ICON);
        } else {
            hasIcon = vip.getBenefitStatus(userId, DingtalkVipBenefit.VIP_ICON) == 1
                    && vip.getVipStatusCache(userId) == DingVipCacheBoolean.CACHE_TRUE;
        }
        int iconRes = vip == null ? 0 : vip.getMemberIconRes();
        iconType = hasIcon && iconRes != 0 ? VipIconDisplayType.VIP : null;
        if (iconType == null) {
            setImageDrawable(null);
            setVisibility(GONE);
        } else {
            setImageResource(iconRes);
            setVisibility(VISIBLE);
        }
        applyDarkMode();
    }

    /** What the icon shows; null while the user has no icon. */
    public VipIconDisplayType getIconType() {
        return iconType;
    }

    public void setSizeType(SizeType sizeType) {
        SizeType size = sizeType == null ? SizeType.MEDIUM : sizeType;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.heightDp,
                getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        } else {
            params.height = height;
            setLayoutParams(params);
        }
        setMaxHeight(height);
    }

    /** The tight look for dense rows: no padding, the icon scaled to the row. */
    public void applyCompactStyle() {
        setPadding(0, 0, 0, 0);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Forces dark (true) or light (false) drawing; null follows the page. */
    public void setCustomDarkMode(Boolean darkMode) {
        customDarkMode = darkMode;
        applyDarkMode();
    }

    private void applyDarkMode() {
        setAlpha(Boolean.TRUE.equals(customDarkMode) ? DARK_MODE_ALPHA : 1f);
    }

    /** The icon's height. */
    public enum SizeType {
        MEDIUM(16),
        BIG(20);

        final int heightDp;

        SizeType(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
