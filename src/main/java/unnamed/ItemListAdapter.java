/*
 * Base list adapter that shows items as rows built from filter_item_layout, leaving the row
 * content to subclasses. getView inflates a row only when no recycled view is offered. It then
 * caches the row's two TextViews in a ViewHolder stored as the view's tag and calls the abstract
 * bindView with the holder, the item at that position and the position. getItem returns null and
 * getItemId returns 0 for every position, so subclasses work from the item passed to bindView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    private static transient ISurgeon $surgeonFlag;
    public final Context context;
    /**
     * May be null; getCount then reports 0, so the list never asks getView for a row.
     */
    public final List<T> items;

    public ItemListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "570117229")) {
            return (Integer) surgeon.surgeon$dispatch("570117229", new Object[] {this});
        }
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8460189")) {
            return surgeon.surgeon$dispatch("8460189", new Object[] {this, position});
        }
        // Returns null for every position unless the hook answers.
        return null;
    }

    @Override
    public long getItemId(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "912023076")) {
            return (Long) surgeon.surgeon$dispatch("912023076", new Object[] {this, position});
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1169224620")) {
            return (View) surgeon.surgeon$dispatch("1169224620", new Object[] {this, position, convertView, parent});
        }
        ViewHolder viewHolder;
        // Builds a holder only for fresh rows. A recycled row already has its holder as its tag,
        // so convertView must be a row made by this adapter or the cast below fails.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // applied until the list attaches the row.
            convertView = View.inflate(context, R.layout.filter_item_layout, null);
            viewHolder.filterTextView = (TextView) convertView.findViewById(R.id.filter_textview);
            viewHolder.notifyTextView = (TextView) convertView.findViewById(R.id.notify_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position must lie in 0..getCount()-1; items.get throws outside that range.
        bindView(viewHolder, items.get(position), position, parent);
        return convertView;
    }

    public abstract void bindView(final ItemListAdapter<T>.ViewHolder holder, final T item, final int position, ViewGroup parent);

    /**
     * Inner (non-static) class, which is why bindView spells the type as
     * ItemListAdapter<T>.ViewHolder.
     */
    public class ViewHolder {
        public TextView filterTextView;
        public TextView notifyTextView;
    }
}
