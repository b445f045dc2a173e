/*
 * Lab menu entry whose click opens the IM navigator with a zero id and the default lab entry
 * arguments, and reports the click as handled.
 */
package com.alibaba.android.user.settings.utils;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.settings.model.LabItem;

import unnamed.LabEntryArgs;

public class LabUtils$1 extends LabItem {
    public LabUtils$1(int nameResid) {
        super(nameResid);
    }

    @Override
    public boolean onItemClick(Context context) {
        IMInterface.getInstance().getNavigator().open(context, 0L, LabEntryArgs.DEFAULT);
        return true;
    }
}
