package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose content is the layout of {@link #getLayoutId()}, bound in
 * {@link #initView(View)}. The sheet opens expanded at {@link #getHeight()}; subclasses may give
 * their own background, take the back key, and tell whether their content still scrolls up (then
 * a downward drag scrolls the content instead of closing the sheet).
 */
public abstract class DDBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private int sheetHeight = -1;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && onBackPressed();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        setHeight(getHeight());
    }

    /** The sheet's height in pixels; the base takes four fifths of the screen. */
    public int getHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.8f);
    }

    /** Sizes the open sheet to the given height and shows it at full height. */
    public void setHeight(int height) {
        sheetHeight = height;
        FrameLayout sheet = getSheetView();
        if (sheet == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        if (params != null) {
            params.height = height;
            sheet.setLayoutParams(params);
        }
        Drawable background = getSheetBackground();
        if (background != null) {
            sheet.setBackground(background);
        }
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (sheetCallback != null) {
            behavior.removeBottomSheetCallback(sheetCallback);
        }
        sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING && canScrollTop()) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
        behavior.addBottomSheetCallback(sheetCallback);
        setupBehavior(BottomSheetBehavior.from((View) sheet));
    }

    /** Lets a subclass adjust the sheet's behaviour once the sheet is sized. */
    public void setupBehavior(BottomSheetBehavior<View> behavior) {
    }

    /**
     * Whether the user may close the sheet by dragging it down or touching outside it (the back
     * key follows {@link #setCancelable}).
     */
    public void setSheetCancelable(boolean cancelable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        FrameLayout sheet = getSheetView();
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setHideable(cancelable);
        }
    }

    /** The background of the sheet; null keeps the theme's. */
    public Drawable getSheetBackground() {
        return null;
    }

    /** Handles the back key; true when it was used. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the content can still scroll up; the sheet then does not close on a drag. */
    public boolean canScrollTop() {
        return false;
    }

    private FrameLayout getSheetView() {
        Dialog dialog = getDialog();
        if (!(dialog instanceof BottomSheetDialog)) {
            return null;
        }
        return dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
