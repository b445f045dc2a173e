package com.alibaba.android.user.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet (for phones) that holds a panel fragment: the subclass gives the panel, the
 * sheet's theme, background and colour, its style, and whether it may be cancelled.
 */
public abstract class AbstractBottomSheetDialogContainerFragment extends BottomSheetDialogFragment {

    /** The panel shown in the sheet. */
    public abstract Fragment createPanel();

    public abstract int getThemeResId();

    public abstract int getBackgroundResId();

    public abstract int getBackgroundColorResId();

    /** The DialogFragment style (STYLE_*). */
    public abstract int getDialogStyle();

    public abstract boolean isPanelCancelable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getDialogStyle(), getThemeResId());
        setCancelable(isPanelCancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        frame.setId(View.generateViewId());
        frame.setBackgroundResource(getBackgroundResId());
        frame.getBackground().mutate().setTint(ContextCompat.getColor(requireContext(), getBackgroundColorResId()));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), createPanel()).commitNow();
        }
    }
}
