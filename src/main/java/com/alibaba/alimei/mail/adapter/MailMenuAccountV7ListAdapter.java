/*
 * Shows the account switcher's rows from three pieces of state: a copy of the account list, an
 * optional map from account name to new-mail count, and the current account. Each setter redraws
 * the list. getView builds a horizontal row in code the first time and reuses recycled rows after
 * that, finding the name and count views by their child position. The current account is bolded,
 * and a count shows only when it is above zero.
 */
package com.alibaba.alimei.mail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.db.model.CMailAccountModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtils;
import unnamed.NewMailCount;
import unnamed.R;

/**
 * Rows of the account switcher: each account's address (or its organisation when it has none),
 * its new-mail count, and a mark on the current account.
 */
public class MailMenuAccountV7ListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CMailAccountModel> accounts = new ArrayList<>();
    /**
     * May be null, as it is until setAccountCounts is called; every row then shows no count.
     */
    private Map<String, ? extends NewMailCount> counts;
    private CMailAccountModel current;

    public MailMenuAccountV7ListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CMailAccountModel> list) {
        accounts.clear();
        if (list != null) {
            accounts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setAccountCounts(Map<String, ? extends NewMailCount> counts) {
        this.counts = counts;
        notifyDataSetChanged();
    }

    public void setAccount(CMailAccountModel account) {
        current = account;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return accounts.get(position)._id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is taken to be one built below, with the name view at child 0 and the
        // count view at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The same padding goes on top and bottom; the sides get none.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp16);
            row.setPadding(0, padding, 0, padding);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            // A width of zero with weight 1 lets the name fill the row and push the count to the
            // right end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView count = new TextView(context);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(count, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        CMailAccountModel account = accounts.get(position);
        TextView name = (TextView) row.getChildAt(0);
        TextView count = (TextView) row.getChildAt(1);
        // An account with a null or empty address shows its organisation name instead.
        name.setText(TextUtils.isEmpty(account.accountName) ? account.orgName : account.accountName);
        // The row is bold when AccountUtils.isSameAccount matches this account with the current
        // one.
        boolean selected = AccountUtils.isSameAccount(account, current);
        name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // Counts are looked up by the exact account name; without a map or without a name the
        // count is taken as zero.
        NewMailCount newMail = counts == null || account.accountName == null ? null : counts.get(account.accountName);
        int n = newMail == null ? 0 : newMail.getCount();
        // For example, a count of 5 shows "5", and a count of 0 or less shows empty text.
        count.setText(n > 0 ? String.valueOf(n) : "");
        return row;
    }
}
