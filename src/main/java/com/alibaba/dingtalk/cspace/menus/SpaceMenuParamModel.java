package com.alibaba.dingtalk.cspace.menus;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;

/**
 * What a space (cloud drive) menu acts on: the file entry and the page the menu was opened from
 * (1 preview page, 2 file list).
 */
public class SpaceMenuParamModel {

    public DentryModel dentryModel;

    public int pageType;

    /** Where the file's local data is kept (see CloudPathResolver). */
    public String cacheKey;

    /** The source recorded when the file is saved to another space. */
    public String transferSrc;

    public String creatorNick;

    public String conversationId;

    /** The id of the chat message the file came with. */
    public String messageId;

    public long orgId;

    public int spaceType;

    /** Whether the menu belongs to the preview page. */
    public boolean fromPreview;

    public int menuMode;

    /** Who holds the file's edit lock, 0 for nobody. */
    public long editorUid;

    public boolean burnChat;

    public CSpaceSourceParam sourceParam;

    /** The "favorite_enter_hide" mark given to photos favourited from this menu. */
    public String favoriteEnterHide;

    /** Told how a download started from the menu goes. */
    public Listener listener;

    /** The page's side of a download started from the menu. */
    public interface Listener {
        void onDownloading(long downloadedSize);

        /** A menu asks the page to download the file; true when the download is already allowed. */
        void onRequestDownload(boolean hasAllowDownload);

        void onDecrypting();

        void onDownloadStart();

        void downloadError(String code, String reason);

        void downloadFinish(String localPath);
    }
}
