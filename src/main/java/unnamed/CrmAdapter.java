/*
 * Feeds a list widget from the adapter's own list of CRM contacts. setData replaces that list and
 * asks the widget to redraw. getView builds each row in code through RowHolder and keeps the
 * holder as the row's tag, so a recycled row only gets its texts and avatar reset.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the CRM contact list: the contact's avatar, name and the customer they belong to.
 */
public class CrmAdapter extends BaseAdapter {
    private final Activity activity;
    private final int chooseMode;
    /**
     * The adapter reads only this list, so changes to the caller's list reach the rows only
     * through another setData call.
     */
    private final List<CrmContactObject> data = new ArrayList<>();

    public CrmAdapter(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /** Shows the contacts (a copy of the list is kept). */
    public void setData(List<CrmContactObject> contacts) {
        // Clearing before the null check means a null argument empties the list instead of keeping
        // the old rows.
        data.clear();
        if (contacts != null) {
            data.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CrmContactObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a contact across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new row builds its views once and stores the holder as its tag. A recycled row gets
        // its holder back from that tag, so any convertView passed in must have been made by this
        // adapter.
        if (convertView == null) {
            holder = new RowHolder(activity);
            convertView = holder.row;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        CrmContactObject contact = getItem(position);
        holder.avatar.setAvatar(contact.name, contact.avatarMediaId);
        holder.name.setText(contact.name);
        holder.customer.setText(contact.customerName);
        // Visibility is set both ways because a recycled row may still carry the hidden or shown
        // state of an earlier contact.
        holder.customer.setVisibility(TextUtils.isEmpty(contact.customerName) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static final class RowHolder {
        final LinearLayout row;
        final AvatarImageView avatar;
        final TextView name;
        final TextView customer;

        RowHolder(Activity activity) {
            // Sizes are in dp and are turned into pixels with the screen density. At density 2,
            // the 40 dp avatar becomes 80 px and the 16 dp side padding becomes 32 px.
            float density = activity.getResources().getDisplayMetrics().density;
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(16 * density);
            row.setPadding(padding, Math.round(10 * density), padding, Math.round(10 * density));
            avatar = new AvatarImageView(activity);
            int size = Math.round(40 * density);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.rightMargin = Math.round(12 * density);
            row.addView(avatar, avatarParams);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(activity);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            texts.addView(name);
            customer = new TextView(activity);
            customer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(customer);
            // Width 0 with weight 1 lets the text column take all the width left after the avatar
            // and its margin.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
