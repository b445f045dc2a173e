/*
 * Builds the focus header of a session list page and lays it out on a span grid whose column count
 * comes from the list width. getGridSpec turns the width into a span count and per-column left and
 * right margins, cached by width. buildItems turns SessionWarmupManager's focus users into user
 * cells, an expand/collapse cell and add/remove cells, then applies the column margins.
 * addHeaderConversations sets the grid's span count and prepends the title, the cells and a bottom
 * margin. The expanded flag is loaded from and saved to the user preference focus_grid_expand;
 * expand toggles and list scrolls both refresh the adapter data.
 */
package com.alibaba.android.dingtalkim.session.v7.page;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.ScrollSpeedGridLayoutManger;
import com.alibaba.android.dingtalkim.session.v7.data.FocusDataAdapter;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemAddConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBaseConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBottomMarginConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemRemoveConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemTitleConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemUpDownConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemUserConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategorySessionPage;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.PreferenceUtils2;
import unnamed.SessionDataAdapter;
import unnamed.SessionWarmupManager;

/**
 * 重点关注
 */
public class FocusSessionPageV2 extends CategorySessionPage implements FocusItemUpDownConversation.IFocusExpandListener {
    /**
     * Checked at the top of each method; a supported id sends the call to surgeon$dispatch and
     * skips the body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by createLayoutManager; addHeaderConversations changes the span count only while it is
     * non-null.
     */
    public ScrollSpeedGridLayoutManger gridLayoutManager;
    /**
     * Read by buildItems and the grid subclass; starts from the stored preference and changes
     * through onFocusExpand.
     */
    public boolean expanded;
    /**
     * Last getGridSpec result, reused while the list width stays the same.
     */
    public GridSpec cachedSpec;

    public FocusSessionPageV2(@Nullable CategoryObject category, IMInterface.ConversationFilter filter) {
        super(category, filter);
        // Restores this user's last saved expand state, false when none is stored.
        expanded = PreferenceUtils2.getUserBooleanWithDefault("focus_grid_expand", false);
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-164832300")) {
            return (LinearLayoutManager) surgeon.surgeon$dispatch("-164832300", new Object[]{this});
        }
        // Five spans is only the starting value; addHeaderConversations replaces it with the count
        // computed from the width.
        ScrollSpeedGridLayoutManger manager = new ScrollSpeedGridLayoutManger(getContext(), 5, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public int getSpanSize(int position) {
                ISurgeon lookupSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(lookupSurgeon, "-1928151921")) {
                    return (Integer) lookupSurgeon.surgeon$dispatch("-1928151921", new Object[]{this, position});
                }
                // 类型 18 的条目只占一列，其余条目占满一行
                if (getListAdapter().getItemViewType(position) == 18) {
                    return 1;
                }
                // Reads the manager's current span count on each call, so full-row items follow
                // later setSpanCount changes.
                return manager.getSpanCount();
            }
        });
        gridLayoutManager = manager;
        return manager;
    }

    @Override
    public void addHeaderConversations(@NonNull List<DingtalkConversation> conversationList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-430348182")) {
            surgeon.surgeon$dispatch("-430348182", new Object[]{this, conversationList});
            return;
        }
        if (!SessionWarmupManager.getInstance().isFocusEnabled()) {
            return;
        }
        int itemCount = getListWidth();
        if (itemCount == 0) {
            return;
        }
        GridSpec spec = getGridSpec(itemCount);
        if (gridLayoutManager != null) {
            // Set before the items are inserted, so the cells are laid out in the same number of
            // columns their margins were computed for.
            gridLayoutManager.setSpanCount(spec.spanCount);
        }
        conversationList.addAll(0, buildFocusList(spec.spanCount, spec.margins));
    }

    @NonNull
    public final List<DingtalkConversation> buildFocusList(int spanCount, HashMap<Integer, Margin> margins) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1191928008")) {
            return (List<DingtalkConversation>) surgeon.surgeon$dispatch("1191928008", new Object[]{this, spanCount, margins});
        }
        // Both flags are off, so when collapsed only the first row of cells is kept.
        List<DingtalkConversation> result = buildItems(spanCount, margins, false, false);
        result.add(0, new FocusItemTitleConversation());
        result.add(new FocusItemBottomMarginConversation());
        return result;
    }

    /**
     * Builds the cells of the focus grid. Example with spanCount 5 and 6 users: 6 + 2 > 5, so an
     * expand/collapse cell is made holding users 4 and 5. Collapsed, the loop stops after 4 users
     * and the cell goes in at index 4, giving one full row with no add or remove cells. Expanded,
     * all 6 users stay, the cell sits at index 4 and add and remove are appended, 9 cells in all.
     */
    public List<DingtalkConversation> buildItems(int spanCount, HashMap<Integer, Margin> margins, boolean usePlaceHolder, boolean transAnim) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "633731494")) {
            return (List<DingtalkConversation>) surgeon.surgeon$dispatch("633731494", new Object[]{this, spanCount, margins, usePlaceHolder, transAnim});
        }
        List<UserProfileObject> newFocus = SessionWarmupManager.getInstance().getFocusUsers();
        SubDomain subDomain = getSubDomain();
        FocusItemUpDownConversation upDown = null;
        int newFocusSize = newFocus.size();
        boolean expend = expanded;
        // 超过一行时，第一行最后一格放展开/收起条目
        if (newFocusSize + 2 > spanCount) {
            upDown = new FocusItemUpDownConversation(newFocus.subList(spanCount - 1, newFocusSize), subDomain, this, expanded);
            upDown.setNeedExpandAnim(transAnim);
        } else {
            expend = false;
        }

        // Placeholder mode keeps the full user list and the add and remove cells even when
        // collapsed.
        boolean showUpDown = usePlaceHolder || expend;
        List<DingtalkConversation> focusList = new ArrayList<>();
        for (UserProfileObject profile : newFocus) {
            focusList.add(new FocusItemUserConversation(profile, subDomain));
            // Stops after one row's worth of users minus one, leaving the last column of the first
            // row for the expand cell.
            if (!showUpDown && focusList.size() == spanCount - 1) {
                break;
            }
        }
        if (upDown != null) {
            // This index is within the list, because the cell exists only when at least spanCount
            // - 1 users were added.
            focusList.add(spanCount - 1, upDown);
        }

        // Add and remove cells appear when there is no expand cell, or when the full list is
        // shown.
        if (upDown == null || showUpDown) {
            focusList.add(new FocusItemAddConversation(newFocus));
            focusList.add(new FocusItemRemoveConversation(newFocus));
        }

        final int focusListSize = focusList.size();
        for (int idx = 0; idx < focusListSize; idx++) {
            // The column is the index modulo spanCount, and getGridSpec's margins hold an entry
            // for every column; the cast requires every cell built above to be a
            // FocusItemBaseConversation.
            Margin margin = margins.get(idx % spanCount);
            FocusItemBaseConversation last = (FocusItemBaseConversation) focusList.get(idx);
            last.setLeftMargin(margin.leftMargin);
            last.setRightMargin(margin.rightMargin);
        }
        return focusList;
    }

    @Override
    public void onFocusExpand(FocusItemImageHolder host, FocusItemUpDownConversation conversation, boolean expand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1441024399")) {
            surgeon.surgeon$dispatch("-1441024399", new Object[]{this, host, conversation, expand});
            return;
        }
        expanded = expand;
        // The field is updated before refreshData, since buildItems reads it the next time header
        // items are built.
        saveExpandState(expand);
        ((SessionDataAdapter) dataAdapter).refreshData();
    }

    public void saveExpandState(boolean expand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-171869919")) {
            surgeon.surgeon$dispatch("-171869919", new Object[]{this, expand});
            return;
        }
        // Same key the constructor reads.
        PreferenceUtils2.putUserBooleanDefault("focus_grid_expand", expand);
    }

    /**
     * 根据列表宽度计算列数和每列的左右边距，结果按宽度缓存
     */
    @NonNull
    public GridSpec getGridSpec(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "290075935")) {
            return (GridSpec) surgeon.surgeon$dispatch("290075935", new Object[]{this, width});
        }
        GridSpec last = cachedSpec;
        // A cache hit needs the same width; itemCount holds that width.
        if (last != null && last.itemCount == width) {
            return last;
        }

        Resources res = getContext().getResources();
        int imageWidth = res.getDimensionPixelOffset(R.dimen.focus_item_avatar_width);
        int imageLeft = res.getDimensionPixelOffset(R.dimen.focus_item_avatar_left_margin);
        int imageRight = res.getDimensionPixelOffset(R.dimen.focus_item_avatar_right_margin);
        // mod is the width of one cell including its own avatar margins.
        int mod = imageWidth + imageLeft + imageRight;

        int content = DensityUtils.dp2px(getContext(), 16.0F);
        // Example: width 1008, avatar 120 with 12 on each side, and 16dp converting to 48. Then
        // mod is 144 and (1008 - 96 + 24) / 144 = 6 columns; Math.max keeps at least one column on
        // narrow lists.
        int spanCount = Math.max(1, (width - 2 * content + imageLeft + imageRight) / mod);
        int averagePer = width / spanCount;
        // Each column gets 1008 / 6 = 168, so 168 - 144 = 24 spare pixels per column.
        int wasteWidth = averagePer - mod;
        int firstLeft = content - imageLeft;
        // The first column's left margin puts its avatar at the 16dp content edge: 48 - 12 = 36,
        // leaving 168 - 36 - 144 = -12 on its right.
        int firstRight = averagePer - firstLeft - mod;

        int lastRight = firstRight;
        // Spreads the spare width over the gaps between columns: (-12 - 12 + 24 * 4) / 5 = 14
        // after integer division; Math.max avoids dividing by zero with one column.
        int realAverage = (lastRight + firstRight + wasteWidth * (spanCount - 2)) / Math.max(1, spanCount - 1);
        HashMap<Integer, Margin> margins = new HashMap<>();
        Margin first = new Margin(firstLeft, firstRight);
        margins.put(0, first);
        // The last column mirrors the first, (-12, 36) in the example; with one column this
        // overwrites key 0, so that column's margin is (firstRight, firstLeft).
        Margin last2 = new Margin(firstRight, firstLeft);
        margins.put(spanCount - 1, last2);
        // Columns fill left to right because each one reads the previous column's right margin. In
        // the example, the second column gets 14 - (-12) = 26 on the left and 24 - 26 = -2 on the right.
        for (int i = 1; i < spanCount - 1; i++) {
            Margin before = margins.get(i - 1);
            int left = realAverage - before.rightMargin;
            // Each middle column's margins sum to wasteWidth; the example goes on with (16, 8),
            // (6, 18) and (-4, 28) for columns 2 to 4.
            Margin scale = new Margin(left, wasteWidth - left);
            margins.put(i, scale);
        }
        GridSpec toCache = new GridSpec();
        toCache.itemCount = width;
        toCache.spanCount = spanCount;
        toCache.margins = margins;
        cachedSpec = toCache;
        return toCache;
    }

    /**
     * Left and right margin in pixels for one grid column.
     */
    public static class Margin {
        public int leftMargin;
        public int rightMargin;

        public Margin(int left, int right) {
            this.leftMargin = left;
            this.rightMargin = right;
        }
    }

    @Override
    public void onListScrolled(RecyclerView recyclerView, int firstVisible, int lastVisible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1377934660")) {
            surgeon.surgeon$dispatch("-1377934660", new Object[]{this, recyclerView, firstVisible, lastVisible});
            return;
        }
        // Each scroll callback refreshes the adapter data while an adapter is attached.
        FocusDataAdapter adapter = this.dataAdapter;
        if (adapter != null) {
            ((SessionDataAdapter) adapter).refreshData();
        }
    }

    /**
     * getGridSpec's result: itemCount is the width it was built for, spanCount the column count,
     * and margins maps each column index from 0 to spanCount - 1 to its Margin.
     */
    public static class GridSpec {
        public int itemCount;
        public HashMap<Integer, Margin> margins;
        public int spanCount;
    }
}
