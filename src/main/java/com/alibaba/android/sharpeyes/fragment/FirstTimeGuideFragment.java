package com.alibaba.android.sharpeyes.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;

import unnamed.R;
import unnamed.SeLogger;

/**
 * The first page a new user sees: what the assistant does, and a button that ends the guide and
 * lets the page go on to the next step.
 */
public class FirstTimeGuideFragment extends BaseFragment {
    private static final String TAG = "FirstTimeGuideFragment";

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_first_time_guide;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sharpeyes_first_guide_start).setOnClickListener(v -> {
            SeLogger.i(TAG, "[start] first time guide completed");
            SharpEyesMainUIController controller = SharpEyesMainUIController.getInstance();
            controller.getUserStateManager().completeFirstTimeGuide();
            controller.refreshMainStatus();
        });
    }
}
