package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list-view adapters that show a list of items on an activity: it keeps the activity
 * and the items, and knows each item by a key (getItemKey) so that a row can be found again
 * after the list was replaced.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Activity activity;
    @NonNull
    protected List<T> dataList;

    public BaseListAdapter(Activity activity, List<T> dataList) {
        this.activity = activity;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The key that names the item across list updates. */
    public abstract String getItemKey(T item);

    /** Shows the given items in place of the current ones. */
    public void setDataList(List<T> list) {
        this.dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getDataList() {
        return dataList;
    }

    /** The position of the item with the key, or -1. */
    public int indexOfKey(String key) {
        if (key == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            T item = dataList.get(i);
            if (item != null && key.equals(getItemKey(item))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
