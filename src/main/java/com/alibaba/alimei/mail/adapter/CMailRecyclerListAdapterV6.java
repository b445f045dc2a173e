/*
 * Holds its own copy of the mail snippets and a set of selected mail ids, and builds each row in
 * code. setMailList replaces the mails and drops selected ids that are no longer in the list. A
 * change to the selection redraws every row and reports the new count to OnSelectListener. In
 * select mode a tap toggles a mail, up to maxSelectCount; otherwise MailRouter opens the draft or
 * the mail, depending on the folder. The folder model also decides whether a row shows the sender
 * or the recipients.
 */
package com.alibaba.alimei.mail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.MailRouter;

/**
 * The rows of the mail list: sender (the recipients in drafts and the outbox), subject, the start
 * of the text and the time; unread mails in bold. In select mode (1) each row has a check box; a
 * tap in normal mode (0) opens the mail, or the editor for a draft.
 */
public class CMailRecyclerListAdapterV6 extends RecyclerView.Adapter<CMailRecyclerListAdapterV6.Holder> {
    /** Told how many mails are selected, and when the limit is reached. */
    public interface OnSelectListener {
        void onSelectCount(int count);

        void onMaxSelectLimit(int min, int max);
    }

    /** Where the rows lead to besides the mail itself. */
    public interface MailListNavigator {
        void navToParticipant(Activity activity, String email);

        void onAttachmentPanelBlankAreaClick(MailSnippetModel mailSnippetModel);
    }

    private final DingtalkBaseActivity activity;
    private String accountName;
    private final List<MailSnippetModel> mails = new ArrayList<>();
    /**
     * Selection is kept by mail id rather than by position, so it survives a list refresh as long
     * as the same ids come back; the linked set keeps the order of selection.
     */
    private final Set<Long> selected = new LinkedHashSet<>();
    private FolderModel folderModel;
    private OnSelectListener selectListener;
    private MailListNavigator navigator;
    private int mode;
    /**
     * Integer.MAX_VALUE means there is no limit until setMaxSelectCount is called.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean showFolderTag;
    private boolean showAccountTag;

    public CMailRecyclerListAdapterV6(DingtalkBaseActivity activity, String accountName) {
        this.activity = activity;
        this.accountName = accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setMailListNavigator(MailListNavigator navigator) {
        this.navigator = navigator;
    }

    public void setShowFolderTag(boolean show) {
        showFolderTag = show;
    }

    public void setShowAccountTag(boolean show) {
        showAccountTag = show;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setFolderModel(FolderModel folder) {
        folderModel = folder;
    }

    /** 0 reading, 1 selecting. */
    public void setMode(int mode) {
        this.mode = mode;
        // Redrawing every row shows or hides the check boxes; the current selection is kept.
        notifyDataSetChanged();
    }

    public void setMailList(List<MailSnippetModel> list) {
        mails.clear();
        if (list != null) {
            mails.addAll(list);
        }
        // For example, with {3, 7} selected and a new list holding ids 7 and 9, the selection
        // becomes {7}; the select listener is not told.
        selected.retainAll(ids());
        notifyDataSetChanged();
    }

    public List<MailSnippetModel> getDataList() {
        // Callers get a copy, so changing it does not change the adapter's rows.
        return new ArrayList<>(mails);
    }

    public void updateMailModel(MailSnippetModel model) {
        // Only the first mail with a matching id is replaced; when none matches, nothing changes
        // and the model is not added.
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).id == model.id) {
                mails.set(i, model);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public List<MailSnippetModel> getSelectedMails() {
        // The result follows the list order, not the order in which mails were selected.
        List<MailSnippetModel> result = new ArrayList<>();
        for (MailSnippetModel mail : mails) {
            if (selected.contains(mail.id)) {
                result.add(mail);
            }
        }
        return result;
    }

    public boolean isAllMailsSelected() {
        // An empty list never counts as all selected.
        return !mails.isEmpty() && selected.size() == mails.size();
    }

    public void selectAllMails() {
        // Adds every shown id, whatever maxSelectCount is.
        selected.addAll(ids());
        notifySelection();
    }

    public void clearSelectedMails() {
        selected.clear();
        notifySelection();
    }

    public void clear() {
        mails.clear();
        // Empties the selection without telling the select listener.
        selected.clear();
        notifyDataSetChanged();
    }

    private Set<Long> ids() {
        Set<Long> ids = new LinkedHashSet<>();
        for (MailSnippetModel mail : mails) {
            ids.add(mail.id);
        }
        return ids;
    }

    private void notifySelection() {
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectCount(selected.size());
        }
    }

    @Override
    public int getItemCount() {
        return mails.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MailSnippetModel mail = mails.get(position);
        // Drafts and outbox mails show their recipients instead of the sender.
        boolean outgoing = folderModel != null && (folderModel.isDraftFolder() || folderModel.isOutgoingFolder());
        holder.sender.setText(outgoing ? recipients(mail.to) : name(mail.from));
        holder.subject.setText(mail.subject);
        holder.snippet.setText(mail.snippet);
        // A time of zero or less shows nothing; otherwise it shows a span relative to now, such as
        // "5 minutes ago".
        holder.time.setText(mail.timeStamp > 0 ? DateUtils.getRelativeTimeSpanString(mail.timeStamp) : null);
        holder.sender.setTypeface(null, mail.isRead ? Typeface.NORMAL : Typeface.BOLD);
        // Check boxes show only in mode 1; every other mode hides them.
        holder.check.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(mail.id));
        // The click handler is bound to this row's mail; a rebind after a list change attaches the
        // new one.
        holder.itemView.setOnClickListener(v -> onRowClick(mail));
    }

    private void onRowClick(MailSnippetModel mail) {
        if (mode == 1) {
            // A tap on a selected mail always clears it, even when the limit is reached.
            if (selected.contains(mail.id)) {
                selected.remove(mail.id);
            } else if (selected.size() >= maxSelectCount) {
                if (selectListener != null) {
                    selectListener.onMaxSelectLimit(0, maxSelectCount);
                }
                return;
            } else {
                selected.add(mail.id);
            }
            notifySelection();
            return;
        }
        if (folderModel != null && folderModel.isDraftFolder()) {
            MailRouter.openDraft(activity, accountName, mail.id);
        } else {
            // The server id is used when the mail has one; otherwise the local id is passed as
            // text.
            MailRouter.openMailDetail(activity, accountName, mail.serverId != null ? mail.serverId : String.valueOf(mail.id));
        }
    }

    private static String name(AddressModel address) {
        if (address == null) {
            return null;
        }
        // The alias is shown unless it is null or empty, in which case the bare address is shown.
        return TextUtils.isEmpty(address.alias) ? address.address : address.alias;
    }

    private static String recipients(List<AddressModel> to) {
        List<String> names = new ArrayList<>();
        if (to != null) {
            for (AddressModel address : to) {
                names.add(name(address));
            }
        }
        return TextUtils.join(", ", names);
    }

    /** One row's views. */
    static final class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView sender;
        final TextView subject;
        final TextView snippet;
        final TextView time;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 16 dp in pixels for this screen's density; the top and bottom get half of it.
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            check = new CheckBox(context);
            // The box only shows the state: the row's click listener does the toggling, so the box
            // must not take the tap itself.
            check.setClickable(false);
            row.addView(check);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout top = new LinearLayout(context);
            sender = text(context, 16);
            // A width of zero with weight 1 gives the sender all the width left over, which pushes
            // the time to the right end.
            top.addView(sender, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            time = text(context, 12);
            top.addView(time);
            texts.addView(top);
            subject = text(context, 14);
            texts.addView(subject);
            snippet = text(context, 13);
            texts.addView(snippet);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        private static TextView text(Context context, int sp) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            return view;
        }
    }
}
