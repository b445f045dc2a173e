package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A card shown before the assistant is ready for use (face, voice or name collection). A generic
 * dismiss of the card area leaves it in place; only the flow that showed it removes it. The same
 * card can also be shown on its own as a dialog (to record again from the settings).
 */
public abstract class PreActiveFragment extends DialogFragment {

    /** The card's layout. */
    public abstract int getLayoutId();

    /** A card does not cover the whole screen. */
    public boolean isFullscreen() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
