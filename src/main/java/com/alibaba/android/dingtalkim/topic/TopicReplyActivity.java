/*
 * Hosts the topic reply screen: onCreate stamps the open time, inflates the layout and places a
 * NativeTopicReplyFragment in its container, reusing one the fragment manager restored. Three
 * switch values read once at construction decide whether the fragment is kept for getConversation,
 * whether a MarkDownManager is built over its chat message view, and whether bottom-sheet
 * presentation is considered. Toolbar, divider and status-bar placeholder are dropped only when
 * that switch is on and the launching intent also asks for bottom-sheet mode. Each method first
 * offers its call to the instrumentation hook and returns the hook's result when it is supported.
 */
package com.alibaba.android.dingtalkim.topic;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.ConversationHost;
import com.alibaba.android.dingtalkim.activities.MenuSeedHost;
import com.alibaba.android.dingtalkim.mdrender.IMdManagerHost;
import com.alibaba.android.dingtalkim.mdrender.MarkDownManager;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityWindowHelper;
import unnamed.ChatFeatureSwitches;
import unnamed.ContentHeightHelper;
import unnamed.FeatureSwitches2;
import unnamed.R;
import unnamed.ReplyBottomSheetCallback;

/**
 * 回复页面
 */
public class TopicReplyActivity extends DingtalkBaseActivity implements MenuSeedHost, ConversationHost, IMdManagerHost {
    /**
     * Instrumentation hook read at the top of every method; when InstrumentAPI.support accepts it
     * for that method's key, the method returns what the hook's dispatch yields and skips its own
     * body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Forwards to resolveContentHeight with the same activity, so both give the same value.
     */
    public static int contentHeightOf(BaseUIActivity activity) {
        return resolveContentHeight(activity);
    }

    /**
     * The height comes from ContentHeightHelper, fed with the activity plus the inset height
     * ActivityWindowHelper reads from its window.
     */
    public static int resolveContentHeight(BaseUIActivity activity) {
        return ContentHeightHelper.calculateContentHeight(activity, ActivityWindowHelper.getWindowInsetHeight(activity));
    }

    public NativeTopicReplyFragment replyFragment;
    public final boolean fixFromDingNotShowInTopicEnabled;
    public final boolean markDownEnabled;
    /**
     * True if either of two switches is on; on its own it enables the bottom-sheet init param,
     * while the toolbar and placeholder overrides also need the intent extra.
     */
    public final boolean bottomSheetMode;
    public MarkDownManager markDownManager;
    /**
     * Set in onCreate and reset to 0 in onDestroy; getMenuSeed returns it, so a live screen's seed
     * is its creation time in milliseconds and a destroyed one reports 0.
     */
    public long openTimeMillis;

    /**
     * Switch values are read once here, so a switch changed later has no effect on an instance
     * already built.
     */
    public TopicReplyActivity() {
        this.fixFromDingNotShowInTopicEnabled = ChatFeatureSwitches.isFixFromDingNotShowInTopicEnabled();
        this.markDownEnabled = FeatureSwitches2.isNativeTopicPageMdMsgFixEnabled();
        this.bottomSheetMode = FeatureSwitches2.isBottomSheetMeasuredContainerHeightEnabled() || FeatureSwitches2.isActivityHalfScreenSystemBarInsetEnabled();
    }

    @Override
    @Nullable
    public Conversation getConversation() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "991183250")) {
            return (Conversation) iSurgeon.surgeon$dispatch("991183250", new Object[]{this});
        }
        Conversation conversation = null;
        // Null when the switch is off, because replyFragment is only assigned in initFragment
        // under the same switch, and also null before initFragment has run.
        if (this.fixFromDingNotShowInTopicEnabled) {
            NativeTopicReplyFragment nativeTopicReplyFragment = this.replyFragment;
            if (nativeTopicReplyFragment != null) {
                conversation = nativeTopicReplyFragment.getConversation();
            }
        }
        return conversation;
    }

    @Override
    @Nullable
    public MarkDownManager getMdManager() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2107357394")) {
            return (MarkDownManager) iSurgeon.surgeon$dispatch("-2107357394", new Object[]{this});
        }
        // Null unless the markdown switch was on when initFragment ran.
        return this.markDownManager;
    }

    @Override
    public long getMenuSeed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1456398655")) {
            return (Long) iSurgeon.surgeon$dispatch("1456398655", new Object[]{this});
        }
        return this.openTimeMillis;
    }

    public final boolean isBottomSheetMode() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "500743299")) {
            return (Boolean) iSurgeon.surgeon$dispatch("500743299", new Object[]{this});
        }
        // Reads the launch extra; a missing intent or missing extra both count as false.
        return getIntent() != null && getIntent().getBooleanExtra("mIsBottomSheetMode", false);
    }

    @Override
    public boolean hasToolbar() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1119570780")) {
            return (Boolean) iSurgeon.surgeon$dispatch("1119570780", new Object[]{this});
        }
        // Both the construction-time switch and the per-launch extra must hold; with the switch on
        // but the extra absent, the base toolbar is kept.
        if (this.bottomSheetMode && isBottomSheetMode()) {
            return false;
        }
        return super.hasToolbar();
    }

    @Override
    public boolean hasToolbarDivide() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "845593059")) {
            return (Boolean) iSurgeon.surgeon$dispatch("845593059", new Object[]{this});
        }
        if (this.bottomSheetMode && isBottomSheetMode()) {
            return false;
        }
        return super.hasToolbarDivide();
    }

    @Override
    public BottomSheetInitParam initBottomSheetParam() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1813870195")) {
            return (BottomSheetInitParam) iSurgeon.surgeon$dispatch("-1813870195", new Object[]{this});
        }
        // Unlike the other overrides this checks only the switch, not the intent extra, so even a
        // launch without the extra gets a param with ReplyBottomSheetCallback as its height
        // listener.
        if (this.bottomSheetMode) {
            return new BottomSheetInitParam.Builder(this).setOnHeightChangeListener(new ReplyBottomSheetCallback()).build();
        }
        return super.initBottomSheetParam();
    }

    @Override
    public boolean needImmersiveStatusBarPlaceholder() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-889939394")) {
            return (Boolean) iSurgeon.surgeon$dispatch("-889939394", new Object[]{this});
        }
        if (this.bottomSheetMode && isBottomSheetMode()) {
            return false;
        }
        return super.needImmersiveStatusBarPlaceholder();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1411856950")) {
            iSurgeon.surgeon$dispatch("1411856950", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Stamped before the fragment is set up, so getMenuSeed already returns the creation time
        // when initFragment runs.
        this.openTimeMillis = System.currentTimeMillis();
        // The layout must be set before initFragment so the container the fragment is added into
        // exists.
        setContentView(R.layout.activity_native_topic_reply);
        initFragment();
    }

    @Override
    public void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "379090166")) {
            iSurgeon.surgeon$dispatch("379090166", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Zeroed so a seed read after destroy cannot match the time of a later opening.
        this.openTimeMillis = 0L;
    }

    public final void initFragment() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-893604959")) {
            iSurgeon.surgeon$dispatch("-893604959", new Object[]{this});
            return;
        }
        // After recreation the fragment manager restores the fragment into the container; it is
        // reused instead of adding a second one on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_im_topic_reply_container);
        // A fresh fragment receives the launch extras as its arguments; a restored one keeps
        // whatever it was restored with.
        NativeTopicReplyFragment fragment = restored instanceof NativeTopicReplyFragment
                ? (NativeTopicReplyFragment) restored : NativeTopicReplyFragment.newInstance(getIntent().getExtras());
        if (this.fixFromDingNotShowInTopicEnabled) {
            this.replyFragment = fragment;
        }
        if (this.markDownEnabled) {
            // Built over whichever fragment was chosen, restored or new, so it targets the
            // fragment that ends up in the container.
            this.markDownManager = new MarkDownManager(fragment.getChatMsgView());
        }
        // Only a newly created fragment is added, since a restored one is already in the
        // container; commit() is asynchronous, so attachment happens after this method returns.
        if (fragment != restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_im_topic_reply_container, fragment).commit();
        }
    }
}
