/*
 * Shows an item list in a popup window as wide as the screen and at most eight 44dp rows tall. The
 * window closes when a row is picked or when a touch ends above the content. The constructor
 * stores the adapter before calling init, which inflates the content, wires the list, sizes the
 * window from the adapter's count and installs the touch handler. Row picks and outside touches
 * both end in dismiss, which then calls the dismiss listener. Each method first asks InstrumentAPI
 * whether the $surgeonFlag handler supports its id and, if so, passes the call to that handler and
 * skips its own body.
 */
package com.alibaba.android.dingtalkim.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.DisplayUtils;
import unnamed.ItemListAdapter;
import unnamed.R;

public class FilterListView extends DDPopupWindow {
    private static transient ISurgeon $surgeonFlag;
    public Context context;
    public View contentView;
    public ItemListAdapter adapter;
    /**
     * Called from dismiss after the window has closed, including the dismiss that follows a row
     * click; null means no callback.
     */
    public onShareDismissListener dismissListener = null;
    /**
     * Receives row clicks before the popup closes itself; set through setOnItemClickListener.
     */
    public OnItemClickListener onItemClickListener;

    public FilterListView(Context context, ItemListAdapter adapter) {
        super(context);
        // The adapter must be assigned before init, because setupListView and updateSize both read
        // it.
        this.adapter = adapter;
        init(context);
    }

    public final void setupListView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1134977458")) {
            surgeon.surgeon$dispatch("-1134977458", new Object[]{this});
            return;
        }
        // The list lives inside contentView, so this only works after init has inflated the
        // layout.
        ListView listView = (ListView) this.contentView.findViewById(R.id.listview);
        ItemListAdapter itemListAdapter = this.adapter;
        // Cap the list at eight rows of 44dp.
        if (itemListAdapter != null && itemListAdapter.getCount() > 8) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            // At a density of 2, one row is 88px, so a list of nine or more items is fixed at
            // 704px and scrolls. With eight or fewer items the inflated height is kept.
            layoutParams.height = DisplayUtils.dp2px(this.context, 44.0f) * 8;
            listView.setLayoutParams(layoutParams);
        }
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-688667373")) {
                    surgeon.surgeon$dispatch("-688667373", new Object[]{this, parent, view, Integer.valueOf(position), Long.valueOf(id)});
                    return;
                }
                // The caller's listener runs first, then the popup closes whether or not a
                // listener is set.
                if (FilterListView.this.onItemClickListener != null) {
                    FilterListView.this.onItemClickListener.onItemClick(parent, view, position, id);
                }
                FilterListView.this.dismiss();
            }
        });
    }

    public final void setupTouchListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "602181753")) {
            surgeon.surgeon$dispatch("602181753", new Object[]{this});
        } else {
            this.contentView.setOnTouchListener(new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                @SuppressLint({"ClickableViewAccessibility"})
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2040908346")) {
                        return ((Boolean) surgeon.surgeon$dispatch("2040908346", new Object[]{this, v, event})).booleanValue();
                    }
                    int height = FilterListView.this.contentView.getTop();
                    int y = (int) event.getY();
                    // Dismiss when a touch is released above the content.
                    if (event.getAction() == 1 && y < height) {
                        FilterListView.this.dismiss();
                    }
                    // Returning true consumes every touch on the content view, including touches
                    // that do not dismiss.
                    return true;
                }
            });
        }
    }

    public final void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1373641935")) {
            surgeon.surgeon$dispatch("-1373641935", new Object[]{this, context});
            return;
        }
        this.context = context;
        this.contentView = View.inflate(context, R.layout.view_filter_layout, null);
        // setupListView must follow the inflate above because it searches contentView for the
        // list.
        setupListView();
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(this.contentView);
        // The window is sized from the adapter count only here, so later data changes through
        // refresh do not resize it.
        updateSize();
        setupTouchListener();
    }

    @Override
    public void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-265870503")) {
            surgeon.surgeon$dispatch("-265870503", new Object[]{this});
            return;
        }
        // The window is closed before the listener runs, so the listener always sees the popup
        // already dismissed.
        super.dismiss();
        onShareDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void updateSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1185809578")) {
            surgeon.surgeon$dispatch("-1185809578", new Object[]{this});
            return;
        }
        setWidth(DisplayUtils.getScreenWidth(this.context));
        ItemListAdapter itemListAdapter = this.adapter;
        if (itemListAdapter != null && itemListAdapter.getCount() > 0) {
            // The row count is clamped to eight and multiplied by 44dp: 3 items give 3 rows and 12
            // items give 8. With a null or empty adapter the height is never set and keeps the
            // window's previous value.
            setHeight((this.adapter.getCount() > 8 ? 8 : this.adapter.getCount()) * DisplayUtils.dp2px(this.context, 44.0f));
        }
    }

    public void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1276950626")) {
            surgeon.surgeon$dispatch("1276950626", new Object[]{this});
            return;
        }
        ItemListAdapter itemListAdapter = this.adapter;
        if (itemListAdapter != null) {
            // This only refreshes the rows; the list cap and window height chosen during init stay
            // as they were.
            itemListAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1293582656")) {
            surgeon.surgeon$dispatch("1293582656", new Object[]{this, listener});
            return;
        }
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onShareDismissListener {
        void onDismiss();
    }
}
