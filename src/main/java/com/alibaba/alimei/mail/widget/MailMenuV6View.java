package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.AbsBaseModel;

/**
 * The folder menu of the mail list's title popup, telling its listener what the user picks.
 */
public class MailMenuV6View extends MailMenuView {
    /** Told of the user's picks in the menu. */
    public interface OnMailMenuListener {
        void onFolderSelect(AbsBaseModel folder);

        String getCurAccountName();

        void onAccountSelect(CMailAccountModel accountModel);

        void onBtnClick(View button);

        void onTagReady();

        void onFolderLoaderError(AlimeiSdkException exception);
    }

    private OnMailMenuListener listener;

    public MailMenuV6View(Context context, boolean showTags) {
        super(context, showTags);
    }

    public void setOnMailMenuListener(OnMailMenuListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemSelected(AbsBaseModel item) {
        if (listener != null) {
            listener.onFolderSelect(item);
        }
    }

    @Override
    protected void onTagsReady() {
        if (listener != null) {
            listener.onTagReady();
        }
    }

    @Override
    protected void onFolderLoadError(AlimeiSdkException exception) {
        if (listener != null) {
            listener.onFolderLoaderError(exception);
        }
    }
}
