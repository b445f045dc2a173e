package com.alibaba.android.dingtalkim.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * State the session list's pages share with the fragment: the category shown, the tab panel's
 * background, and the number of pinned conversations of the current category.
 */
public class SessionViewModel extends ViewModel {

    private final MutableLiveData<Long> currentCategoryId = new MutableLiveData<>(0L);
    private final MutableLiveData<Integer> backgroundRes = new MutableLiveData<>();
    private final MutableLiveData<Integer> countLiveData = new MutableLiveData<>(0);
    private final Map<Long, Boolean> hasTopConv = new HashMap<>();

    public LiveData<Long> getCurrentCategoryId() {
        return currentCategoryId;
    }

    public void setCurrentCategoryId(long categoryId) {
        Long current = currentCategoryId.getValue();
        if (current == null || current != categoryId) {
            currentCategoryId.setValue(categoryId);
        }
    }

    /** The tab panel's background resource; null means transparent. */
    public MutableLiveData<Integer> getBackgroundRes() {
        return backgroundRes;
    }

    /** The pinned conversation count shown by the current page's sticky footer. */
    public MutableLiveData<Integer> getCountLiveData() {
        return countLiveData;
    }

    public void updateHasTopConv(long categoryId, boolean has) {
        hasTopConv.put(categoryId, has);
    }

    public boolean hasTopConv(long categoryId) {
        Boolean has = hasTopConv.get(categoryId);
        return has != null && has;
    }
}
