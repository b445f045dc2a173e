/*
 * Builds its layout in code as three centered text lines, stacked as name, size and status, and
 * sends every state change to the status line. The setters only store the context the page was
 * opened in. bindDentry fills the name, the size and the optional title view. loadLocalFile picks
 * the state from whether the decrypted copy exists on disk. The state field is shared by
 * updateState and showErrorStatus, while the download, comment and permission texts overwrite the
 * status line without touching it. Bind the dentry before calling loadLocalFile or showAudio,
 * since both read it.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewContract;

import java.io.File;

import unnamed.DentryLocalPaths;
import unnamed.FileSizeFormatter;
import unnamed.R;

/**
 * The preview page of a protected (encrypted) file: it may only be read inside the app, after it
 * was downloaded and decrypted. States: 100 not downloaded yet, 200 downloaded and readable; other
 * codes are failures shown with their text. The page remembers the context it was opened in
 * (conversation, org, rights, edit lock) for its menus.
 */
public class SpaceEncryptDetailPageView extends LinearLayout {
    public static final int STATE_NOT_DOWNLOADED = 100;
    public static final int STATE_READY = 200;

    private final TextView nameView;
    private final TextView infoView;
    private final TextView statusView;
    private Activity activity;
    private DentryModel dentry;
    private TextView titleView;
    private SpaceMenuBottomView menuBottomView;
    private FilePreviewContract.Presenter presenter;
    private String conversationId;
    private long messageId;
    private long orgId;
    private int spaceType;
    private long previewVersion;
    private long editorId;
    private boolean canReleaseEditLock;
    private boolean burnChat;
    private boolean readOnly;
    private boolean admin;
    private boolean morePower;
    private boolean fromConversation;
    private boolean forceSendRead;
    private long audioDuration;
    private long commentCount;
    /**
     * Starts at 0, which is neither state code, so the first updateState call always applies and
     * returns true.
     */
    private int state;

    public SpaceEncryptDetailPageView(Context context) {
        this(context, null);
    }

    /**
     * The order of the text calls below is the top-to-bottom order on screen, since each call
     * appends its view to this layout.
     */
    public SpaceEncryptDetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(24);
        setPadding(pad, pad, pad, pad);
        nameView = text(context, 17, Color.BLACK);
        infoView = text(context, 13, Color.GRAY);
        statusView = text(context, 14, Color.DKGRAY);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, 0);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Converts dp to whole pixels for the screen density, with rounding: at density 1.5, dp(24)
     * gives 36 and dp(8) gives 12.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFilePreviewPresenter(FilePreviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setConversation(String conversationId, long messageId) {
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    public void setBurnChat(boolean burnChat) {
        this.burnChat = burnChat;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setMorePower(boolean morePower) {
        this.morePower = morePower;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public void setEditLock(long editorId, boolean canRelease) {
        this.editorId = editorId;
        this.canReleaseEditLock = canRelease;
    }

    public void setPreviewVersion(long previewVersion) {
        this.previewVersion = previewVersion;
    }

    public void setIsForceSendReadForTargetFile(boolean force) {
        this.forceSendRead = force;
    }

    public void setIsFromConversation(boolean fromConversation) {
        this.fromConversation = fromConversation;
    }

    /** Whether the page must offer the download (the file is not on the device). */
    public void setMustShowDownload(boolean mustShow) {
        // False does nothing; it never moves the page out of the not-downloaded state.
        if (mustShow) {
            updateState(STATE_NOT_DOWNLOADED);
        }
    }

    public void setAudioDuration(long duration) {
        this.audioDuration = duration;
    }

    public SpaceEncryptDetailPageView bindDentry(DentryModel dentry) {
        updateDentry(dentry);
        return this;
    }

    public SpaceEncryptDetailPageView bindTitleView(TextView titleView) {
        this.titleView = titleView;
        // Either binding order works: a title bound after the dentry gets the name here, and one
        // bound before gets it from updateDentry.
        if (titleView != null && dentry != null) {
            titleView.setText(dentry.getName());
        }
        return this;
    }

    public SpaceEncryptDetailPageView bindMenuBottomView(SpaceMenuBottomView view) {
        this.menuBottomView = view;
        return this;
    }

    public void updateDentry(DentryModel dentry) {
        this.dentry = dentry;
        // A null dentry is stored, but the old name and size stay on screen.
        if (dentry == null) {
            return;
        }
        nameView.setText(dentry.getName());
        infoView.setText(FileSizeFormatter.format(dentry.getSize()));
        if (titleView != null) {
            titleView.setText(dentry.getName());
        }
    }

    /** Moves to the state; false when the page already is in it. */
    public boolean updateState(int newState) {
        // A repeated call does not rewrite the text. If onDownloadStart or updateCommentCount
        // replaced the status line while the state stayed 200, updateState(200) returns false and
        // leaves their text.
        if (state == newState) {
            return false;
        }
        state = newState;
        // Codes other than 100 and 200 are stored but leave the status text unchanged.
        if (newState == STATE_READY) {
            statusView.setText(R.string.dt_cspace_decrypt_preview);
        } else if (newState == STATE_NOT_DOWNLOADED) {
            statusView.setText(R.string.cspace_menu_download);
        }
        return true;
    }

    public void showErrorStatus(String text, int code) {
        // Takes the code as the state without checking it; passing 100 or 200 here makes the next
        // updateState to that code a no-op.
        state = code;
        statusView.setText(text);
    }

    public void showNoCorpAuth() {
        // Changes only the text and keeps the state, so an updateState to the same state will not
        // bring its own text back.
        statusView.setText(R.string.cspace_no_auth);
    }

    public void onDownloadStart() {
        statusView.setText(R.string.dt_space_common_downloading);
    }

    /** Shows the decrypted copy when it is on the device, else asks for the download. */
    public void loadLocalFile() {
        // Existence is checked on each call, and either an empty path or a missing file leads to
        // state 100.
        String path = DentryLocalPaths.getCryptLocalPath(dentry);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            updateState(STATE_READY);
        } else {
            updateState(STATE_NOT_DOWNLOADED);
        }
    }

    /** An encrypted recording: its length next to the file size. */
    public void showAudio(SpaceMenuBottomView view, DentryModel dentry) {
        updateDentry(dentry);
        // The duration is cut to whole units of 1000: 65400 becomes 65, shown after the size as
        // 65". updateDentry above resets the size text first, so repeated calls do not stack the
        // suffix. audioDuration must be set before this call.
        if (audioDuration > 0) {
            infoView.setText(infoView.getText() + "  " + (audioDuration / 1000) + "\"");
        }
    }

    public void updateCommentCount(long count) {
        this.commentCount = count;
        // The count is stored even when it is zero or negative, but only a positive count replaces
        // the status line.
        if (count > 0) {
            statusView.setText(getContext().getString(R.string.dt_cspace_detail_filecomment_count, String.valueOf(count)));
        }
    }
}
