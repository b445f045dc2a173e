package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.db.ToolbarDatabase;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatMsgContext;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ToolbarInteractHandler;

/**
 * Loads a chat's toolbar and drives its view: the entries kept on this device for the
 * conversation (ToolbarDatabase, which the server's answer refreshes; offline the kept ones are
 * all there is), shown while the conversation supports a toolbar and the input is collapsed.
 */
public class ToolbarPresenter implements ToolbarContract.Presenter {
    private static final String TAG = "ToolbarPresenter";

    private final ChatMsgContext host;
    private final ToolbarContract.View view;
    private boolean enabled;
    private boolean hasItems;
    private boolean destroyed;

    public ToolbarPresenter(ChatMsgContext host, ToolbarContract.View view) {
        this.host = host;
        this.view = view;
    }

    /** Shows the conversation's kept entries. */
    public void loadToolbar(Conversation conversation) {
        if (destroyed || conversation == null || !view.isActive()) {
            return;
        }
        ToolbarObject toolbar = new ToolbarObject();
        toolbar.mItems = readItems(conversation.conversationId());
        hasItems = !toolbar.mItems.isEmpty();
        enabled = ToolbarInteractHandler.isToolbarSupported(conversation);
        if (!hasItems) {
            view.hideToolbarView(false);
            return;
        }
        view.setToolbarData(conversation, toolbar, new HashMap<String, PluginNumberObject>(), enabled);
    }

    /** The toolbar shows when the conversation supports one and it has entries. */
    public void try2EnableToolbar(Conversation conversation) {
        enabled = ToolbarInteractHandler.isToolbarSupported(conversation);
        if (enabled && hasItems) {
            view.showToolbarView();
        } else {
            view.hideToolbarView(false);
        }
    }

    /** An expanded input covers the toolbar; when it collapses the toolbar comes back. */
    public void updateToolbarByInputStatus(Conversation conversation, boolean toolbarExpand, boolean fromNormalBtn) {
        if (!enabled || !hasItems) {
            return;
        }
        if (toolbarExpand) {
            view.hideToolbarView(!fromNormalBtn);
        } else {
            view.showToolbarViewAfterInput();
        }
    }

    public void showToolbarTip(boolean show) {
        view.showToolbarTip(show);
    }

    /**
     * The AI summary of the chat, in the layout above the toolbar: it needs the server's
     * extraction, so without one the layout and its guide stay hidden.
     */
    public void tryShowAISummary(View summaryLayout, View guideView, long extractType, long httpTaskCode,
                                 boolean highConfidence, int originText) {
        Logger.i(TAG, "AI summary not shown (no extraction), type=" + extractType + ", task=" + httpTaskCode);
        if (summaryLayout != null) {
            summaryLayout.setVisibility(View.GONE);
        }
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        destroyed = true;
        view.onDestroy();
    }

    private List<ToolbarItemObject> readItems(String cid) {
        List<ToolbarItemObject> items = new ArrayList<>();
        if (cid == null || host == null || host.context == null) {
            return items;
        }
        ToolbarDatabase database = new ToolbarDatabase(host.context);
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            try (Cursor cursor = db.query(ToolbarDatabase.TABLE, new String[]{"data"}, "cid = ?", new String[]{cid},
                    null, null, "sort ASC")) {
                while (cursor.moveToNext()) {
                    ToolbarItemObject item = JsonUtils.parseObject(cursor.getString(0), ToolbarItemObject.class);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "toolbar entries not read: " + e);
        } finally {
            database.close();
        }
        return items;
    }
}
