package com.alibaba.android.dingtalk.userbase;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.io.Serializable;
import java.util.List;

/**
 * A view shown at the foot of a choose-people page (e.g. the create-group panel) that follows
 * the choice as it changes, says whether the confirm button is allowed, and may take over what
 * is done with the result.
 */
public interface IChooseChangeListenerView {

    /** Told when the confirm button becomes allowed or not. */
    interface IOnConfirmDisableChanged {
        void onChanged(boolean disable);
    }

    /** Told when handling a taken-over result was broken off (the user came back to the page). */
    interface TakeOverChooseResultCallback {
        void onInterrupt();
    }

    View getView();

    boolean isConfirmDisable();

    void setOnConfirmDisableChanged(IOnConfirmDisableChanged disableListener);

    /** The choice changed. */
    void onChooseChange(boolean flag);

    void setUnifiedUserDataAdapter(IUnifiedUserDataAdapter adapter);

    /** True when the view handles the chosen people itself (see onChooseResult). */
    boolean shouldTakeOverChooseResult();

    void onChooseResult(List<UserIdentityObject> identityMems, TakeOverChooseResultCallback callback);

    /** The page chose one item (single-choice mode). */
    <T extends Serializable> void singleChoose(T bizInfo);

    /** Values the page passes through to what the view starts. */
    void setThroughBundle(Bundle bundle);
}
