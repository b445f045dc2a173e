/*
 * A LinearLayout that shows one menu entry, made of an icon, a name, a red dot and an optional
 * tips label. The constructor picks a layout from the variant and the device's menu style, finds
 * the child views and loads three colors. A variant of 1 is large mode, which has its own layout,
 * its own name color and its own icon mapping. bind stores the item, fills the children and then
 * calls updateTextColor, while setExpanded resizes only in large mode. Every method other than the
 * constructors first asks InstrumentAPI whether its id is supported and, if so, hands the call to
 * $surgeonFlag and skips its own body.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.DeviceUtils2;
import unnamed.SpaceMenuItem;

/**
 * Class: com.alibaba.dingtalk.cspace.widget.SpaceMenuView
 **/
public class SpaceMenuView extends LinearLayout {

    /**
     * Shared by all instances and read at the start of every method; when it supports a method id,
     * that method's body does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 1 selects large mode; constructors that take no variant pass 0, which gives the standard
     * layouts.
     */
    public final int variant;

    public SpaceMenuView(Context context) {
        this(context, 0);

    }

    public SpaceMenuView(Context context, int variant) {
        this(context, null, 0, variant);
    }

    public SpaceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpaceMenuView(Context context, AttributeSet attrs, int defStyleAttr, int variant) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        this.variant = variant;

        // Variant 1 inflates v4; otherwise v3 is used when the new menu style is on, else v2.
        // attachToRoot is true so the children become children of this view, which lets the
        // findViewById calls below see them.
        if (variant == 1) {
            LayoutInflater.from(getContext()).inflate(R.layout.cspace_menu_bottom_item_view_v4, this, true);
        } else {
            if (DeviceUtils2.isNewMenuStyle()) {
                int layoutId = R.layout.cspace_menu_bottom_item_view_v3;
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            } else {
                int layoutId = R.layout.cspace_menu_bottom_item_view_v2;
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
        }

        // bind and updateTextColor use these without null checks, so each layout must provide
        // img_icon, tv_name and view_red_dot; tv_tips is only touched when the new menu style is
        // on.
        iconView = (IconFontTextView) findViewById(R.id.img_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        redDotView = findViewById(R.id.view_red_dot);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        Resources res = getResources();
        primaryColor = res.getColor(R.color.ui_common_level1_base_color);
        secondaryColor = res.getColor(R.color.ui_common_level4_base_color);
        // In large mode a selected name uses the level2 color; otherwise a selected name shares
        // the icon's level1 color, and only the standard mode gets the frame tab background.
        if (variant == 1) {
            accentColor = res.getColor(R.color.ui_common_level2_base_color);
        } else {
            accentColor = primaryColor;
            setBackgroundDrawable(res.getDrawable(R.drawable.cspace_common_frametab_bg));
        }
    }

    public void setExpanded(boolean expand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-859849413")) {
            surgeon.surgeon$dispatch("-859849413", new Object[]{this, expand});
            return;
        }

        // Outside large mode this method never changes any size.
        if (!isLargeMode()) {
            return;
        }

        // If the layout has no rl_content, neither this view nor its content is resized.
        View content = findViewById(R.id.rl_content);
        if (content != null) {
            if (expand) {
                // expand
                setLayoutSize(content, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Expanded: the content and this view both fill their parents.
                setLayoutSize(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // collapsed
                Resources res = getResources();
                int itemSize = res.getDimensionPixelSize(R.dimen.cspace_float_menu_item_size);
                setLayoutSize(content, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Collapsed: the width wraps its content but the height is fixed to the float menu
                // item size.
                setLayoutSize(this, ViewGroup.LayoutParams.WRAP_CONTENT, itemSize);
            }
        }
    }

    public void updateTextColor(boolean isSelected) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1681161723")) {
            surgeon.surgeon$dispatch("1681161723", new Object[]{this, isSelected});
            return;
        }


        // Before the first successful bind the colors are left as the layout set them.
        if (item == null) {
            return;
        }

        // With variant 0 a selected entry gets level1 on both name and icon, with variant 1 the
        // name gets level2 and the icon level1, and an unselected entry gets level4 on both.
        if (isSelected) {
            nameView.setTextColor(accentColor);
            iconView.setTextColor(primaryColor);
        } else {
            nameView.setTextColor(secondaryColor);
            iconView.setTextColor(secondaryColor);
        }
    }

    public void bind(SpaceMenuItem item, boolean updateColor) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1046109298")) {
            surgeon.surgeon$dispatch("1046109298", new Object[]{this, item, updateColor});
            return;
        }


        // A null item is ignored and the previous binding stays on screen.
        if (item == null) {
            return;
        }

        this.item = item;

        // ICON
        int iconResId = resolveIcon(item);
        // A resolved id of 0 leaves whatever icon text the view already has.
        if (iconResId != 0) {
            iconView.setText(iconResId);
        }
        // Mirrors the maximize icon horizontally and sets the scale back to 1 for any other item,
        // so a view rebound after a maximize item is not left mirrored.
        iconView.setScaleX(isMaximizeItem(item) ? -1 : 1);

        // 名称
        nameView.setText(item.name);

        // 红点
        if (this.item.showRedDot) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }

        // Without the new menu style the tips label keeps its inflated state.
        if (DeviceUtils2.isNewMenuStyle()) {
            // 提示
            if (TextUtils.isEmpty(item.getTips())) {
                tipsView.setVisibility(GONE);
            } else {
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(item.getTips());
            }
        }

        // 颜色
        boolean selected = updateColor && !item.isDisabled();
        // A disabled item is always drawn unselected; for example, updateColor true with a
        // disabled item still gives level4 colors.
        updateTextColor(selected);
    }

    public final boolean isMaximizeItem(SpaceMenuItem item) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-95337086")) {
            return (Boolean) surgeon.surgeon$dispatch("-95337086", new Object[]{this, item});
        }

        // Only type 30 in large mode counts, the same case that resolveIcon maps to the Maximize
        // icon.
        return isLargeMode() && item.type == 30;
    }

    public final int resolveIcon(SpaceMenuItem item) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1314237224")) {
            return (Integer) surgeon.surgeon$dispatch("-1314237224", new Object[]{this, item});
        }

        // Outside large mode the item's own iconRes is used. In large mode types 3, 6, 110 and 120
        // share the Edit icon, 80 and 240 share Comment, 30 gets Maximize and 10 gets
        // DownloadAndSave, and any other type falls back to iconRes.
        if (!isLargeMode()) {
            return item.iconRes;
        } else {
            switch (item.type) {
                case 80:
                    return R.string.ding_icons_Comment_L_outlined;
                case 30:
                    return R.string.ding_icons_Maximize_L_outlined;
                case 3:
                    return R.string.ding_icons_Edit_L_outlined;
                case 6:
                case 110:
                case 120:
                    return R.string.ding_icons_Edit_L_outlined;
                case 240:
                    return R.string.ding_icons_Comment_L_outlined;
                case 10:
                    return R.string.ding_icons_DownloadAndSave_L_outlined;
                default:
                    return item.iconRes;
            }
        }
    }

    public final boolean isLargeMode() {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1842637308")) {
            return (Boolean) surgeon.surgeon$dispatch("1842637308", new Object[]{this});
        }

        return variant == 1;
    }

    public final void setLayoutSize(View view, int width, int height) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1666095727")) {
            surgeon.surgeon$dispatch("1666095727", new Object[]{this, view, width, height});
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged.
        if (params == null) {
            return;
        }

        // Params are written back only when a dimension differs, so an unchanged size does not
        // cause another layout request.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Null until bind receives a non-null item; updateTextColor checks it.
     */
    public SpaceMenuItem item = null;
    public final IconFontTextView iconView;
    public final TextView nameView;
    public final View redDotView;
    public final TextView tipsView;
    public int dimAlpha = 100;
    public int fullAlpha = 255;
    /**
     * These white defaults are replaced by color resources in the constructor.
     */
    public int primaryColor = Color.WHITE;
    public int secondaryColor = Color.WHITE;
    public int accentColor = Color.WHITE;
}
