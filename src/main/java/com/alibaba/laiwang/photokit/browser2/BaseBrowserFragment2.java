package com.alibaba.laiwang.photokit.browser2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.laiwang.photokit.browser.BaseBrowserFragment;
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserViewModel;

import kotlin.Unit;
import unnamed.BrowserEvent;

/**
 * The new picture browser's pages: the pictures of the page's view model, swiped through; the
 * picture shown is kept in the model, a long press asks the page for its menu, and a new layout
 * after turning the screen redraws the pictures.
 */
public class BaseBrowserFragment2 extends BaseBrowserFragment {
    private static final String TAG = "BaseBrowserFragment2";

    protected BrowserViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(BrowserViewModel.class);
        showModelPhotos();
        viewModel.setPhotosListener(() -> {
            showModelPhotos();
            return Unit.INSTANCE;
        });
        viewModel.getEventMessenger().register(TAG, event -> {
            if (event instanceof BrowserEvent.LayoutChanged || event instanceof BrowserEvent.ConfigurationChanged) {
                refreshPages();
            }
            return Unit.INSTANCE;
        });
        setOnPictureLongClickListener((index, photo) -> {
            if (viewModel.isLongPressEnabled()) {
                viewModel.setCurrentIndex(index);
                viewModel.sendEvent(BrowserEvent.LongPressed.INSTANCE);
            }
        });
    }

    private void showModelPhotos() {
        setPhotos(viewModel.getPhotos(), viewModel.getCurrentIndex());
    }

    @Override
    protected void onPageChanged(int index) {
        if (viewModel != null) {
            viewModel.setCurrentIndex(index);
        }
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.getEventMessenger().unregister(TAG);
            viewModel.setPhotosListener(null);
        }
        super.onDestroy();
    }
}
