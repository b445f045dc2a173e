/*
 * Holds its own copy of the tab entries and the code of the selected tab. setTabs and
 * setSelectedTab change that state and ask the bar to redraw, and getView then binds each row from
 * it. Selection is compared by tab code, not by position, so a selected code stays selected under
 * a new tab list as long as that code is still in it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.android.search.widget.TabAnimationIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the search page's tab bar: each tab's name, marked when selected; the assistant tab
 * (256) also shows its animated icon when that is on. A tap reaches the item click listener with
 * the tab's position and code as id.
 */
public class SearchTabAdapter extends BaseAdapter {
    /**
     * Only this tab code can show the animated icon, and only while
     * SearchParams.isAiSearchIconEnabled is on.
     */
    private static final int AI_TAB = 256;

    private final Activity activity;
    private final List<SearchEntryObject> tabs = new ArrayList<>();
    /**
     * A tab code, not a position; it starts at 0, so no tab is marked until one is set, unless a
     * tab has code 0.
     */
    private int selectedTab;
    private AdapterView.OnItemClickListener itemClickListener;

    public SearchTabAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTabs(List<SearchEntryObject> newTabs) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not show until setTabs runs again; null empties the bar.
        tabs.clear();
        if (newTabs != null) {
            tabs.addAll(newTabs);
        }
        notifyDataSetChanged();
    }

    public void setSelectedTab(int tab) {
        // Selecting the tab that is already selected does not redraw the bar.
        if (selectedTab != tab) {
            selectedTab = tab;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of an exception.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the tab code, e.g. 256 for the assistant tab, the same id the click listener
        // receives.
        return tabs.get(position).getTab();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row may be reused; each state below is set on both branches, so a reused row
        // does not keep the previous tab's look.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_global_search_tab, parent, false);
        SearchEntryObject tab = tabs.get(position);
        TextView name = view.findViewById(R.id.tv_tab_name);
        name.setText(tab.getName());
        boolean selected = tab.getTab() == selectedTab;
        view.setSelected(selected);
        name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.findViewById(R.id.v_tab_indicator).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        TabAnimationIcon icon = view.findViewById(R.id.tab_animation_icon);
        boolean aiIcon = tab.getTab() == AI_TAB && SearchParams.isAiSearchIconEnabled();
        // GONE rather than INVISIBLE, so the icon takes no room on the other tabs.
        icon.setVisibility(aiIcon ? View.VISIBLE : View.GONE);
        if (aiIcon) {
            icon.setIconDrawable(R.drawable.icon_ai_search_mofabang);
        }
        // Read once at bind time, so a tap reports the tab this row showed.
        final long id = tab.getTab();
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set after binding still hears taps;
            // the AdapterView argument is always null.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, v, position, id);
            }
        });
        return view;
    }
}
