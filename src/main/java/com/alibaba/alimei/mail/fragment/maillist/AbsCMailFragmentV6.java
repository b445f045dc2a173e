/*
 * Subclasses supply the layout, views and list state through the abstract methods, and the base
 * class drives them. onCreateView inflates getLayoutId, then runs initViews, initListeners and
 * initData in that order, so data setup can rely on views found in initViews. The send-event
 * subscription lasts from onCreate to onDestroy, and the destroyed flag drops any event that still
 * arrives after that. Edit mode is one flag changed through setEditMode. The footer items from
 * getActionMenuItems carry the same ids that menuItemListener switches on, and running an action
 * ends edit mode.
 */
package com.alibaba.alimei.mail.fragment.maillist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.framework.model.AbsBaseModel;
import com.alibaba.alimei.mail.adapter.CMailRecyclerListAdapterV6;
import com.alibaba.alimei.mail.widget.CommonRecyclerView;
import com.alibaba.alimei.mail.widget.FooterActionLayout;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.dingtalk.cmailbase.mail.BaseMailFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MailRouter;
import unnamed.R;

/**
 * Base of the mail list pages: builds the page from its layout (initViews, initListeners,
 * initData), keeps the edit (select) mode with its footer actions (mark read or unread, delete
 * the selected mails), and follows sending events of the listed mails.
 */
public abstract class AbsCMailFragmentV6 extends BaseMailFragment implements CMailRecyclerListAdapterV6.OnSelectListener {
    /**
     * Ids of the footer items. menuItemListener tells the actions apart by them, so a new item
     * needs an id distinct from these three.
     */
    protected static final int ACTION_MARK_READ = 1;
    protected static final int ACTION_MARK_UNREAD = 2;
    protected static final int ACTION_DELETE = 3;

    private boolean editMode;
    private boolean destroyed;

    /**
     * Events without a snippet are ignored, and so are events arriving once onDestroy has set the
     * flag, so they do not reach onMailModelChanged.
     */
    private final EventListener sendListener = event -> {
        if (event.snippet != null && !destroyed) {
            onMailModelChanged(event.snippet);
        }
    };

    /** Runs the footer action on the selected mails, then leaves edit mode. */
    protected final FooterActionLayout.OnMenuItemClickListener menuItemListener = item -> {
        CMailRecyclerListAdapterV6 adapter = getListAdapter();
        String accountName = getAccountName();
        // Without an adapter or an account name nothing changes, and edit mode stays on.
        if (adapter == null || accountName == null) {
            return;
        }
        LocalMailStore store = LocalMailStore.getInstance();
        for (MailSnippetModel mail : adapter.getSelectedMails()) {
            if (item.id == ACTION_DELETE) {
                store.deleteMail(accountName, mail.id);
            } else {
                // Marking rewrites the stored copy, so a mail no longer in the store is skipped.
                // isRead becomes true only for ACTION_MARK_READ, so ACTION_MARK_UNREAD, like any
                // other id that is not a delete, sets it false.
                LocalMailStore.StoredMail stored = store.getMail(accountName, mail.id);
                if (stored != null) {
                    stored.snippet.isRead = item.id == ACTION_MARK_READ;
                    store.saveMail(accountName, stored);
                }
            }
        }
        // Reached after every selected mail is handled; leaving edit mode calls
        // onEditModeChanged(false).
        setEditMode(false);
    };

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    protected abstract void initData();

    protected void initListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.getInstance().registerEventListener(sendListener, "basic_SendMail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initViews(root);
        initListeners();
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        // Set before unregistering, so the listener's check already rejects an event that arrives
        // during teardown.
        destroyed = true;
        EventCenter.getInstance().unregisterEventListener(sendListener);
        super.onDestroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    protected View findChildView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // When the value is the same, this returns without calling onEditModeChanged, so
        // subclasses hear only of real switches.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        onEditModeChanged(editMode);
    }

    protected void onEditModeChanged(boolean editMode) {
    }

    /** A listed mail changed (e.g. its sending status). */
    protected void onMailModelChanged(MailSnippetModel model) {
    }

    /** Whether the list shows all mails of the folder as the server has them. */
    protected boolean isDefaultListMode() {
        return true;
    }

    protected List<FooterActionLayout.Item> getActionMenuItems() {
        List<FooterActionLayout.Item> items = new ArrayList<>();
        items.add(new FooterActionLayout.Item(ACTION_MARK_READ, getString(R.string.cmail_action_mark_read)));
        items.add(new FooterActionLayout.Item(ACTION_MARK_UNREAD, getString(R.string.cmail_action_mark_unread)));
        items.add(new FooterActionLayout.Item(ACTION_DELETE, getString(R.string.cmail_action_delete)));
        return items;
    }

    /** The mail's attachments were tapped: its page shows them. */
    protected void onAttachmentPanelClick(MailSnippetModel model) {
        if (model != null) {
            // Opens the mail by its server id, or by its local id as text when the server id is
            // null; for example, a mail with id 42 and no server id opens as "42".
            MailRouter.openMailDetail(getActivity(), getAccountName(),
                    model.serverId != null ? model.serverId : String.valueOf(model.id));
        }
    }

    public abstract List<MailSnippetModel> getMailList();

    public abstract int getBottomSafeArea();

    public abstract String getAccountName();

    public abstract AbsBaseModel getCurrentFolder();

    public abstract CMailRecyclerListAdapterV6 getListAdapter();

    public abstract CommonRecyclerView getListView();

    public abstract View getNewMailView();
}
