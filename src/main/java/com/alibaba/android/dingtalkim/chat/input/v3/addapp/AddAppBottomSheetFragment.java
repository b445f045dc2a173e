/*
 * A dialog fragment anchored to the bottom of the screen that builds its rows in code from the
 * apps given by setApps, then adds a closing row for the full picker and, when a quick-pick
 * integration was set, a photo row on top. The Callback ties it to the chat: onStart registers a
 * collapse listener through it, and onDismiss unregisters that listener before reporting the
 * dismissal. setApps and setQuickPickIntegration feed onCreateView, so both must be called before
 * the view is built to take effect.
 */
package com.alibaba.android.dingtalkim.chat.input.v3.addapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.dingtalkim.chat.input.v3.gallery.QuickPickGalleryView;
import com.alibaba.android.dingtalkim.chat.input.v3.gallery.V3QuickPickIntegration;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ChatPanelItem;
import unnamed.R;

/**
 * The add-app board of the v3 input as a sheet at the bottom of the chat: the chat's apps by
 * name (a tap closes the sheet and runs the app) and an entry to the full picture picker. The
 * sheet closes by itself when the input collapses.
 */
public class AddAppBottomSheetFragment extends DialogFragment {
    public static final String TAG = "AddAppBottomSheetFragment";

    /** What the sheet asks of the chat. */
    public interface Callback {

        void onSend(List<ImageItem> images, boolean sendOriginal);

        void onAppendToInput(List<ImageItem> images);

        void onEditSingle(ImageItem image);

        void onSendAsAlbum(List<ImageItem> images);

        /** The full picker was asked for. */
        void onMoreEntry();

        void onCancel();

        void onDismiss();

        /** Calls onCollapse when the input collapses; the returned function unregisters it. */
        Function0<Unit> registerInputStateListener(Function0<Unit> onCollapse);
    }

    /**
     * Holds its own copy of the apps, so later changes to the list passed to setApps do not reach
     * the sheet.
     */
    private final List<ChatPanelItem> apps = new ArrayList<>();
    private Callback callback;
    /**
     * Set while a collapse listener is registered and null otherwise; onStart checks it so the
     * listener is registered once per showing.
     */
    private Function0<Unit> unregister;
    private V3QuickPickIntegration quickPick;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The apps shown, in order. */
    public void setApps(List<ChatPanelItem> items) {
        // Passing null leaves the sheet with no app rows, only the more row.
        apps.clear();
        if (items != null) {
            apps.addAll(items);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (ChatPanelItem app : apps) {
            list.addView(row(list, app.getTitle(), v -> {
                // Closes the sheet before running the app; dismissAllowingStateLoss does not throw
                // when the fragment's state has already been saved.
                dismissAllowingStateLoss();
                app.onClick();
            }));
        }
        // The more row always comes after the app rows and reports to the callback before closing,
        // the reverse of the app rows' order.
        list.addView(row(list, getString(R.string.chat_add_app_more), v -> {
            if (callback != null) {
                callback.onMoreEntry();
            }
            dismissAllowingStateLoss();
        }));
        // Above the apps: the row of recent photos, its selection handled by the chat's quick pick.
        if (quickPick != null) {
            // Needs setQuickPickIntegration before this view is built; if it is set later, no
            // photo row shows until the view is built again.
            QuickPickGalleryView gallery = new QuickPickGalleryView(inflater.getContext());
            quickPick.attachGallery(gallery);
            list.addView(gallery, 0);
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    private TextView row(ViewGroup parent, String text, View.OnClickListener listener) {
        TextView row = new TextView(parent.getContext());
        // Sixteen density-independent pixels, rounded: at density 2.625 this is 42 px on each
        // side.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    public void setQuickPickIntegration(V3QuickPickIntegration quickPick) {
        this.quickPick = quickPick;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done after super.onStart, which shows the dialog, so the sheet spans the screen
            // width and is as tall as its rows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // onStart runs again each time the fragment restarts; the null check keeps a second
        // listener from being added while the first is still held.
        if (callback != null && unregister == null) {
            unregister = callback.registerInputStateListener(() -> {
                dismissAllowingStateLoss();
                // The Kotlin function type needs a return value even for Unit, so Java hands back
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregistering here lets a later showing register afresh in onStart, and keeps a collapse
        // from dismissing a sheet already gone.
        if (unregister != null) {
            unregister.invoke();
            unregister = null;
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
