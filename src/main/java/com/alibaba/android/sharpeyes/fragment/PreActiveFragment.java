package com.alibaba.android.sharpeyes.fragment;

/**
 * A card shown before the assistant is ready for use (face, voice or name collection). A generic
 * dismiss of the card area leaves it in place; only the flow that showed it removes it.
 */
public abstract class PreActiveFragment extends BaseFragment {

    @Override
    public boolean isFullscreen() {
        return false;
    }
}
