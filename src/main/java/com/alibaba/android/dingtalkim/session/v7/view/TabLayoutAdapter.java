/*
 * Adapts the session pager to a RecyclerView tab strip. The item count and titles come from the
 * pager adapter, and a tap moves the pager. A page-change listener on the pager moves the selected
 * position, rebinds the old and new tabs, and scrolls the strip to the new one. selectedPosition
 * is the state these paths share, and it is also handed to RecyclerTabLayout through
 * SelectionProvider.
 */
package com.alibaba.android.dingtalkim.session.v7.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.widgets.RecyclerTabLayout;
import com.alibaba.android.dingtalkim.session.v7.adapter.SessionPagerAdapter;
import com.alibaba.android.dingtalkim.viewmodel.TempTabViewModel;

/**
 * The tabs of the session strip, one per pager page, titled with the page's category. A tap
 * switches the pager; the pager's page is shown selected (bold, highlighted) and kept in view.
 */
public class TabLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecyclerTabLayout.SelectionProvider {

    private static final int COLOR_SELECTED = Color.rgb(0x17, 0x1A, 0x1D);
    private static final int COLOR_NORMAL = Color.rgb(0x74, 0x78, 0x7D);

    private final RecyclerView tabLayout;
    private final ViewPager viewPager;
    private final SessionPagerAdapter pagerAdapter;
    private final TempTabViewModel tempTabViewModel;
    private int selectedPosition;

    public TabLayoutAdapter(RecyclerView tabLayout, ViewPager viewPager, SessionPagerAdapter pagerAdapter,
                            TempTabViewModel tempTabViewModel) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        this.tempTabViewModel = tempTabViewModel;
        // Starts from the pager's current page, so the first bind marks the right tab before any
        // page change.
        this.selectedPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // If the pager has been given another adapter, its page changes do not belong to
                // these tabs and are ignored.
                if (viewPager.getAdapter() != TabLayoutAdapter.this.pagerAdapter) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = position;
                // Both tabs rebind: the old one loses the bold face and selected color, and the
                // new one gains them.
                notifyItemChanged(old);
                notifyItemChanged(position);
                TabLayoutAdapter.this.tabLayout.smoothScrollToPosition(position);
                TabLayoutAdapter.this.tabLayout.invalidate();
            }
        });
    }

    public TempTabViewModel getTempTabViewModel() {
        return tempTabViewModel;
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(parent.getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setSingleLine(true);
        int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the plain TextView.
        return new RecyclerView.ViewHolder(tab) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(pagerAdapter.getPageTitle(position));
        boolean selected = position == selectedPosition;
        tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.setSelected(selected);
        // Layout mode 1 gives each tab an equal share of the strip: a 1080px strip with 4 pages
        // makes each tab 270px wide. Before the strip is laid out (width 0), tabs keep wrapping
        // their text.
        if (tabLayout instanceof RecyclerTabLayout && ((RecyclerTabLayout) tabLayout).getTabItemLayoutMode() == 1
                && tabLayout.getWidth() > 0 && getItemCount() > 0) {
            tab.getLayoutParams().width = tabLayout.getWidth() / getItemCount();
        }
        tab.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind, since items may
            // have moved since then; NO_POSITION means the holder is no longer in the list.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                viewPager.setCurrentItem(adapterPosition);
            }
        });
    }

    /** Binds the holder again (its title may have changed). */
    public void refreshHolder(RecyclerView.ViewHolder holder) {
        // Holders not bound to a current position are left as they are.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return pagerAdapter.getCount();
    }
}
