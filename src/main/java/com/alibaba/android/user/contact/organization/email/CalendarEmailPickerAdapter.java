/*
 * Lists ContactInfo entries in a RecyclerView for choosing email attendees. An entry with children
 * is a directory row with a next arrow. Any other entry is a leaf row with a checkbox and an
 * optional avatar. setItems replaces the rows, and setSelectionSets supplies the selected and
 * disabled emails, each time redrawing everything. onBindViewHolder derives each row's state by
 * looking up the entry's normalized email in those two sets and rebuilds the layout rules to
 * match. Clicks go to ItemListener, except on disabled leaf rows.
 */
package com.alibaba.android.user.contact.organization.email;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.AvatarBinder;
import unnamed.R;
import unnamed.ContactInfo;
import unnamed.ResourceUtils;

public final class CalendarEmailPickerAdapter extends RecyclerView.Adapter<CalendarEmailPickerAdapter.EmailPickerViewHolder> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Receives the tapped entry for directory rows and enabled leaf rows; the caller decides
     * whether to open or toggle it.
     */
    public interface ItemListener {
        void onItemClick(ContactInfo contactInfo);
    }

    /**
     * The adapter's own list: setItems copies entries into it, so later changes to the caller's
     * list show only after another setItems.
     */
    public final ArrayList<ContactInfo> items = new ArrayList<>();
    public final ItemListener listener;
    /**
     * Stored by reference, not copied, and matched against ContactInfo.normalizeEmail output, so
     * callers should store emails in that normalized form.
     */
    public Set<String> selectedEmails = Collections.emptySet();
    public Set<String> disabledEmails = Collections.emptySet();

    public CalendarEmailPickerAdapter(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EmailPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1539488521")) {
            return (EmailPickerViewHolder) surgeon.surgeon$dispatch("-1539488521", new Object[]{this, parent, viewType});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_email_picker, parent, false);
        return new EmailPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmailPickerViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-397075169")) {
            surgeon.surgeon$dispatch("-397075169", new Object[]{this, holder, position});
            return;
        }
        ContactInfo contactInfo = items.get(position);
        // Directory rows are never disabled or selectable by checkbox; only leaf rows use the two
        // email sets.
        boolean isDirectory = contactInfo.hasChildren;
        String normalizedEmail = ContactInfo.normalizeEmail(contactInfo.email);
        // An entry whose normalized email is empty never counts as selected, even if the set holds
        // an empty string.
        boolean selected = !TextUtils.isEmpty(normalizedEmail) && selectedEmails.contains(normalizedEmail);
        // A leaf is disabled when its entry is not enabled or its email is in disabledEmails; for
        // example an email in both sets shows the disabled checkbox, because disabled is checked
        // first on the checkbox line.
        boolean disabled = !isDirectory && (!contactInfo.enabled || disabledEmails.contains(normalizedEmail));

        holder.checkView.setVisibility(isDirectory ? View.GONE : View.VISIBLE);
        holder.avatarView.setVisibility(!isDirectory && !contactInfo.noAvatar ? View.VISIBLE : View.GONE);
        holder.nextView.setVisibility(isDirectory ? View.VISIBLE : View.GONE);
        holder.nextDivider.setVisibility(isDirectory ? View.VISIBLE : View.GONE);
        // The divider's start margin is set on every bind because holders are recycled between
        // directory and leaf rows.
        RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        dividerLp.setMarginStart(isDirectory
                ? holder.itemView.getResources().getDimensionPixelSize(R.dimen.ui_common_page_padding_left)
                : holder.itemView.getResources().getDimensionPixelSize(R.dimen.calendar_email_picker_leaf_divider_margin_start));
        holder.divider.setLayoutParams(dividerLp);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Both rules are removed first because a recycled holder still carries the previous row's
        // rule; otherwise END_OF and ALIGN_PARENT_START could both apply.
        lp.removeRule(RelativeLayout.END_OF);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);

        if (isDirectory) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.setMarginStart(holder.itemView.getResources().getDimensionPixelSize(R.dimen.ui_common_page_padding_left));
        } else if (contactInfo.noAvatar) {
            // Without an avatar, a leaf's text sits right after the checkbox instead of after the
            // avatar.
            lp.addRule(RelativeLayout.END_OF, R.id.calendar_email_check);
            lp.setMarginStart(holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp12));
        } else {
            lp.addRule(RelativeLayout.END_OF, R.id.calendar_email_avatar);
            lp.setMarginStart(holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp12));
        }
        holder.contentLayout.setLayoutParams(lp);

        holder.checkView.setEnabled(!disabled);
        holder.checkView.setBackgroundResource(disabled ? R.drawable.icon_checkbox_disable : (selected ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal));

        CharSequence title = contactInfo.title;
        if (isDirectory && !TextUtils.isEmpty(contactInfo.desc)) {
            // The span starts at the title's length, so the grey colour covers whatever the format
            // string places after the title; e.g. a title of length 5 in a formatted string of
            // length 10 greys characters 5 to 10. Math.min keeps the start within range when the
            // formatted text is shorter than the title.
            SpannableString spannableString = new SpannableString(
                    holder.itemView.getResources().getString(R.string.dt_calendar_attendee_email_directory_title, contactInfo.title, contactInfo.desc));
            spannableString.setSpan(
                    new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level3_base_color)),
                    Math.min(contactInfo.title.length(), spannableString.length()),
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = spannableString;
        }
        holder.titleView.setText(title);
        holder.subtitleView.setText(contactInfo.subtitle);
        holder.subtitleView.setVisibility(TextUtils.isEmpty(contactInfo.subtitle) ? View.GONE : View.VISIBLE);
        // getFraction with base 1 returns the resource's plain fraction, used directly as the row
        // alpha.
        holder.itemView.setAlpha(holder.itemView.getResources().getFraction(
                disabled ? R.fraction.calendar_email_picker_disabled_alpha : R.fraction.calendar_email_picker_enabled_alpha, 1, 1));
        // The listener is replaced on each bind so it captures this position's directory and
        // disabled flags rather than a recycled row's.
        holder.itemView.setOnClickListener(view -> handleItemClick(isDirectory, disabled, contactInfo, view));

        // Avatars are bound only for rows where the avatar view was made visible above.
        if (!isDirectory && !contactInfo.noAvatar) {
            AvatarBinder.bind(holder.avatarView, contactInfo.title, contactInfo.avatar);
        }
    }

    public void setItems(List<ContactInfo> contactInfoList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1924919206")) {
            surgeon.surgeon$dispatch("-1924919206", new Object[]{this, contactInfoList});
            return;
        }
        items.clear();
        // A null list clears the adapter instead of failing.
        if (contactInfoList != null) {
            items.addAll(contactInfoList);
        }
        notifyDataSetChanged();
    }

    public void setSelectionSets(Set<String> selectedEmails, Set<String> disabledEmails) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2146961277")) {
            surgeon.surgeon$dispatch("2146961277", new Object[]{this, selectedEmails, disabledEmails});
            return;
        }
        // Null sets become empty sets, so onBindViewHolder can call contains without null checks.
        this.selectedEmails = selectedEmails == null ? Collections.emptySet() : selectedEmails;
        this.disabledEmails = disabledEmails == null ? Collections.emptySet() : disabledEmails;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1815511852")) {
            return (Integer) surgeon.surgeon$dispatch("-1815511852", new Object[]{this});
        }
        return items.size();
    }

    private void handleItemClick(boolean isDirectory, boolean disabled, ContactInfo contactInfo, View ignored) {
        // Disabled is always false for directories, so directory taps are always forwarded; only
        // disabled leaf taps are dropped.
        if (isDirectory || !disabled) {
            listener.onItemClick(contactInfo);
        }
    }

    public static final class EmailPickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final AvatarImageView avatarView;
        public final LinearLayout contentLayout;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView nextView;
        public final View nextDivider;
        public final View divider;

        /**
         * Each view is looked up once per holder, and onBindViewHolder reuses these references.
         */
        public EmailPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.calendar_email_check);
            avatarView = itemView.findViewById(R.id.calendar_email_avatar);
            contentLayout = itemView.findViewById(R.id.calendar_email_content);
            titleView = itemView.findViewById(R.id.calendar_email_title);
            subtitleView = itemView.findViewById(R.id.calendar_email_subtitle);
            nextView = itemView.findViewById(R.id.calendar_email_next);
            nextDivider = itemView.findViewById(R.id.calendar_email_next_divider);
            divider = itemView.findViewById(R.id.calendar_email_divider);
        }
    }
}
