/*
 * Builds each row of a people list in code, reuses the rows the list hands back, and lets the
 * subclass fill them. getView makes or recovers a row's ViewHolder, asks bindView to fill it for
 * the item, then sets new tap and long-tap listeners that pass the item and position to
 * onItemClick and onItemLongClick. The count follows the list given at construction, and a null
 * list counts as empty.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.List;

/**
 * Rows of a list of people: an avatar and a name each, bound by the subclass, with taps and long
 * taps handed to it. The list is the caller's, kept by reference.
 */
public abstract class BaseProfileAdapter<T> extends BaseAdapter {
    public final Activity activity;
    public final List<T> data;

    public BaseProfileAdapter(Activity activity, List<T> data) {
        this.activity = activity;
        this.data = data;
    }

    /** The views of one row. */
    public class ViewHolder {
        public final LinearLayout rowView;
        public final AvatarImageView avatarView;
        public final TextView nameView;

        ViewHolder() {
            // Sizes are given in dp and turned into pixels by the screen density: at density 2.0
            // the side padding is 32 px, the avatar is 80 px square and its right margin is 24 px.
            float density = activity.getResources().getDisplayMetrics().density;
            rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Math.round(16 * density);
            rowView.setPadding(padding, Math.round(10 * density), padding, Math.round(10 * density));
            avatarView = new AvatarImageView(activity);
            int size = Math.round(40 * density);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.rightMargin = Math.round(12 * density);
            rowView.addView(avatarView, avatarParams);
            nameView = new TextView(activity);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Zero width with weight 1 lets the name fill whatever width the avatar leaves.
            rowView.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public abstract void bindView(ViewHolder holder, T item, int position, ViewGroup parent);

    public abstract void bindAvatarView(AvatarImageView view, T item, AbsListView list);

    public abstract void bindNameView(TextView view, T item);

    public abstract void onItemClick(T item, int position);

    public abstract void onItemLongClick(T item, int position);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its holder as its tag, set below when the row is first made, so a
        // row's views are built only once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.rowView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T item = getItem(position);
        bindView(holder, item, position, parent);
        // The listeners are set again on each bind because a reused row must report its new item
        // and position.
        convertView.setOnClickListener(v -> onItemClick(item, position));
        convertView.setOnLongClickListener(v -> {
            onItemLongClick(item, position);
            // Returning true consumes the long tap, so no tap follows it.
            return true;
        });
        return convertView;
    }
}
