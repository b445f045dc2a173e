package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A meeting panel shown as a sheet at the bottom of the screen: the dialog holds one content
 * fragment, made by {@link #createContentFragment()}, and the content closes it through
 * {@link IDialogFragmentControl}. Panels of display mode 2 (settings) stand at the right edge in
 * landscape instead.
 */
public abstract class AbstractBottomSheetDialogContainerFragment extends AppCompatDialogFragment
        implements IDialogFragmentControl {
    private static final String CONTENT_TAG = "content";
    public static final int DISPLAY_MODE_SHEET = 1;
    public static final int DISPLAY_MODE_SETTINGS = 2;

    /** The fragment shown inside the panel. */
    public abstract Fragment createContentFragment();

    /** Whether the panel takes the screen's whole height. */
    public boolean isFullHeight() {
        return false;
    }

    /** Whether a tap outside the panel closes it. */
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    /** The panel's background (a drawable); 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** How the panel is placed: {@link #DISPLAY_MODE_SHEET} or {@link #DISPLAY_MODE_SETTINGS}. */
    public int getDisplayMode() {
        return DISPLAY_MODE_SHEET;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        int background = getLayoutId();
        if (background != 0 && "drawable".equals(safeTypeName(background))) {
            root.setBackgroundResource(background);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag(CONTENT_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), createContentFragment(), CONTENT_TAG)
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        WindowManager.LayoutParams params = window.getAttributes();
        if (landscape && getDisplayMode() == DISPLAY_MODE_SETTINGS) {
            params.gravity = Gravity.END;
            params.width = (int) (375 * getResources().getDisplayMetrics().density);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }

    @Override
    public void dismissDialogFragment() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** The fragment shown inside the panel, once it is there. */
    @Nullable
    public Fragment getContentFragment() {
        return isAdded() ? getChildFragmentManager().findFragmentByTag(CONTENT_TAG) : null;
    }

    private String safeTypeName(int resId) {
        try {
            return getResources().getResourceTypeName(resId);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
