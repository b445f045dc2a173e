/*
 * Drives a one-row list whose single row is a tabbed panel over float window objects keyed by
 * type: living, feeds and approval. getView inflates the row once, creates and caches one holder
 * per type through the factory, attaches each holder's content view to the child container,
 * rebinds data on every call, and then reselects the current type. Selecting a type shows only
 * that holder's content, recolours the tabs and posts a height computation whose result goes to
 * the refresh listener. selectedType is the shared state: initDefaultType fills it only while it
 * is 0, tab clicks change it, and getTitle reads it. Every method first hands the call to the
 * surgeon when it supports that method's id.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.FloatWindowHolder;
import unnamed.FloatWindowHolderFactory;
import unnamed.TintedIconDrawable;

public class FloatWindowAdapter extends BaseAdapter implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Source of the inflater, resources and strings, and passed on to the holders.
     */
    public final Activity activity;
    /**
     * This and the other view fields stay null until getView first inflates the row. updateTabs
     * and selectType dereference them, so those methods may run only after that.
     */
    public ImageView approvalIcon;
    public View approvalTab;
    public TextView approvalTitle;
    public View contentView;
    public ImageView feedsIcon;
    public View feedsTab;
    public TextView feedsTitle;
    /**
     * Keys are window types. Null values are skipped when binding but still count toward size,
     * which decides whether the tab bar shows.
     */
    public Map<Integer, FloatWindowObject> floatWindowObjects;
    public ViewGroup childContainer;
    public final OneBoxCenter oneBoxCenter;
    /**
     * Holds one holder per type, filled lazily by getView and emptied only by destroy; a type
     * dropped from a later map keeps its holder and view.
     */
    public final SparseArray<FloatWindowHolder> holders;
    public ImageView liveIcon;
    public View liveTab;
    public TextView liveTitle;
    public FloatWindowRefreshListener refreshListener;
    /**
     * 0 means no type has been chosen yet.
     */
    public int selectedType;
    public View tabBar;
    /**
     * Passed to every holder on onResume and onPause; changing it alone does not notify the
     * holders.
     */
    public boolean visible = true;

    /**
     * Receives a positive height in pixels, computed after a tab selection.
     */
    public interface FloatWindowRefreshListener {
        void onCreateContentView(int i);
    }

    public FloatWindowAdapter(Activity activity, OneBoxCenter oneBoxCenter, Map<Integer, FloatWindowObject> floatWindowObjects) {
        this.activity = activity;
        this.oneBoxCenter = oneBoxCenter;
        this.floatWindowObjects = floatWindowObjects;
        this.holders = new SparseArray<>();
        // Runs again in setFloatWindowObjects, which keeps a selectedType already chosen.
        initDefaultType();
    }

    /**
     * Adds view only when it is not already a child of parent and has no parent of its own, so
     * repeated getView calls never add a holder's view twice. A null parent or view does nothing.
     */
    public final void attachChild(ViewGroup parent, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1757619895")) {
            boolean exsit = false;
            if (parent != null && view != null) {
                int count = parent.getChildCount();
                int i = 0;
                while (true) {
                    if (i >= count) {
                        break;
                    } else if (parent.getChildAt(i) == view) {
                        exsit = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (!exsit && view.getParent() == null) {
                    parent.addView(view);
                }
            }
        } else {
            surgeon.surgeon$dispatch("-1757619895", new Object[]{this, parent, view});
        }
    }

    /**
     * Each tab's icon and title take the checked colour when type matches that tab and the normal
     * colour otherwise; for example, FEEDS colours only the feeds tab as checked.
     */
    public final void updateTabs(int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1810803146")) {
            int tabFg = this.activity.getResources().getColor(R.color.color_float_tab_selector_checked);
            int tabDisabledFg = this.activity.getResources().getColor(R.color.color_float_tab_selector_normal);
            this.liveIcon.setImageDrawable(createTabTitle(R.string.icon_live_fill, type == FloatWindowObject.FloatWindowType.LIVING.type));
            this.liveTitle.setTextColor(type == FloatWindowObject.FloatWindowType.LIVING.type ? tabFg : tabDisabledFg);
            this.feedsIcon.setImageDrawable(createTabTitle(R.string.icon_board_fill, type == FloatWindowObject.FloatWindowType.FEEDS.type));
            this.feedsTitle.setTextColor(type == FloatWindowObject.FloatWindowType.FEEDS.type ? tabFg : tabDisabledFg);
            this.approvalIcon.setImageDrawable(createTabTitle(R.string.icon_approval_fill, type == FloatWindowObject.FloatWindowType.APPROVAL.type));
            TextView textView = this.approvalTitle;
            // tabFg is no longer needed for the other tabs, so it is overwritten here to pick the
            // approval title colour.
            if (type != FloatWindowObject.FloatWindowType.APPROVAL.type) {
                tabFg = tabDisabledFg;
            }
            textView.setTextColor(tabFg);
            return;
        }
        surgeon.surgeon$dispatch("-1810803146", new Object[]{this, Integer.valueOf(type)});
    }

    /**
     * Queued on the content view rather than run inline; nothing happens if getView has not yet
     * set contentView.
     */
    public final void postContentHeight(final FloatWindowHolder selectedHolder) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1867490443")) {
            View view = this.contentView;
            if (view != null) {
                view.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-651108494")) {
                            surgeon.surgeon$dispatch("-651108494", new Object[]{this});
                            return;
                        }
                        int height = 0;
                        FloatWindowHolder holder = selectedHolder;
                        // A null holder means no holder matched the selected type, so no height is
                        // reported.
                        if (holder == null) {
                            return;
                        }
                        // -1 means the content wraps, so measure it
                        if (selectedHolder.getContentHeight() == -1) {
                            // Zero specs are unspecified, so the whole row, tab bar included,
                            // reports its natural height.
                            FloatWindowAdapter.this.contentView.measure(0, 0);
                            height = FloatWindowAdapter.this.contentView.getMeasuredHeight();
                        } else if (selectedHolder.getContentHeight() >= 0) {
                            height = selectedHolder.getContentHeight();
                            if (FloatWindowAdapter.this.tabBar != null && FloatWindowAdapter.this.tabBar.getVisibility() == 0) {
                                height += FloatWindowAdapter.this.tabBar.getLayoutParams().height;
                            }
                        }
                        // A height of zero, or a holder height below -1, leaves height at 0, and
                        // no callback fires.
                        if (height > 0 && FloatWindowAdapter.this.refreshListener != null) {
                            FloatWindowAdapter.this.refreshListener.onCreateContentView(height);
                        }
                    }
                });
            }
        } else {
            surgeon.surgeon$dispatch("1867490443", new Object[]{this, selectedHolder});
        }
    }

    /**
     * getCount is 1, so this builds the only row. The row views are looked up only when
     * convertView is null, while contentView is refreshed on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1641913477")) {
            return (View) surgeon.surgeon$dispatch("1641913477", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.box_float_window_item, parent, false);
            this.tabBar = convertView.findViewById(R.id.float_window_tab);
            this.liveIcon = (ImageView) convertView.findViewById(R.id.float_live_icon);
            this.liveTitle = (TextView) convertView.findViewById(R.id.float_live_title);
            this.feedsIcon = (ImageView) convertView.findViewById(R.id.float_feeds_icon);
            this.feedsTitle = (TextView) convertView.findViewById(R.id.float_feeds_title);
            this.childContainer = (ViewGroup) convertView.findViewById(R.id.child_container);
            this.approvalIcon = (ImageView) convertView.findViewById(R.id.float_approval_icon);
            this.approvalTitle = (TextView) convertView.findViewById(R.id.float_approval_title);
            this.liveTab = convertView.findViewById(R.id.float_window_tab_live);
            // The adapter itself handles clicks on all three tabs.
            this.liveTab.setOnClickListener(this);
            this.approvalTab = convertView.findViewById(R.id.float_window_tab_approval);
            this.approvalTab.setOnClickListener(this);
            this.feedsTab = convertView.findViewById(R.id.float_window_tab_feeds);
            this.feedsTab.setOnClickListener(this);
        }
        // Kept for postContentHeight, which posts to and measures this row.
        this.contentView = convertView;
        Map<Integer, FloatWindowObject> map = this.floatWindowObjects;
        // With no objects, the tab bar is hidden and selectType is skipped, so existing holders'
        // views keep their last visibility.
        if (map == null || map.isEmpty()) {
            this.tabBar.setVisibility(View.GONE);
        } else {
            for (FloatWindowObject object : this.floatWindowObjects.values()) {
                if (object != null) {
                    // A holder is created once per type and then reused; bindData runs on every
                    // call so it sees the current object.
                    FloatWindowHolder holder = this.holders.get(object.type);
                    if (holder == null) {
                        // The factory may return null for a type; nothing is cached then, and
                        // creation is retried on the next getView.
                        holder = FloatWindowHolderFactory.create(object.type);
                        if (holder != null) {
                            holder.setOneBoxCenter(this.oneBoxCenter);
                            holder.setAdapter(this);
                            holder.setFloatWindowObject(object);
                            // attachChild adds the content view only if createView left it without
                            // a parent.
                            holder.createView(this.activity, convertView, this.childContainer);
                            attachChild(this.childContainer, holder.getContentView());
                            this.holders.put(object.type, holder);
                        }
                    }
                    if (holder != null) {
                        holder.bindData(this.activity, object);
                    }
                }
            }
            // A single entry needs no tabs, but its content is still selected below.
            if (this.floatWindowObjects.size() == 1) {
                this.tabBar.setVisibility(View.GONE);
            } else {
                this.tabBar.setVisibility(View.VISIBLE);
                // All tabs are hidden first, and only those whose type is a key are shown again;
                // keys of any other type get no tab.
                this.liveTab.setVisibility(View.GONE);
                this.feedsTab.setVisibility(View.GONE);
                this.approvalTab.setVisibility(View.GONE);
                for (Integer num : this.floatWindowObjects.keySet()) {
                    int type = num.intValue();
                    if (type == FloatWindowObject.FloatWindowType.LIVING.type) {
                        this.liveTab.setVisibility(View.VISIBLE);
                    } else if (type == FloatWindowObject.FloatWindowType.FEEDS.type) {
                        this.feedsTab.setVisibility(View.VISIBLE);
                    } else if (type == FloatWindowObject.FloatWindowType.APPROVAL.type) {
                        this.approvalTab.setVisibility(View.VISIBLE);
                    }
                }
            }
            // force is true so that tab colours and content visibility apply to holders made in
            // this pass, even when selectedType did not change.
            selectType(this.selectedType, true);
        }
        return convertView;
    }

    /**
     * Both state colours resolve from the same expression, so the icon's tint depends only on
     * selected and not on press state.
     */
    public final TintedIconDrawable createTabTitle(int tabTitleRes, boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1496748070")) {
            return (TintedIconDrawable) surgeon.surgeon$dispatch("1496748070", new Object[]{this, Integer.valueOf(tabTitleRes), Boolean.valueOf(selected)});
        }
        int mSelectedColor = selected ? this.activity.getResources().getColor(R.color.ui_common_tab_bar_active_fg_color) : this.activity.getResources().getColor(R.color.ui_common_tab_bar_inactive_fg_color);
        int mIconTextStateColor = selected ? this.activity.getResources().getColor(R.color.ui_common_tab_bar_active_fg_color) : this.activity.getResources().getColor(R.color.ui_common_tab_bar_inactive_fg_color);
        // State sets are matched in order: pressed and enabled first, then the wildcard catches
        // every other state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, StateSet.WILD_CARD}, new int[]{mSelectedColor, mIconTextStateColor});
        return new TintedIconDrawable(this.activity.getString(tabTitleRes), colorStateList);
    }

    /**
     * Prefers the selected holder's title. When no holder exists yet for a selected living object,
     * it falls back to the live string; otherwise it returns an empty string.
     */
    @NonNull
    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "912753477")) {
            return (String) surgeon.surgeon$dispatch("912753477", new Object[]{this});
        }
        if (this.holders != null) {
            FloatWindowHolder selectedHolder = this.holders.get(this.selectedType);
            if (selectedHolder != null) {
                return selectedHolder.getTitle();
            }
            if (this.selectedType == FloatWindowObject.FloatWindowType.LIVING.type && getObject(FloatWindowObject.FloatWindowType.LIVING.type) != null) {
                return AppContextHolder.getInstance().getContext().getString(R.string.dt_do_live);
            }
        }
        return "";
    }

    /**
     * Runs only while selectedType is 0 and picks by priority: approval, then living, then feeds.
     * For example, keys {LIVING, FEEDS} give LIVING. With none of the three present, selectedType
     * stays 0.
     */
    public final void initDefaultType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2023999646")) {
            surgeon.surgeon$dispatch("2023999646", new Object[]{this});
        } else if (this.selectedType == 0 && this.floatWindowObjects != null) {
            Set<Integer> keys = this.floatWindowObjects.keySet();
            if (keys.contains(Integer.valueOf(FloatWindowObject.FloatWindowType.APPROVAL.type))) {
                this.selectedType = FloatWindowObject.FloatWindowType.APPROVAL.type;
            } else if (keys.contains(Integer.valueOf(FloatWindowObject.FloatWindowType.LIVING.type))) {
                this.selectedType = FloatWindowObject.FloatWindowType.LIVING.type;
            } else if (keys.contains(Integer.valueOf(FloatWindowObject.FloatWindowType.FEEDS.type))) {
                this.selectedType = FloatWindowObject.FloatWindowType.FEEDS.type;
            }
        }
    }

    /**
     * Destroys each cached holder and clears the cache. The holders' views stay in childContainer,
     * and a later getView would create new holders.
     */
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "310462869")) {
            for (int i = 0; i < this.holders.size(); i++) {
                FloatWindowHolder holder = this.holders.valueAt(i);
                if (holder != null) {
                    holder.destroy();
                }
            }
            this.holders.clear();
            return;
        }
        surgeon.surgeon$dispatch("310462869", new Object[]{this});
    }

    /**
     * Each holder gets the current visible flag, which is set beforehand through setVisible.
     */
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "257917081")) {
            for (int i = 0; i < this.holders.size(); i++) {
                FloatWindowHolder holder = this.holders.valueAt(i);
                if (holder != null) {
                    holder.onResume(this.visible);
                }
            }
            return;
        }
        surgeon.surgeon$dispatch("257917081", new Object[]{this});
    }

    /**
     * force is false, so tapping the tab that is already selected changes nothing.
     */
    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1492000171")) {
            int vId = v.getId();
            if (vId == R.id.float_window_tab_live) {
                selectType(FloatWindowObject.FloatWindowType.LIVING.type, false);
            } else if (vId == R.id.float_window_tab_feeds) {
                selectType(FloatWindowObject.FloatWindowType.FEEDS.type, false);
            } else if (vId == R.id.float_window_tab_approval) {
                selectType(FloatWindowObject.FloatWindowType.APPROVAL.type, false);
            }
        } else {
            surgeon.surgeon$dispatch("1492000171", new Object[]{this, v});
        }
    }

    /**
     * Mirrors onResume, passing the same flag to every holder.
     */
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1053281422")) {
            for (int i = 0; i < this.holders.size(); i++) {
                FloatWindowHolder holder = this.holders.valueAt(i);
                if (holder != null) {
                    holder.onPause(this.visible);
                }
            }
            return;
        }
        surgeon.surgeon$dispatch("1053281422", new Object[]{this});
    }

    /**
     * Does nothing when the type is unchanged unless force is set. Holders without a content view
     * are neither shown nor selected. If no holder has the type, every content view is hidden, and
     * the height step receives null and reports nothing.
     */
    public final void selectType(int selectType, boolean force) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "828890189")) {
            surgeon.surgeon$dispatch("828890189", new Object[]{this, Integer.valueOf(selectType), Boolean.valueOf(force)});
        } else if (this.selectedType != selectType || force) {
            this.selectedType = selectType;
            updateTabs(selectType);
            int N = this.holders.size();
            FloatWindowHolder selectedHolder = null;
            for (int i = 0; i < N; i++) {
                FloatWindowHolder holder = this.holders.valueAt(i);
                if (holder != null && holder.getContentView() != null) {
                    if (holder.getType() == selectType) {
                        holder.getContentView().setVisibility(View.VISIBLE);
                        selectedHolder = holder;
                    } else {
                        holder.getContentView().setVisibility(View.GONE);
                    }
                }
            }
            postContentHeight(selectedHolder);
        }
    }

    /**
     * notifyDataSetChanged leads to getView, which binds the new map. A selectedType still 0 takes
     * the new map's default; a chosen one is kept even if the new map lacks that type.
     */
    public void setFloatWindowObjects(Map<Integer, FloatWindowObject> floatWindowObjects) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1375818786")) {
            this.floatWindowObjects = floatWindowObjects;
            initDefaultType();
            notifyDataSetChanged();
            return;
        }
        surgeon.surgeon$dispatch("-1375818786", new Object[]{this, floatWindowObjects});
    }

    /**
     * Only stores the flag; holders see it on the next onResume or onPause.
     */
    public void setVisible(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1413259695")) {
            this.visible = visible;
        } else {
            surgeon.surgeon$dispatch("1413259695", new Object[]{this, Boolean.valueOf(visible)});
        }
    }

    /**
     * The whole panel is one row, whatever the number of objects.
     */
    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "314048756")) {
            return ((Integer) surgeon.surgeon$dispatch("314048756", new Object[]{this})).intValue();
        }
        return 1;
    }

    /**
     * The item is the position itself.
     */
    @Override
    public Object getItem(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1529946614")) {
            return surgeon.surgeon$dispatch("1529946614", new Object[]{this, Integer.valueOf(position)});
        }
        return Integer.valueOf(position);
    }

    /**
     * The id is the position itself.
     */
    @Override
    public long getItemId(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-356643605")) {
            return ((Long) surgeon.surgeon$dispatch("-356643605", new Object[]{this, Integer.valueOf(position)})).longValue();
        }
        return (long) position;
    }

    /**
     * index is a type key, not a list position: getObject(LIVING.type) returns the living object
     * or null.
     */
    public FloatWindowObject getObject(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "403101668")) {
            return (FloatWindowObject) surgeon.surgeon$dispatch("403101668", new Object[]{this, Integer.valueOf(index)});
        } else if (this.floatWindowObjects != null) {
            return this.floatWindowObjects.get(Integer.valueOf(index));
        } else {
            return null;
        }
    }

    /**
     * Returns the number of map entries, null values included, or 0 when there is no map.
     */
    public int getObjectCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473471108")) {
            return ((Integer) surgeon.surgeon$dispatch("1473471108", new Object[]{this})).intValue();
        } else if (this.floatWindowObjects != null) {
            return this.floatWindowObjects.size();
        } else {
            return 0;
        }
    }

    public boolean isVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "313666708")) {
            return ((Boolean) surgeon.surgeon$dispatch("313666708", new Object[]{this})).booleanValue();
        }
        return this.visible;
    }

    public void setRefreshListener(FloatWindowRefreshListener refreshListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1756119708")) {
            this.refreshListener = refreshListener;
        } else {
            surgeon.surgeon$dispatch("1756119708", new Object[]{this, refreshListener});
        }
    }
}
