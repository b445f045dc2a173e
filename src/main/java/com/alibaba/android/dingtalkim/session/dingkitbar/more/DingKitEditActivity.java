/*
 * Hosts a DingKitMoreFragment in a full-screen layout and finishes itself when that fragment
 * reports it is closing. onCreate pads the root container below the status bar. It then either
 * reattaches itself as listener to a restored fragment, or builds a new fragment through
 * IMInterface with the launching intent's extras as its arguments. onCloseMorePage finishes at
 * once on ordinary devices. On foldable devices it posts the finish to the main handler, delayed
 * 100 ms when the foldable navigator switch is on and otherwise on the next message.
 */
package com.alibaba.android.dingtalkim.session.dingkitbar.more;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.foldable.FoldableUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.DingKitMoreFragment;
import com.alibaba.android.dingtalkim.base.fragments.IDingKitMorePage;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.MainHandler;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;

public class DingKitEditActivity extends DingtalkBaseActivity implements IDingKitMorePage.EventListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean onCloseMorePage(boolean save) {
        // When the static flag is set and InstrumentAPI.support accepts this method's id, the call
        // and its arguments go to the flag and its result is returned instead of running the body
        // below; every method and Runnable in this file follows the same pattern.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "922833374")) {
            return ((Boolean) surgeon.surgeon$dispatch("922833374", new Object[]{this, save})).booleanValue();
        }
        // Only foldable devices defer finish through the main handler; all other devices finish
        // synchronously inside this callback.
        if (FoldableUtils.isFoldableDevice()) {
            if (FeatureSwitch2.isFoldableNavigatorFixEnabled()) {
                // With the navigator switch on, finish waits 100 ms instead of running on the next
                // main-thread message.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-522486983")) {
                            surgeon.surgeon$dispatch("-522486983", new Object[]{this});
                            return;
                        }
                        DingKitEditActivity.this.finish();
                    }
                }, 100);
            } else {
                MainHandler.getHandler().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1965025850")) {
                            surgeon.surgeon$dispatch("1965025850", new Object[]{this});
                            return;
                        }
                        DingKitEditActivity.this.finish();
                    }
                });
            }
        } else {
            finish();
        }
        // Every path that is not dispatched returns true, and the save flag is not read here.
        return true;
    }

    @Override
    public void onCreate(Bundle b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1012416924")) {
            surgeon.surgeon$dispatch("1012416924", new Object[]{this, b});
            return;
        }
        super.onCreate(b);
        setContentView(R.layout.activity_ding_kit_edit);
        int rootContainer = R.id.root_container;
        // Top padding equals the status bar height so the content starts below it rather than
        // under it.
        findViewById(rootContainer).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        // On recreation the fragment is restored by the fragment manager; only its listener is reattached.
        if (b != null && getSupportFragmentManager().findFragmentById(rootContainer) instanceof DingKitMoreFragment) {
            ((DingKitMoreFragment) getSupportFragmentManager().findFragmentById(rootContainer)).setEventListener(this);
            return;
        }
        // The fragment is created with an empty bundle, and its arguments are replaced by the
        // intent extras only when both the intent and its extras are non-null.
        DingKitMoreFragment fragment = IMInterface.getInstance().createMoreFragment(Bundle.EMPTY);
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            fragment.setArguments(getIntent().getExtras());
        }
        fragment.setEventListener(this);
        // commitNowAllowingStateLoss attaches the fragment synchronously before onCreate returns,
        // and does not throw if the state has already been saved.
        getSupportFragmentManager().beginTransaction().add(rootContainer, fragment).commitNowAllowingStateLoss();
    }
}
