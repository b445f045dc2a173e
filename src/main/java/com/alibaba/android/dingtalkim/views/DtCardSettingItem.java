package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;

/**
 * A row of a settings page: a title (android:text in the layout) and an on/off switch, in the
 * height of a settings row.
 */
public class DtCardSettingItem extends DtCommonListItemView {

    private static final int[] ATTRS = {android.R.attr.text};

    public DtCardSettingItem(Context context) {
        this(context, null);
    }

    public DtCardSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCardSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemStyle(ITEM_STYLE_SETTING);
        setAvatarType(AVATAR_TYPE_NONE);
        setActionType(ACTION_TYPE_SWITCH);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence title = typedArray.getText(0);
            typedArray.recycle();
            if (title != null) {
                setTitleText(title);
            }
        }
    }
}
