package com.alibaba.android.dingtalk.photoui.activitys;

import com.alibaba.android.dingtalkbase.tools.MenuObject;

import unnamed.R;

/**
 * The QR result of the picture a menu was opened on: when one was found, the menu gets an
 * "identify QR code" entry carrying it.
 */
public class QrCodeResultRunnable implements PicViewActivity.ParamsRunnable {
    private final QrCodeBitmapTask task;

    public QrCodeResultRunnable(QrCodeBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run(Object[] params) {
        if (params == null || params.length != 1 || params[0] == null || task.adapter == null) {
            return;
        }
        int id = R.string.chat_menu_barcode_identity;
        task.adapter.addItem(new MenuObject(id, id, task.label, params[0]), false);
        task.picViewActivity.onMenuItemAdded(task.adapter);
    }
}
