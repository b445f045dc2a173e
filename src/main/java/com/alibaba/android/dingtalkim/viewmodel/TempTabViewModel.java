package com.alibaba.android.dingtalkim.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import unnamed.FeatureSwitches2;

/**
 * The temporary tab of the session list's side panel: a category picked there that is not in
 * the strip is shown as one extra tab until cleared. In pair mode the id comes with a flag that
 * says whether the list should also switch to it.
 */
public class TempTabViewModel extends ViewModel {

    private final boolean pairMode = FeatureSwitches2.isPairTempTabEnabled();
    private final MutableLiveData<Long> tempTabId = new MutableLiveData<>();
    private final MutableLiveData<Pair<Long, Boolean>> tempTabPair = new MutableLiveData<>();

    public boolean isPairMode() {
        return pairMode;
    }

    public MutableLiveData<Long> getTempTabId() {
        return tempTabId;
    }

    public MutableLiveData<Pair<Long, Boolean>> getTempTabPair() {
        return tempTabPair;
    }

    /** Sets (and switches to) the temporary tab; null clears it. */
    public void setTempTabId(Long categoryId) {
        setTempTab(categoryId, true);
    }

    /** In pair mode, select tells whether the list switches to the tab. */
    public void setTempTab(Long categoryId, boolean select) {
        if (pairMode) {
            tempTabPair.setValue(categoryId == null ? null : new Pair<>(categoryId, select));
        } else {
            tempTabId.setValue(categoryId);
        }
    }
}
