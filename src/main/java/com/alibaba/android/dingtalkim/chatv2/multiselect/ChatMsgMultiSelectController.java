/*
 * Runs a chat list's multi-select mode on top of the shared selection manager and the list
 * service's select delegate. The constructor stores itself on the manager, attach hooks touch
 * handling and a tint decoration onto the list, and the enter, exit and selection callbacks
 * rebuild the bar, drop it or redraw. Taps reach the delegate's toggle, and the decoration
 * re-reads the manager's picked messages on each draw. The bar view also serves as the flag that
 * the bar is still up, so an action that ends select mode does not lead to a second exit.
 */
package com.alibaba.android.dingtalkim.chatv2.multiselect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectCallback;
import com.alibaba.android.dingtalkim.base.chat.multiselect.IChatMsgMultiSelectDelegate;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgBottomService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.messageselecthandler.MessageSelectHandler;
import com.alibaba.android.dingtalkim.plugininterface.IMsgMoreMenuPlugin;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChatMsgContext;
import unnamed.DensityUtils;
import unnamed.PluginManager;
import unnamed.R;

/**
 * Multi-select mode of a chat list over its selection manager. While messages are picked, a tap
 * on a row picks or drops its message (picked rows are tinted) and the bar under the list offers
 * the actions of the multi-select menu plug-ins ({@link IMsgMoreMenuPlugin}, found through the
 * plug-in framework, asked when select mode starts) and a cancel. The bar goes when select mode
 * ends, also when an action ends it through the selection manager.
 */
public class ChatMsgMultiSelectController implements IChatMsgMultiSelectController, IChatMsgMultiSelectCallback {
    /**
     * Paint colour laid over the rows of picked messages, only while the mode is active.
     */
    private static final int PICKED_TINT = 0x330089FF;

    private final ChatMsgContext msgContext;
    private final MessagesSelectManager selectManager;
    private final IChatMsgMultiSelectDelegate selectDelegate;
    /**
     * Null until attach, so messageOf and redraw do nothing with the list before then.
     */
    private RecyclerView listView;
    /**
     * Set on entry and cleared on exit; action buttons test it to tell whether exit has already
     * run.
     */
    private View bar;

    public ChatMsgMultiSelectController(ChatMsgContext msgContext, ChatMsgListService listService) {
        this.msgContext = msgContext;
        this.selectManager = listService.getMessageSelectManager();
        this.selectDelegate = listService.getMultiSelectDelegate();
        // Stores this controller on the shared manager, where code that holds the manager can
        // reach it.
        selectManager.multiSelectController = this;
    }

    @Override
    public boolean isActive() {
        return selectManager.isMultiSelectMode();
    }

    /** Puts the picked messages in time order, as a screenshot shows them. */
    public void prepareScreenshot() {
        // Sorting a copy leaves the manager's own list untouched until reorder takes the new
        // order.
        List<Message> ordered = new ArrayList<>(selectManager.getSelectedMessages());
        // Long.compare cannot overflow the way subtraction can; createdAt 300, 100, 200 becomes
        // 100, 200, 300, and a stable sort keeps ties in their picked order.
        Collections.sort(ordered, (a, b) -> Long.compare(a.createdAt(), b.createdAt()));
        selectManager.reorder(ordered);
    }

    /** Follows taps on the list's rows and tints the picked ones. */
    public void attach(RecyclerView list) {
        this.listView = list;
        // A one-element array lets the gesture listener set a flag that the touch listener reads;
        // each down clears it and a tap-up sets it.
        final boolean[] tapped = new boolean[1];
        final GestureDetector detector = new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                tapped[0] = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped[0] = true;
                return true;
            }
        });
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!isActive()) {
                    return false;
                }
                // The detector sees the up event first, so a tap has already set the flag when the
                // check below runs.
                detector.onTouchEvent(e);
                // Only the end of a tap is taken from the rows; scrolling still reaches the list.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && tapped[0]) {
                    Message message = messageOf(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (message != null) {
                        selectDelegate.toggle(message);
                    }
                    // Returns true even when the row under the finger holds no message, so the row
                    // never gets the tap.
                    return true;
                }
                // Every other event, drags included, is left to the list, so it still scrolls.
                return false;
            }
        });
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Paint paint = new Paint();

            @Override
            public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (!isActive()) {
                    return;
                }
                paint.setColor(PICKED_TINT);
                // Read once per frame; contains compares each visible row's message against the
                // picked list.
                List<Message> picked = selectManager.getSelectedMessages();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (picked.contains(messageOf(child))) {
                        // onDrawOver runs after the children are drawn, so the tint covers each
                        // picked row's full bounds above its content.
                        canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
                    }
                }
            }
        });
    }

    private Message messageOf(View row) {
        // Null when nothing is under the touch or the list is not attached yet; holders of other
        // types also give null.
        RecyclerView.ViewHolder holder = row == null || listView == null ? null : listView.getChildViewHolder(row);
        return holder instanceof AbsChatRVViewHolder ? ((AbsChatRVViewHolder) holder).message : null;
    }

    @Override
    public void onEnterMultiSelect() {
        ChatMsgBottomService bottomService = msgContext.getService(ChatMsgBottomService.class);
        // Built on every entry, so plug-ins are asked again each time; without a bottom service
        // the bar is built but never shown.
        bar = buildBar();
        if (bottomService != null) {
            bottomService.enterSelectMode(bar);
        }
        redraw();
    }

    @Override
    public void onExitMultiSelect() {
        ChatMsgBottomService bottomService = msgContext.getService(ChatMsgBottomService.class);
        if (bottomService != null) {
            bottomService.exitSelectMode();
        }
        // Clearing the bar stops an action button from calling exit a second time.
        bar = null;
        redraw();
    }

    @Override
    public void onSelectionChanged(List<Message> selected) {
        // Invalidate only; the decoration picks up the new selection on the next draw.
        redraw();
    }

    /** The bar under the list: cancel, then one button per plug-in action. */
    private View buildBar() {
        LinearLayout layout = new LinearLayout(msgContext.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setMinimumHeight(DensityUtils.dp2px(msgContext.context, 48f));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(button(msgContext.context.getString(R.string.dt_common_cancel), Color.DKGRAY,
                v -> selectDelegate.exitMultiSelect()));
        for (IMsgMoreMenuPlugin plugin : PluginManager.getInstance().getPlugins(IMsgMoreMenuPlugin.class)) {
            List<MessageSelectHandler> handlers = plugin.getHandler(msgContext.activity, selectManager);
            // A plug-in that returns null handlers adds no buttons.
            for (final MessageSelectHandler handler : handlers == null ? Collections.<MessageSelectHandler>emptyList() : handlers) {
                layout.addView(button(handler.getTitle(), 0xFF0089FF, v -> {
                    handler.handle();
                    // An action may end select mode through the manager itself.
                    if (!selectManager.isSelectMode() && bar != null) {
                        onExitMultiSelect();
                    }
                }));
            }
        }
        return layout;
    }

    private TextView button(CharSequence title, int color, View.OnClickListener listener) {
        TextView button = new TextView(msgContext.context);
        button.setText(title);
        button.setTextColor(color);
        button.setTextSize(16f);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(msgContext.context, 12f);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private void redraw() {
        if (listView != null) {
            // The decoration only draws when the list draws, so invalidating is enough to show a
            // changed selection.
            listView.invalidate();
        }
    }
}
