/*
 * Tab bar that splits tab models into tabs shown in a horizontal scroll strip and folded tabs
 * reached through a "more" entry at its right edge. setAllTabs partitions the models and
 * setCurrentSelectedTab records the selection. Both then call refreshMoreEntry, which reads
 * foldedTabs and selectedTab to decide whether the entry is visible, whether it shows the selected
 * folded tab's name, and how much right margin the strip needs. Tapping the entry opens a dialog
 * listing the folded tabs. Picks from the strip and from the dialog both reach the single
 * OnTabSelectedListener.
 */
package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.android.search.template.tab.SearchYoungTabAdapter;
import com.alibaba.android.search.template.tab.SearchYoungTabMoreDialog;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.EdgeFadeDrawable;
import unnamed.R;
import unnamed.TabLayoutUtils;

public class SearchYoungTabView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;

    public DDHorizontalScrollView scrollView;

    public View moreContainer;
    public View moreContent;
    public DtIconFontTextView moreMenu;
    public TextView moreName;
    public DtIconFontTextView moreArrow;

    public SearchYoungTabAdapter adapter;

    // 被折叠到"更多"里的tab
    public final List<SearchEntryObject> foldedTabs = new ArrayList<>();
    /**
     * Kept so the dialog can be dismissed later. It is cleared only by dismissMoreDialog.
     */
    public SearchYoungTabMoreDialog moreDialog;

    public OnTabSelectedListener tabSelectedListener;

    /**
     * Tab type last passed to setCurrentSelectedTab. It is matched against each folded tab's
     * getTab() to tell whether the selection sits under "more".
     */
    public int selectedTab;

    public SearchYoungTabView(Context context) {
        this(context, null);
    }

    public SearchYoungTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot true, so its views
     * become children of this FrameLayout before initViews looks them up.
     */
    public SearchYoungTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.search_young_tab_bar, this, true);
        initViews();
    }

    public final void initViews() {
        // When InstrumentAPI.support returns true, the call goes to surgeon$dispatch instead and
        // this body is skipped. Every method below uses the same guard.
        if (InstrumentAPI.support($surgeonFlag, "-1919260396")) {
            $surgeonFlag.surgeon$dispatch("-1919260396", new Object[]{this});
            return;
        }
        scrollView = findViewById(R.id.young_tab_scroll);
        moreContainer = findViewById(R.id.young_tab_more_container);
        moreContent = findViewById(R.id.young_tab_more_content);
        moreMenu = findViewById(R.id.young_tab_more_menu);
        moreName = findViewById(R.id.young_tab_more_name);
        moreArrow = findViewById(R.id.young_tab_more_arrow);
        // Needs moreContent and moreName, so it must stay after the lookups above. With no tabs
        // yet, the entry starts in its unselected style.
        applyMoreStyle(false);
        adapter = new SearchYoungTabAdapter(getContext());
        scrollView.setAdapter(adapter);

        // Clicks on strip tabs are forwarded to whatever listener is set at click time, so
        // setOnTabSelectedListener may be called after initViews.
        adapter.setTabClickListener(new SearchYoungTabAdapter.OnTabClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTabClick(SearchEntryObject tab) {
                if (InstrumentAPI.support($surgeonFlag, "-1239429436")) {
                    $surgeonFlag.surgeon$dispatch("-1239429436", new Object[]{this, tab});
                    return;
                }
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }
        });

        moreContent.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "-62594533")) {
                    $surgeonFlag.surgeon$dispatch("-62594533", new Object[]{this, v});
                    return;
                }
                showMoreDialog();
            }
        });
        applyMoreBackground();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        if (InstrumentAPI.support($surgeonFlag, "-473189772")) {
            $surgeonFlag.surgeon$dispatch("-473189772", new Object[]{this, tabSelectedListener});
            return;
        }
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Does nothing when no dialog is held. Clearing the reference means the next showMoreDialog
     * builds a fresh dialog.
     */
    public void dismissMoreDialog() {
        if (InstrumentAPI.support($surgeonFlag, "1279447787")) {
            $surgeonFlag.surgeon$dispatch("1279447787", new Object[]{this});
            return;
        }
        if (moreDialog != null) {
            moreDialog.dismissAllowingStateLoss();
            moreDialog = null;
        }
    }

    /**
     * Unlike dismissMoreDialog, this keeps the reference and acts only while the dialog's tab list
     * is showing. It returns whether it dismissed anything.
     */
    public boolean hideMoreDialogIfShowing() {
        if (InstrumentAPI.support($surgeonFlag, "2090722627")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2090722627", new Object[]{this})).booleanValue();
        }
        if (moreDialog != null && moreDialog.isTabListShowing()) {
            moreDialog.dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Searches only foldedTabs and returns the first match, or null. A non-null result therefore
     * means the tab type belongs to a folded tab, which is how refreshMoreEntry uses it.
     */
    public final SearchEntryObject findTab(int tabType) {
        if (InstrumentAPI.support($surgeonFlag, "1417090004")) {
            return (SearchEntryObject) $surgeonFlag.surgeon$dispatch("1417090004", new Object[]{this, Integer.valueOf(tabType)});
        }
        for (SearchEntryObject tab : foldedTabs) {
            if (tab != null) {
                if (tab.getTab() == tabType) {
                    return tab;
                }
            }
        }

        return null;
    }

    /**
     * Clearing foldedTabs first keeps repeated calls from piling up old tabs. Order is kept and
     * nulls are dropped: [A unfolded, null, B folded, C unfolded] gives shown [A, C] and folded
     * [B]. A null list empties both.
     */
    public void setAllTabs(List<SearchEntryObject> tabModels) {
        if (InstrumentAPI.support($surgeonFlag, "-887895732")) {
            $surgeonFlag.surgeon$dispatch("-887895732", new Object[]{this, tabModels});
            return;
        }
        final List<SearchEntryObject> shownTabs = new ArrayList<>();

        foldedTabs.clear();

        if (tabModels != null) {
            for (SearchEntryObject model : tabModels) {
                if (model != null) {
                    if (!model.isFolded()) {
                        shownTabs.add(model);
                    } else {
                        foldedTabs.add(model);
                    }
                }
            }
        }

        // The more entry is refreshed only after foldedTabs has been refilled, because it reads
        // that list.
        adapter.setTabs(shownTabs);
        refreshMoreEntry();
    }

    public void setCurrentSelectedTab(int selectedTab) {
        if (InstrumentAPI.support($surgeonFlag, "-399218188")) {
            $surgeonFlag.surgeon$dispatch("-399218188", new Object[]{this, Integer.valueOf(selectedTab)});
            return;
        }
        // Stored before the refresh because refreshMoreEntry reads selectedTab.
        this.selectedTab = selectedTab;
        adapter.setSelectedTab(selectedTab);
        refreshMoreEntry();
    }

    public final void refreshMoreEntry() {
        if (InstrumentAPI.support($surgeonFlag, "1872324351")) {
            $surgeonFlag.surgeon$dispatch("1872324351", new Object[]{this});
            return;
        }
        // Hide the entry and remove the strip's right margin when no tab is folded. The early
        // return leaves the entry's style untouched while it is hidden.
        final SearchEntryObject selectedFoldedTab = findTab(selectedTab);
        final boolean hasMoreTab = !foldedTabs.isEmpty();
        moreContainer.setVisibility(hasMoreTab ? VISIBLE : GONE);
        if (!hasMoreTab) {
            setScrollEndInset(0);
            return;
        }
        // 选中的是折叠tab时，"更多"入口显示该tab的名字
        final boolean isMoreSelected = selectedFoldedTab != null;
        applyMoreStyle(isMoreSelected);
        moreMenu.setVisibility(isMoreSelected ? GONE : VISIBLE);
        moreName.setVisibility(isMoreSelected ? VISIBLE : GONE);
        moreArrow.setVisibility(isMoreSelected ? VISIBLE : GONE);
        moreName.setText(isMoreSelected ? selectedFoldedTab.getName() : null);
        applyMoreBackground();
        // moreContent's width is read in a posted runnable rather than right away, after the
        // visibility and text changes above have been requested. The strip's margin is derived
        // from that width.
        moreContainer.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1242501878")) {
                    $surgeonFlag.surgeon$dispatch("1242501878", new Object[]{this});
                    return;
                }
                setScrollEndInset(TabLayoutUtils.calcScrollEndInset(moreContent.getWidth()));
            }
        });
    }

    // 给滚动区域右侧留出"更多"入口的空间
    private void setScrollEndInset(int margin) {
        if (InstrumentAPI.support($surgeonFlag, "974460066")) {
            $surgeonFlag.surgeon$dispatch("974460066", new Object[]{this, Integer.valueOf(margin)});
            return;
        }
        // The layout params are reassigned only when the margin changes, which avoids needless
        // layout requests on every refresh. The strip's right padding is forced to 0 on every
        // call.
        final FrameLayout.LayoutParams scrollViewLayoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        if (scrollViewLayoutParams.rightMargin != margin) {
            scrollViewLayoutParams.rightMargin = margin;
            scrollView.setLayoutParams(scrollViewLayoutParams);
        }
        scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), 0, scrollView.getPaddingBottom());
    }

    /**
     * Applies 24dp horizontal padding on both sides. The minimum width depends on the selected
     * state, and the name's max width is fixed. All values are converted from dp to pixels.
     */
    public final void applyMoreStyle(boolean isMoreSelected) {
        if (InstrumentAPI.support($surgeonFlag, "1575808334")) {
            $surgeonFlag.surgeon$dispatch("1575808334", new Object[]{this, Boolean.valueOf(isMoreSelected)});
            return;
        }
        final int horizontalPadding = DensityUtils.dpToPx(getContext(), 24f);
        moreContent.setMinimumWidth(DensityUtils.dpToPx(getContext(), TabLayoutUtils.getMoreMinWidth(isMoreSelected)));
        moreContent.setPadding(horizontalPadding, moreContent.getPaddingTop(), horizontalPadding, moreContent.getPaddingBottom());
        moreName.setMaxWidth(DensityUtils.dpToPx(getContext(), TabLayoutUtils.getMoreNameMaxWidth()));
    }

    /**
     * Builds a new EdgeFadeDrawable from the common background color on each call.
     */
    public final void applyMoreBackground() {
        if (InstrumentAPI.support($surgeonFlag, "-44550401")) {
            $surgeonFlag.surgeon$dispatch("-44550401", new Object[]{this});
            return;
        }
        int commonBgColor = getResources().getColor(R.color.search_ui_common_bg_color);
        moreContent.setBackground(new EdgeFadeDrawable(commonBgColor));
    }

    /**
     * Does nothing without folded tabs, or when the context is not a FragmentActivity, since the
     * dialog needs its support fragment manager.
     */
    public final void showMoreDialog() {
        if (InstrumentAPI.support($surgeonFlag, "-479825442")) {
            $surgeonFlag.surgeon$dispatch("-479825442", new Object[]{this});
            return;
        }
        if (foldedTabs.isEmpty() || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        // Any earlier dialog is dismissed first, so at most one is held in moreDialog.
        dismissMoreDialog();
        final FragmentActivity activity = (FragmentActivity) getContext();
        View focusedView = activity.getCurrentFocus();
        if (null != focusedView) {
            // 把焦点从输入框移走并收起键盘
            if (focusedView instanceof AutoCompleteTextView) {
                if (focusedView.getParent() instanceof View) {
                    View parent = (View) focusedView.getParent();
                    parent.setFocusable(true);
                    parent.setFocusableInTouchMode(true);
                    parent.requestFocus();
                }
            }
            DensityUtils.hideKeyboard(activity, focusedView);
        }
        // The dialog receives the foldedTabs list. A null pick is ignored, and a non-null pick
        // goes to the same listener as strip clicks. selectedTab is not changed here and changes
        // only through setCurrentSelectedTab.
        moreDialog = SearchYoungTabMoreDialog.newInstance(foldedTabs, new SearchYoungTabMoreDialog.OnMoreTabClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onMoreTabClick(SearchEntryObject tab) {
                if (InstrumentAPI.support($surgeonFlag, "-1337396276")) {
                    $surgeonFlag.surgeon$dispatch("-1337396276", new Object[]{this, tab});
                    return;
                }
                if (tab == null) {
                    return;
                }
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }
        });
        moreDialog.showSafely(activity.getSupportFragmentManager());
    }

    public void setTabBarVisibility(int visible) {
        if (InstrumentAPI.support($surgeonFlag, "-2030452253")) {
            $surgeonFlag.surgeon$dispatch("-2030452253", new Object[]{this, Integer.valueOf(visible)});
            return;
        }
        // Sets the visibility of this whole view, not only the scroll strip.
        setVisibility(visible);
    }

    public View getTabView(int tabType) {
        if (InstrumentAPI.support($surgeonFlag, "-1750303612")) {
            return (View) $surgeonFlag.surgeon$dispatch("-1750303612", new Object[]{this, Integer.valueOf(tabType)});
        }
        // Delegates the lookup by tab type to the scroll view.
        return scrollView.findItemView(tabType);
    }

    public void scrollToTab(int tabType) {
        if (InstrumentAPI.support($surgeonFlag, "460909886")) {
            $surgeonFlag.surgeon$dispatch("460909886", new Object[]{this, Integer.valueOf(tabType)});
            return;
        }
        final int position = adapter.getPositionForTab(tabType);
        // A position below zero from the adapter means no scroll takes place.
        if (position >= 0) {
            scrollView.scrollToPosition(position);
        }
    }

    /**
     * Receives the tab model for picks made in the strip and in the more dialog alike.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(SearchEntryObject tab);
    }
}
