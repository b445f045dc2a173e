package com.alibaba.android.user.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A centred dialog (for tablets) that holds a panel fragment: the subclass gives the panel, the
 * dialog's width, background and style, and whether it may be cancelled.
 */
public abstract class AbstractDialogContainerFragment extends DialogFragment {

    /** The panel shown in the dialog. */
    public abstract Fragment createPanel();

    /** The dialog's width in pixels (or a layout constant). */
    public abstract int getWidth();

    public abstract int getBackgroundResId();

    /** The DialogFragment style (STYLE_*). */
    public abstract int getDialogStyle();

    public abstract boolean isPanelCancelable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getDialogStyle(), getTheme());
        setCancelable(isPanelCancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setId(View.generateViewId());
        frame.setBackgroundResource(getBackgroundResId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), createPanel()).commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
