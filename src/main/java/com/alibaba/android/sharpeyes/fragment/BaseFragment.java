package com.alibaba.android.sharpeyes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager;

/**
 * Base of the assistant's pages and cards: inflates the page's layout, and tells the page when the
 * user switches the skin while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    private final SharpEyesSkinManager.OnSkinChangeListener skinListener = (oldSkinId, newSkinId) -> {
        if (getView() != null && getContext() != null) {
            onSkinChanged(newSkinId, SharpEyesSkinManager.INSTANCE.getCurrentSkinName());
        }
    };

    /** The page's layout. */
    public abstract int getLayoutId();

    /** Whether the page covers the whole screen; a card answers false. */
    public boolean isFullscreen() {
        return true;
    }

    /** The context of the page's host, the activity the page is shown in. */
    @NonNull
    public Context getHostContext() {
        return requireContext();
    }

    /** The user switched to the skin [skinId], shown as [displayName]. */
    public void onSkinChanged(@NonNull String skinId, @NonNull String displayName) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharpEyesSkinManager.INSTANCE.addOnSkinChangeListener(skinListener);
    }

    @Override
    public void onDestroyView() {
        SharpEyesSkinManager.INSTANCE.removeOnSkinChangeListener(skinListener);
        super.onDestroyView();
    }
}
