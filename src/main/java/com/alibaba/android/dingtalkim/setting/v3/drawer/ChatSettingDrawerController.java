package com.alibaba.android.dingtalkim.setting.v3.drawer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.function.BooleanSupplier;

import unnamed.BaseMenuPlugin;
import unnamed.ConversationHelper;
import unnamed.PluginManager;

/**
 * The chat setting drawer of a chat screen: a panel over the right part of the window that shows
 * the bound conversation and, below its name, the settings rows the modules add (the
 * conversation settings menu plug-ins, {@link BaseMenuPlugin}), asked for again each time it
 * opens. It does not open while the guard says the screen is busy (a text selection or voice
 * input); closing it hands the status bar back to the host.
 */
public class ChatSettingDrawerController {
    private static final float PANEL_WIDTH_FRACTION = 0.8f;

    private final Activity activity;
    private final IChatSettingDrawerHost host;
    private BooleanSupplier guard;
    private BooleanSupplier selectCopyProvider;
    private FrameLayout scrim;
    private TextView panel;
    private LinearLayout rows;
    private Conversation conversation;
    private boolean opened;

    public ChatSettingDrawerController(Activity activity) {
        this.activity = activity;
        this.host = activity instanceof IChatSettingDrawerHost ? (IChatSettingDrawerHost) activity : null;
    }

    /**
     * Adds the hidden drawer to the window's content; a tap beside the panel or Back closes it
     * (the chat page leaves Back to the open drawer).
     */
    public void initialize() {
        if (scrim != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        scrim = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return super.dispatchKeyEvent(event);
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    close();
                }
                return true;
            }
        };
        scrim.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        scrim.setVisibility(View.GONE);
        scrim.setOnClickListener(v -> close());
        panel = new TextView(activity);
        panel.setTextColor(Color.BLACK);
        panel.setTextSize(16);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        rows.setClickable(true);
        // Focus inside the drawer brings Back to it.
        rows.setFocusableInTouchMode(true);
        rows.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = Math.round(activity.getResources().getDisplayMetrics().widthPixels * PANEL_WIDTH_FRACTION);
        scrim.addView(rows, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        content.addView(scrim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** While the guard answers true the drawer stays shut. */
    public void setGuard(BooleanSupplier guard) {
        this.guard = guard;
    }

    /** Whether the panel's text can be selected for copying, asked each time the drawer opens. */
    public void setSelectCopyProvider(BooleanSupplier provider) {
        this.selectCopyProvider = provider;
    }

    public void bindConversation(Conversation conversation) {
        this.conversation = conversation;
        if (panel != null) {
            panel.setText(conversation != null ? conversation.title() : null);
        }
    }

    /** Opens the drawer unless the guard blocks it; true when it is open afterwards. */
    public boolean open() {
        if (opened || scrim == null) {
            return opened;
        }
        if (guard != null && guard.getAsBoolean()) {
            return false;
        }
        bindConversation(conversation);
        showMenuRows();
        if (selectCopyProvider != null) {
            panel.setTextIsSelectable(selectCopyProvider.getAsBoolean());
        }
        scrim.setVisibility(View.VISIBLE);
        scrim.bringToFront();
        rows.requestFocus();
        opened = true;
        return true;
    }

    /**
     * Puts the rows of the settings menu plug-ins that are available below the name; a plug-in
     * registered for the group settings ("群设置…") gives a row to a group only.
     */
    private void showMenuRows() {
        rows.removeViews(1, rows.getChildCount() - 1);
        BaseMenuPlugin.SettingContext context = new BaseMenuPlugin.SettingContext(activity, conversation);
        boolean group = ConversationHelper.isGroupConversation(conversation);
        for (BaseMenuPlugin plugin : PluginManager.getInstance().getPlugins(BaseMenuPlugin.class)) {
            if (!group && plugin.getClass().getAnnotation(RegisterPlugin.class).description().startsWith("群设置")) {
                continue;
            }
            plugin.setSettingContext(context);
            View row = plugin.isAvailable() ? plugin.createView() : null;
            if (row != null) {
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        if (scrim != null) {
            scrim.setVisibility(View.GONE);
        }
        if (host != null) {
            host.reapplyStatusBar();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /** Same as {@link #isOpened()}. */
    public boolean isOpen() {
        return isOpened();
    }

    /** Closes the drawer when it is on screen; true when Back was used for that. */
    public boolean handleBackPressed() {
        if (!isShowing()) {
            return false;
        }
        close();
        return true;
    }

    /** Closes the drawer and takes it out of the window; the controller is not used afterwards. */
    public void release() {
        close();
        if (scrim != null && scrim.getParent() instanceof ViewGroup) {
            ((ViewGroup) scrim.getParent()).removeView(scrim);
        }
        scrim = null;
        panel = null;
        rows = null;
        conversation = null;
    }

    /** Whether the drawer is on screen. */
    public boolean isShowing() {
        return scrim != null && scrim.getVisibility() == View.VISIBLE;
    }
}
