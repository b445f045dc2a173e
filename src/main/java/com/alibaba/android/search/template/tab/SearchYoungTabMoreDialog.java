/*
 * Shows extra search tabs as a list in a bottom sheet. Tapping an entry dismisses the sheet and
 * passes the item to the caller's listener, while the close button only dismisses. newInstance
 * stores a copy of the tabs in the fragment arguments and keeps the listener in a field.
 * createContentView first calls loadTabs to fill the public tabs list from those arguments, then
 * builds MoreTabAdapter over that same list and sizes the view from the tab count. onCreateDialog
 * adjusts the content's parent, and showSafely shows the sheet only while the FragmentManager has
 * not saved state.
 */
package com.alibaba.android.search.template.tab;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.SizeUtils;

public class SearchYoungTabMoreDialog extends DtBottomSheetDialogV2Fragment {

    /**
     * Bundle key written by newInstance and read back by loadTabs.
     */
    private static final String EXTRA_TABS = "search_young_tab_more_tabs";
    /**
     * Filled by loadTabs; MoreTabAdapter is given this same list object, not a copy.
     */
    public final List<SearchEntryObject> tabs = new ArrayList<>();

    private OnMoreTabClickListener moreTabClickListener;

    public interface OnMoreTabClickListener {
        void onMoreTabClick(SearchEntryObject item);
    }

    public static class MoreTabAdapter extends RecyclerView.Adapter<MoreItemViewHolder> {
        private final List<SearchEntryObject> tabs;
        private final OnMoreTabClickListener listener;

        public MoreTabAdapter(List<SearchEntryObject> tabs, OnMoreTabClickListener listener) {
            this.tabs = tabs;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull MoreItemViewHolder holder, int position) {
            final SearchEntryObject item = tabs.get(position);
            holder.nameView.setText(item.getName());
            // Every row except the last shows a divider; with 3 tabs, rows 0 and 1 show one and
            // row 2 does not.
            holder.divider.setVisibility(position == tabs.size() - 1 ? View.GONE : View.VISIBLE);
            // The click handler is set on each bind so a recycled holder reports the item it now
            // shows.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreTabClick(item);
                    }
                }
            });
        }

        @NonNull
        @Override
        public MoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row proper layout params;
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_search_young_tab_more, parent, false);
            return new MoreItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    public static class MoreItemViewHolder extends RecyclerView.ViewHolder {
        private final View content;
        private final TextView nameView;
        private final View divider;

        public MoreItemViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.young_more_item_content);
            nameView = itemView.findViewById(R.id.young_more_item_name);
            divider = itemView.findViewById(R.id.young_more_item_divider);
        }
    }

    public static SearchYoungTabMoreDialog newInstance(List<SearchEntryObject> tabs, OnMoreTabClickListener listener) {
        SearchYoungTabMoreDialog dialog = new SearchYoungTabMoreDialog();
        Bundle args = new Bundle();
        // The tabs are copied into a new ArrayList, which is Serializable and separate from the
        // caller's list; a null tabs argument throws here.
        args.putSerializable(EXTRA_TABS, new ArrayList<>(tabs));
        dialog.setArguments(args);

        // The listener lives only in this field, not in the Bundle.
        dialog.moreTabClickListener = listener;
        return dialog;
    }

    public SearchYoungTabMoreDialog() {
        super();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View createContentView(Context context, Dialog dialog) {
        // Must run before the adapter is built, because the adapter and the height estimate both
        // read tabs.
        loadTabs();

        View view = LayoutInflater.from(context).inflate(R.layout.search_young_tab_more_dialog, null, false);
        RecyclerView moreList = view.findViewById(R.id.young_more_list);
        moreList.setLayoutManager(new LinearLayoutManager(context));
        moreList.setAdapter(new MoreTabAdapter(tabs, new OnMoreTabClickListener() {
            @Override
            public void onMoreTabClick(SearchEntryObject item) {
                // The sheet is dismissed before the item is forwarded, and
                // dismissAllowingStateLoss does not throw if state has already been saved.
                dismissAllowingStateLoss();
                if (moreTabClickListener != null) {
                    moreTabClickListener.onMoreTabClick(item);
                }
            }
        }));

        view.findViewById(R.id.young_more_close).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissAllowingStateLoss();
                    }
                });

        // Content estimate is a fixed 60dp plus 60dp per tab; with 4 tabs it is 300dp, converted
        // to pixels.
        int tabsPlusHeightMax = DensityUtils.dp2px(context, 60f);
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        int tabsHeight = DensityUtils.dp2px(context, 60f) * tabs.size();
        int tabsPlusHeight = tabsPlusHeightMax + tabsHeight;
        // resolveHeight receives the screen height, 710dp, 904dp and the estimate; its result
        // becomes the content's fixed height, and width -1 is MATCH_PARENT.
        int h = SizeUtils.resolveHeight(heightPixels, DensityUtils.dp2px(context, 710f), DensityUtils.dp2px(context, 904f), tabsPlusHeight);
        view.setLayoutParams(new ViewGroup.

                LayoutParams(-1, h));

        return view;
    }

    public boolean isTabListShowing() {
        Dialog dialog = getDialog();
        // False before the sheet is shown, after it is dismissed, or while the fragment is
        // detached.
        return isAdded() && dialog != null && dialog.isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only applies when contentView already has a View parent; otherwise the dialog is
        // returned unchanged.
        if (contentView != null && contentView.getParent() instanceof View) {
            View parent = (View) contentView.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) layoutParams;
                // 左右边距修改为0
                m.setMargins(0, m.topMargin, 0, m.bottomMargin);
                parent.setLayoutParams(m);
            }
            // The parent's background is replaced so the sheet host uses this drawable.
            parent.setBackgroundResource(R.drawable.bg_search_young_more_sheet_host);
        }
        return dialog;
    }

    private void loadTabs() {
        // A non-empty list means the tabs were already loaded, so calling createContentView again
        // does not duplicate entries.
        if (!tabs.isEmpty()) {
            return;
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Serializable extra = args.getSerializable(EXTRA_TABS);
        // A missing key or a value of another type leaves the list empty, and elements that are
        // not SearchEntryObject are skipped.
        if (!(extra instanceof ArrayList)) {
            return;
        }
        for (Object obj : (ArrayList) extra) {
            if (obj instanceof SearchEntryObject) {
                tabs.add((SearchEntryObject) obj);
            }
        }
    }

    public void showSafely(FragmentManager fragmentManager) {
        // A null manager, or one that has saved state, means nothing is shown, which avoids the
        // IllegalStateException that show throws after state is saved.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            show(fragmentManager, "search_young_tab_more");
        }
    }
}
