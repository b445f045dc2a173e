package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a chat page that its parts observe: the padding the message list keeps at its
 * bottom (above the input) and at its top (above the loading row).
 */
public class ChatMsgPageViewModel extends ViewModel {
    public final MutableLiveData<Integer> bottomPaddingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadingMoreTopPaddingLiveData = new MutableLiveData<>();

    /** A null value keeps the padding as it is. */
    public void updatePadding(Integer bottomPadding, Integer loadingMoreTopPadding) {
        if (bottomPadding != null) {
            bottomPaddingLiveData.setValue(bottomPadding);
        }
        if (loadingMoreTopPadding != null) {
            loadingMoreTopPaddingLiveData.setValue(loadingMoreTopPadding);
        }
    }
}
