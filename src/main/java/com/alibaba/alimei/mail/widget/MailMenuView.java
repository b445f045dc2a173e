package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.sdk.api.FolderApi;
import com.alibaba.alimei.sdk.api.TagApi;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailTagModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder2;
import unnamed.NewMailCount;

/**
 * The folder menu of the current account: its folders (the inbox with its new-mail count) and,
 * when asked, its tags; the current one in bold. Subclasses hear the picks, the inbox's too when
 * an account opens.
 */
public class MailMenuView extends LinearLayout {
    /** Set when the folders may have changed; the next refreshMenu reloads them. */
    public static boolean needRefresh = true;

    private final boolean showTags;
    private String accountName;
    private AbsBaseModel currentFolder;
    private int inboxNewCount;
    private final List<AbsBaseModel> items = new ArrayList<>();

    public MailMenuView(Context context, boolean showTags) {
        super(context);
        this.showTags = showTags;
        setOrientation(VERTICAL);
    }

    /** Shows the account's folders; another account opens on its inbox (see refreshMenu). */
    public void setCurrentAccount(String accountName) {
        if (this.accountName == null || !this.accountName.equalsIgnoreCase(accountName)) {
            currentFolder = null;
        }
        this.accountName = accountName;
        needRefresh = true;
        refreshMenu();
    }

    public String getCurrentAccount() {
        return accountName;
    }

    public void setCurrentFolder(AbsBaseModel folder) {
        currentFolder = folder;
        render();
    }

    /** Shows the current account's new-mail count beside the inbox. */
    public void updateNewMailCount(Map<String, ? extends NewMailCount> counts) {
        NewMailCount count = counts == null || accountName == null ? null : counts.get(accountName);
        inboxNewCount = count == null ? 0 : count.getCount();
        render();
    }

    /**
     * Reloads the folders and tags when they may have changed. While no folder is current, the
     * inbox is picked once the folders are there.
     */
    public void refreshMenu() {
        if (!needRefresh || accountName == null) {
            return;
        }
        needRefresh = false;
        FolderApi folderApi = AppContextHolder2.getFolderApi(accountName);
        folderApi.queryAllFolders(new SDKListener<List<FolderModel>>() {
            @Override
            public void onSuccess(List<FolderModel> folders) {
                items.clear();
                items.addAll(folders);
                render();
                if (currentFolder == null) {
                    for (FolderModel folder : folders) {
                        if (folder.isInboxFolder()) {
                            onItemSelected(folder);
                            break;
                        }
                    }
                }
                if (showTags) {
                    loadTags();
                }
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                onFolderLoadError(exception);
            }
        });
    }

    private void loadTags() {
        TagApi tagApi = AppContextHolder2.getTagApi(accountName);
        tagApi.queryAllTags(new SDKListener<List<MailTagModel>>() {
            @Override
            public void onSuccess(List<MailTagModel> tags) {
                items.addAll(tags);
                render();
                onTagsReady();
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                onFolderLoadError(exception);
            }
        });
    }

    protected void onItemSelected(AbsBaseModel item) {
    }

    protected void onTagsReady() {
    }

    protected void onFolderLoadError(AlimeiSdkException exception) {
    }

    /** Stops showing the account. */
    public void destroy() {
        items.clear();
        removeAllViews();
    }

    private void render() {
        removeAllViews();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        for (final AbsBaseModel item : items) {
            TextView row = new TextView(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            String name = item instanceof FolderModel ? ((FolderModel) item).name : ((MailTagModel) item).name;
            if (item instanceof FolderModel && ((FolderModel) item).isInboxFolder() && inboxNewCount > 0) {
                name = name + "  " + inboxNewCount;
            }
            row.setText(name);
            row.setTypeface(null, isCurrent(item) ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(v -> onItemSelected(item));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean isCurrent(AbsBaseModel item) {
        if (item instanceof FolderModel && currentFolder instanceof FolderModel) {
            return ((FolderModel) item).id == ((FolderModel) currentFolder).id;
        }
        if (item instanceof MailTagModel && currentFolder instanceof MailTagModel) {
            return ((MailTagModel) item).tagId.equals(((MailTagModel) currentFolder).tagId);
        }
        return false;
    }
}
