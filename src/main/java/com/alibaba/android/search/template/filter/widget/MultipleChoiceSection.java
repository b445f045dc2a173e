/*
 * Shows one filter group's choice items as tappable cells and toggles them in a selection list
 * supplied by the caller. On construction, init computes the shared static widths the first time,
 * inflates one of four section layouts, and calls populate(true). That call creates and binds one
 * holder per item through ChoiceAdapter, then places the holder views either in width-packed rows
 * of at most five lines or, in young mode, in a grid of fixed-size cells whose gaps are recomputed
 * on layout. Binding a wide item can switch the whole section to two columns before the rows are
 * built. A click adds or removes the item, refreshes every holder's selected state and notifies
 * the listener.
 */
package com.alibaba.android.search.template.filter.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.adapter.BaseRecycleAdapter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.ChoiceGroupModel;
import unnamed.ChoiceItemModel;
import unnamed.CollectionUtils5;
import unnamed.R;
import unnamed.DisplayUtils;
import unnamed.FoldStateUtils;
import unnamed.ProcessLogger;

public class MultipleChoiceSection extends FrameLayout {

    public final ChoiceGroupModel mData;

    /**
     * Owned by the caller and changed in place by clicks, so the caller sees the current selection
     * without any copy being returned.
     */
    @NonNull
    public final List<ChoiceItemModel> mSelectedItems;

    public final boolean mYoung;

    public final boolean mPhase2;

    public ChoiceAdapter mAdapter;

    public LinearLayout mContainer;

    /**
     * Starts at 3, becomes 4 in young mode, is recomputed from the width in young mode, and is
     * forced to 2 by bind or shrinkColumns.
     */
    public int mColumnCount = 3;

    public ImageMagician mImageMagician;

    public final OnSelectionChangedListener mSelectionListener;

    /**
     * One holder per item in adapter order; only populate(true) rebuilds it, so relayouts reuse
     * the same views and their selected state.
     */
    public final List<ChoiceViewHolder> mHolders = new ArrayList<>();
    /**
     * Static and shared by all instances; 0 means not yet computed, and only a non-young init
     * fills these three widths.
     */
    public static int mAvailableWidth; // 可用宽度, 去掉左右padding
    public static int mColumnWidth; // 每列宽度
    public static int mTwoColumnWidth; // 2列宽度

    public MultipleChoiceSection(@NonNull Context context, @NonNull ChoiceGroupModel data, @NonNull List<ChoiceItemModel> selectedItems) {
        this(context, data, selectedItems, false, null);
    }

    public MultipleChoiceSection(@NonNull Context context, @NonNull ChoiceGroupModel data, @NonNull List<ChoiceItemModel> selectedItems, boolean young) {
        this(context, data, selectedItems, young, null);
    }

    public MultipleChoiceSection(@NonNull Context context, @NonNull ChoiceGroupModel data, @NonNull List<ChoiceItemModel> selectedItems, boolean young, OnSelectionChangedListener selectionListener) {
        this(context, data, selectedItems, young, false, selectionListener);
    }

    /**
     * The column count is set before init because init ends in populate, which lays out with it.
     */
    public MultipleChoiceSection(@NonNull Context context, @NonNull ChoiceGroupModel data, @NonNull List<ChoiceItemModel> selectedItems, boolean young, boolean phase2, OnSelectionChangedListener selectionListener) {
        super(context);
        mPhase2 = FoldStateUtils.isYoungPhase2(young, phase2);
        mData = data;
        mSelectedItems = selectedItems;
        mYoung = young;
        mSelectionListener = selectionListener;
        if (mYoung) {
            mColumnCount = 4;
        }
        init(context);
    }

    public int getColumnLimit() {
        return mColumnCount;
    }

    public final void init(@NonNull Context context) {
        // Worked example: screen 1080 px, panel margin 24 px and gap 24 px give an available width
        // of 1032, a column width of (1032-48)/3 = 328 and a two-column width of (1032-24)/2 =
        // 504.
        if (!mYoung && mAvailableWidth == 0) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            mAvailableWidth = screenWidth
                    - getResources().getDimensionPixelOffset(R.dimen.home_feed_panel_margin) * 2;
            if (SearchParams.isFilterV2Enabled()) {//重新调整尺寸
                mAvailableWidth -= getResources().getDimensionPixelOffset(R.dimen.search_filter_plugin_padding) * 2;
            }
            int dimensionGap = getResources().getDimensionPixelOffset(R.dimen.dp12); // item间距
            int columnCount = 3;
            mColumnWidth = (mAvailableWidth - (columnCount - 1) * dimensionGap) / columnCount;
            mTwoColumnWidth = (mAvailableWidth - 1 * dimensionGap) / 2;
        }
        mImageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the section stays empty, and mContainer stays null, so any later
        // populate call returns at once.
        if (inflater == null) {
            return;
        }
        if (mYoung) {
            if (mPhase2) {
                inflater.inflate(R.layout.search_young_phase2_filter_type_section, this);
            } else {
                inflater.inflate(R.layout.filter_multi_choice_type_section_young, this);
            }
        } else if (SearchParams.isFilterV2Enabled()) {
            inflater.inflate(R.layout.filter_multi_choice_drop_down_panel_section_v2, this);
        } else {
            inflater.inflate(R.layout.filter_multi_choice_drop_down_panel_section, this);
        }
        TextView tv = (TextView) findViewById(R.id.tv_title);
        mContainer = (LinearLayout) findViewById(R.id.ll_container);
        // The adapter is created only for an Activity context; otherwise mAdapter stays null and
        // populate builds no holders.
        if (context instanceof Activity) {
            mAdapter = new ChoiceAdapter((Activity) context);
        }

        String title = mData.getFormattedName();
        if (TextUtils.isEmpty(title)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }
        populate(true);
    }

    /**
     * Selection is decided by ChoiceItemModel equality in the shared list, so equal items show as
     * selected together.
     */
    public void updateSelectionState() {

        for (ChoiceViewHolder holder : mHolders) {
            if (holder == null) {
                continue;
            }
            boolean selected = mSelectedItems.contains(holder.item);
            holder.itemView.setSelected(selected);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Young mode only: 92 dp cells with 8 dp minimum spacing; for example, w = 400 px at
        // density 1 gives (400+8)/(92+8) = 4 columns. Holders are relaid out without rebinding.
        if (mYoung && w > 0) {
            int columnCount = calculateColumnCount(w, DisplayUtils.dp2px(getContext(), 92), DisplayUtils.dp2px(getContext(), 8));
            if (columnCount != mColumnCount) {
                mColumnCount = columnCount;
                populate(false);
            }
        }
    }

    public final void populate(boolean requestAdapter) {
        if (mContainer == null) {
            return;
        }
        // Binding runs before any row is built because bind may drop mColumnCount to 2, and the
        // row filling below must see that value.
        if (requestAdapter && mAdapter != null) {
            mHolders.clear();

            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // The parent argument is not used by this adapter's onCreateViewHolder, which
                // inflates without a root.
                ChoiceViewHolder holder = mAdapter.createViewHolder(null, 1);
                mAdapter.onBindViewHolder(holder, i);
                mHolders.add(holder);
            }
        }
        if (mYoung) {
            populateGrid();
            return;
        }

        LinearLayout line = null;
        int lineWidthRemain = mAvailableWidth;

        // Item views are detached from their old rows first; a view that still has a parent cannot
        // be added to a new row.
        int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout lineChild = (LinearLayout) mContainer.getChildAt(i);
            lineChild.removeAllViews();
        }
        mContainer.removeAllViews();

        for (ChoiceViewHolder holder : mHolders) {
            // A new row starts when there is no row yet, or when the item does not fit in a
            // non-empty row; an item too wide for an empty row is still placed there.
            if (line == null || (lineWidthRemain < holder.width && line.getChildCount() > 0)) {
                // Holders left after the fifth row are not shown.
                if (mContainer.getChildCount() >= 5) {//最多5行
                    break;
                }
                // Widens the row just finished if it holds exactly two items.
                enforceMinWidth(line);
                line = createRow(mContainer.getChildCount());
                mContainer.addView(line);

                lineWidthRemain = mAvailableWidth;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    holder.width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (line.getChildCount() > 0) {
                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp12);
            }

            holder.itemView.setLayoutParams(lp);

            line.addView(holder.itemView, lp);
            // With an available width of 1032, a column of 328 and a gap of 24, the remainders run
            // 704, 352 and then 0; a fourth item of 328 does not fit, so it starts a new row.
            lineWidthRemain -= holder.width + lp.leftMargin;
            // Caps a row at mColumnCount items even when width remains.
            if (line.getChildCount() >= mColumnCount) {
                lineWidthRemain = 0;
            }
        }
        // The last row is widened only in two-column mode, while earlier rows are widened whenever
        // they close with two items.
        if (mColumnCount == 2) {
            enforceMinWidth(line);
        }
    }

    /**
     * Starts a row every mColumnCount holders; with 10 items and 4 columns this gives rows of 4, 4
     * and 2, and the last row is padded with two invisible cells so its cells line up with the
     * full rows above.
     */
    public final void populateGrid() {
        mContainer.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < mHolders.size(); i++) {
            if (i % mColumnCount == 0) {
                row = createRow(i / mColumnCount);
                attachMarginListener(row);
                mContainer.addView(row);
            }
            ChoiceViewHolder holder = mHolders.get(i);
            addCell(row, holder.itemView);
        }

        if (row != null) {
            while (row.getChildCount() < mColumnCount) {
                addCell(row, null);
            }
        }

    }

    /**
     * The first row gets no top margin and later rows get dp12; both modes use the same value.
     */
    public final LinearLayout createRow(int lineIndex) {
        LinearLayout row = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lineIndex == 0) {
            lp.topMargin = 0;// 第一行没有上边距
        } else {
            if (mYoung) {
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp12);// 后面的行有上边距
            } else {
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp12);
            }
        }
        row.setLayoutParams(lp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /**
     * Each cell has a fixed size of 92 by 64 dp; a null view yields an invisible placeholder that
     * still takes up space.
     */
    public final void addCell(@NonNull LinearLayout row, View view) {
        FrameLayout cell = new FrameLayout(getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 92),
                DisplayUtils.dp2px(getContext(), 64)
        );
        if (row.getChildCount() > 0) {//第一个无margin
            lp.leftMargin = DisplayUtils.dp2px(getContext(), 8);
        }
        row.addView(cell, lp);

        if (view != null) {
            // The view may still sit in a cell from an earlier grid, so it is removed there before
            // being added again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            cell.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            cell.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The column count is captured when the listener is attached, so a later change to
     * mColumnCount does not affect rows already built.
     */
    public final void attachMarginListener(@NonNull final LinearLayout row) {
        final int itemWidth = DisplayUtils.dp2px(getContext(), 92);
        final int minSpacing = DisplayUtils.dp2px(getContext(), 8);
        final int columns = mColumnCount;

        row.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int rowWidth = right - left;
                int[] spacing = distributeGaps(rowWidth, itemWidth, minSpacing, columns);
                boolean hasDynamicSpacing = false;
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        int leftMargin = i == 0 ? 0 : spacing[i - 1];

                        // A new layout is requested only when a margin actually changes; the
                        // following pass finds equal margins, which stops the layout loop.
                        if (params.leftMargin != leftMargin) {
                            params.leftMargin = leftMargin;
                            hasDynamicSpacing = true;
                        }
                    }
                }
                if (hasDynamicSpacing) {
                    row.requestLayout();
                }
            }
        });
    }

    /**
     * Only rows with exactly two children are widened to the two-column width; wider items are
     * left as they are.
     */
    public final void enforceMinWidth(LinearLayout line) {
        if (line == null) {
            return;
        }
        if (line.getChildCount() == 2) {
            for (int i = 0; i < line.getChildCount(); i++) {
                View view = line.getChildAt(i);
                if (view == null) {
                    continue;
                }

                if (view.getLayoutParams().width < mTwoColumnWidth) {
                    view.getLayoutParams().width = mTwoColumnWidth;
                }
            }
        }
    }

    /**
     * Relays out the existing holders in two columns without rebinding; does nothing when the
     * section is already in two columns.
     */
    public void shrinkColumns() {
        if (mColumnCount != 2) {
            mColumnCount = 2;
            ProcessLogger.log("shrinkColumnSize:group=%s", mData.getFormattedName());
            populate(false);
        }
    }

    /**
     * n cells fit when n*item + (n-1)*spacing <= width, which is (width+spacing)/(item+spacing);
     * the result is never below 1.
     */
    public static int calculateColumnCount(int availableWidth, int itemWidth, int minSpacing) {
        return Math.max(1, (availableWidth + minSpacing) / (itemWidth + minSpacing));
    }

    /**
     * Splits the leftover row width across columns-1 gaps, giving the extra pixels to the first
     * gaps. For example, width 400, item 92 and 4 columns leave 32 px, which gives gaps of 11, 11
     * and 10.
     */
    public static int[] distributeGaps(int rowWidth, int itemWidth, int minSpacing, int columns) {
        int gapCount = Math.max(0, columns - 1);
        int[] gaps = new int[gapCount];
        if (gapCount == 0) {
            return gaps;
        }

        // When the items alone overflow the row, each gap falls back to minSpacing.
        int usableWidth = Math.max(minSpacing * gapCount, rowWidth - itemWidth * columns);
        int base = usableWidth / gapCount;
        int remainder = usableWidth % gapCount;
        for (int i = 0; i < gapCount; i++) {
            gaps[i] = base + (i < remainder ? 1 : 0);
        }
        return gaps;
    }

    /**
     * Used here only to create and bind holders directly, not attached to a RecyclerView.
     */
    public class ChoiceAdapter extends BaseRecycleAdapter<ChoiceItemModel, ChoiceViewHolder> {

        public ChoiceAdapter(@NonNull Activity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Picks the item layout that matches the section layout chosen in init: young, V2 or
            // default.
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mYoung) {
                View itemView = inflater.inflate(R.layout.filter_item_multi_choice_type_young, null);
                ChoiceViewHolder holder = new ChoiceViewHolder(itemView, mImageMagician);
                itemView.setTag(holder);
                return holder;
            }
            if (SearchParams.isFilterV2Enabled()) {
                View itemView = inflater.inflate(R.layout.filter_item_multi_choice_item_v2, null);
                ChoiceViewHolder holder = new ChoiceViewHolder(itemView, mImageMagician);
                itemView.setTag(holder);
                return holder;
            }
            View itemView = inflater.inflate(R.layout.filter_item_multi_choice_item, null);
            ChoiceViewHolder holder = new ChoiceViewHolder(itemView, mImageMagician);
            itemView.setTag(holder);
            return holder;
        }

        public ChoiceItemModel getItem(int position) {
            return mData.items.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils5.size(mData.items);
        }
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AvatarImageView avatar;

        public TextView displayName;

        public ChoiceItemModel item;
        @NonNull
        public final ImageMagician imageMagician;

        public int width;

        public ChoiceViewHolder(@NonNull View itemView, @NonNull ImageMagician magician) {
            super(itemView);
            this.imageMagician = magician;
            avatar = itemView.findViewById(R.id.avatar);
            displayName = itemView.findViewById(R.id.display_name);
            itemView.setOnClickListener(this);
        }

        /**
         * A null item is stored but leaves the views as previously bound.
         */
        public void bind(ChoiceItemModel item) {
            this.item = item;
            if (item == null) {
                return;
            }
            boolean showAvatar = false;
            if (MultipleChoiceSection.this.mYoung) {
                showAvatar = AvatarLoader.loadYoungAvatar(avatar, item.icon, imageMagician);
            } else {
                showAvatar = AvatarLoader.loadAvatar(avatar, item.icon, null);
            }
            // The avatar is shown only when the loader reports that it loaded.
            if (showAvatar) {
                avatar.setVisibility(View.VISIBLE);
            } else {
                avatar.setVisibility(View.GONE);
            }
            String name = item.getDisplayName();
            if (TextUtils.isEmpty(name)) {
                displayName.setVisibility(View.GONE);
            } else {
                displayName.setVisibility(View.VISIBLE);
            }
            displayName.setText(name);
            // Measures the natural width, capped at half the available width; the fixed 100 px
            // height is used only for this measurement.
            if (!MultipleChoiceSection.this.mYoung) {
                // calculate item width
                itemView.measure(
                        MeasureSpec.makeMeasureSpec(mAvailableWidth / 2, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));

                // For example, a measured width of 350 against a column of 328 gives a slot of 504
                // and switches the whole section to two columns, which then applies to every item.
                if (itemView.getMeasuredWidth() > mColumnWidth) {// 如果宽度超过三分之一宽度，就切回2列
                    width = mTwoColumnWidth;// 切回2列
                    mColumnCount = 2;// 恢复两栏
                } else {
                    width = mColumnWidth;
                }
            } else {
                // Young cells have a fixed size, so populate's width packing is not used here.
                width = 0;
            }
        }

        @Override
        public void onClick(View v) {
            // Toggles the item in the shared list, then refreshes all holders so items that
            // compare equal stay in sync.
            if (mSelectedItems.contains(item)) {
                mSelectedItems.remove(item);
            } else {
                mSelectedItems.add(item);
            }
            updateSelectionState();
            if (mSelectionListener != null) {
                mSelectionListener.onSelectionChanged();
            }
        }
    }

    /**
     * Called with no arguments after every toggle; receivers read the shared selection list.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
