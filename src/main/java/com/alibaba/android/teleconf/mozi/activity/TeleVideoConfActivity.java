package com.alibaba.android.teleconf.mozi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MediaStateParam;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.mozi.biz.videoeffect.IVideoEffectView;
import com.alibaba.android.teleconf.mozi.biz.videoeffect.VideoEffectType;
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog;
import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType;
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu;
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.IVirtualBackgroundHost;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.TeleVideoEffectVBFragmentV2;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.teleconf.mozi.manager.LockAllParticipantActionBehavior;

import unnamed.AttachNodeSelector;
import unnamed.BaseMenuItem;
import unnamed.ConfFeatureBase;
import unnamed.FaceBeautyDisableHandler;
import unnamed.McsEndCodeReporter;
import unnamed.MemberVideoRequest;
import unnamed.VideoStreamType;
import unnamed.SpeedModeAfterJoinBehavior;
import unnamed.CallMenu;
import unnamed.ErrorInfo;
import unnamed.MenuItemView;
import unnamed.MuteMenuItem;
import unnamed.R;
import unnamed.ScreenRotationListener;
import unnamed.ShareRotationController;

/**
 * The video meeting screen. It is opened with a {@link CreateConfIntent}: it makes the meeting
 * session, places the call and shows the meeting with its bottom bar (microphone, call me for
 * meetings, more). Leaving the meeting, or the meeting ending, closes it.
 */
public class TeleVideoConfActivity extends AppCompatActivity implements ConfMenu.ShareInfoProvider,
        ConfMenu.PanelHost, AbstractTeleConfView.InitContextProvider, IConfSession.ConfStateListener,
        IVideoEffectView, IVirtualBackgroundHost, ConfFeatureBase.Host {
    /**
     * Log tag for this screen's DDLog lines.
     */
    private static final String TAG = "TeleVideoConfActivity";

    /**
     * Null until ConfEngine hands over a blank session; many methods check it because the
     * lifecycle and UI can run before that.
     */
    public IConfSession session;
    /**
     * Set in onCreate from the intent extra; null only when the screen closed at once for lack of
     * one.
     */
    public CreateConfIntent createIntent;
    /**
     * Built in onSession and given to every bottom-bar item and to getInitContext callers; null
     * before the session exists.
     */
    public AbstractTeleConfView.InitContext initContext;
    /**
     * Bottom-bar items in the order they were added; onResume and onPause walk this list.
     */
    public final List<BaseMenuItem> menuItems = new ArrayList<>();
    public ScreenRotationListener screenRotationListener;
    public ShareRotationController shareRotationController;
    /**
     * Both the fragment tag and the back-stack name of the one panel shown above the bottom bar.
     */
    private static final String PANEL_TAG = "conf_panel";
    /** The behaviors of the meeting: told of the session's life while the screen is open. */
    public final List<ConfFeatureBase> behaviors = new ArrayList<>();
    /** Where the meeting server's commands go. */
    public final List<Object> commandReceivers = new ArrayList<>();
    /**
     * Filled by addActivityResultListener, which drops null and duplicate listeners.
     */
    private final List<IVirtualBackgroundHost.ActivityResultListener> resultListeners = new ArrayList<>();
    /**
     * Wall-clock millis when this screen object was made, used as the shared start time rather
     * than when the call connected.
     */
    private final long createdAt = System.currentTimeMillis();
    private TextView statusView;
    private LinearLayout bottomBar;
    /** The own video, drawn by the render of the session's media client. */
    private MoziMemberItemView selfVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object written by CreateConfIntent.writeTo; its transient confPreset does not
        // survive, but its camera and microphone flags were copied into fields before writing.
        Object extra = getIntent().getSerializableExtra(CreateConfIntent.EXTRA_CREATE_CONF);
        // A missing or foreign extra closes the screen at once, with no message.
        if (!(extra instanceof CreateConfIntent)) {
            finish();
            return;
        }
        createIntent = (CreateConfIntent) extra;
        setContentView(R.layout.activity_tele_video_conf);
        // Landscape only when requested; otherwise the orientation is left as the activity
        // declares it.
        if (createIntent.landscapeOrientation) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        ((TextView) findViewById(R.id.conf_title)).setText(getConfTitle());
        statusView = findViewById(R.id.conf_status);
        bottomBar = findViewById(R.id.conf_bottom_bar);
        selfVideo = findViewById(R.id.conf_self_video);
        // Hang-up goes through leave(), which closes at once only when there is no live session.
        findViewById(R.id.conf_hang_up).setOnClickListener(v -> leave());
        // Keeps the panel container visible exactly while the back stack holds an entry.
        getSupportFragmentManager().addOnBackStackChangedListener(this::showPanelState);
        screenRotationListener = new ScreenRotationListener(this);
        // Only the exact "P2P" name gives a P2P session; any other value, including null, gives a
        // video meeting.
        ConfType type = ConfType.P2P.name().equals(createIntent.confType) ? ConfType.P2P : ConfType.VideoConf;
        ConfEngine.getInstance().newBlankConf(type, createIntent.bizType, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession created) {
                // The session arrived after this screen was destroyed; onDestroy ran with no
                // session to release, so it is destroyed here instead.
                if (isDestroyed()) {
                    created.destroy();
                    return;
                }
                onSession(created, type);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.warn(TAG, "no session: ", errorInfo);
                // Every failure shows this same message and closes the screen.
                DtToastTool.showToast(getString(R.string.tele_conf_in_another_meeting));
                finish();
            }
        });
    }

    private String getConfTitle() {
        // A null or empty title falls back to the default title resource.
        return !TextUtils.isEmpty(createIntent.confTitle) ? createIntent.confTitle : getString(R.string.tele_conf_default_title);
    }

    /** Shows the session's bottom bar and places the call. */
    private void onSession(IConfSession created, ConfType type) {
        session = created;
        MediaStateParam param = new MediaStateParam(ConfMember.StateCause.Self, false, false);
        // The preset is applied to the session now and also sent in the call request's preset
        // below.
        session.toggleMic(createIntent.isMicOpen(), param);
        session.toggleCamera(createIntent.isCameraOpen());
        // Registered before the call is placed, so an Ended state during the call still closes the
        // screen.
        session.addConfStateListener(this);
        behaviors.add(new FaceBeautyDisableHandler());
        behaviors.add(new AttachNodeSelector());
        behaviors.add(new SpeedModeAfterJoinBehavior());
        behaviors.add(new McsEndCodeReporter());
        behaviors.add(new LockAllParticipantActionBehavior());
        // Each behavior is attached to this host before it is told the session exists, in list
        // order.
        for (ConfFeatureBase behavior : behaviors) {
            behavior.attach(this);
            behavior.onSessionCreated(session);
        }
        selfVideo.initSession(session);
        // The own video uses the self member's node from the session's MemberNodeManager, at the
        // large stream size.
        selfVideo.bindVideo(MemberNodeManager.getInstance(session).getOrCreateNode(session.getSelf()),
                new MemberVideoRequest(VideoStreamType.LARGE));
        // Must exist before addMenuItem, because every item is initialized with it.
        initContext = new AbstractTeleConfView.InitContext(this, this, bottomBar, this, session, null);
        addMenuItem(new MuteMenuItem(MenuShowType.BOTTOM));
        // P2P calls get microphone and more; meetings also get call me, between them.
        if (!session.isP2P()) {
            addMenuItem(new CallMenu(ConfMenu.Menu.CallMe, MenuShowType.BOTTOM));
        }
        addMenuItem(new MenuItemView(ConfMenu.Menu.More, MenuShowType.BOTTOM));
        shareRotationController = new ShareRotationController(this, session);
        shareRotationController.start();

        statusView.setText(R.string.tele_conf_status_calling);
        CreateConfRequest request = new CreateConfRequest(type);
        request.setConfTitle(getConfTitle());
        request.setBizType(createIntent.bizType);
        request.getPreset().setMicOpen(createIntent.isMicOpen());
        request.getPreset().setCameraOpen(createIntent.isCameraOpen());
        // On success the status shows connected and each behavior is told the session joined, in
        // list order.
        session.makeCall(request, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                statusView.setText(R.string.tele_conf_status_connected);
                for (ConfFeatureBase behavior : behaviors) {
                    behavior.onSessionJoined();
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // A failed call only changes the status; the screen stays open until the user
                // hangs up.
                statusView.setText(R.string.tele_conf_status_failed);
            }
        });
    }

    private void addMenuItem(BaseMenuItem item) {
        // Initialized before its root view is taken, since the item builds its view from the init
        // context.
        item.initialize(initContext);
        if (item instanceof MenuItemView) {
            ((MenuItemView) item).bindMenu(item.getMenuType());
        }
        // Inserted before the bar's last existing child, so that child stays at the end; with an
        // empty bar the index is -1, which appends. Width 0 with weight 1 shares the width evenly,
        // so three items each get a third.
        bottomBar.addView(item.rootView(), bottomBar.getChildCount() - 1,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        menuItems.add(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only items that implement ISuspendable are resumed, with a null context.
        for (BaseMenuItem item : menuItems) {
            if (item instanceof ISuspendable) {
                ((ISuspendable) item).resume(null);
            }
        }
        // Enabled only when the device can detect orientation; onPause disables it without that
        // check.
        if (screenRotationListener != null && screenRotationListener.canDetectOrientation()) {
            screenRotationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BaseMenuItem item : menuItems) {
            if (item instanceof ISuspendable) {
                ((ISuspendable) item).pause(null);
            }
        }
        if (screenRotationListener != null) {
            screenRotationListener.disable();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null until the session exists, so earlier configuration changes are only handled by the
        // base class.
        if (shareRotationController != null) {
            shareRotationController.onConfigurationChanged(newConfig);
        }
    }

    /** Shows the virtual background picker in the panel above the bottom bar. */
    @Override
    public void showVirtualBackground() {
        // Does nothing without a session, after state was saved (committing then would throw), or
        // while a panel is already shown.
        if (session == null || getSupportFragmentManager().isStateSaved()
                || getSupportFragmentManager().findFragmentByTag(PANEL_TAG) != null) {
            return;
        }
        TeleVideoEffectVBFragmentV2 panel = TeleVideoEffectVBFragmentV2.create(this,
                session.getAPI(VirtualBackgroundService.class), session.getConfId(),
                session.getSelf() != null ? session.getSelf().getUid() : null, true, session);
        ((TextView) findViewById(R.id.conf_panel_title)).setText(R.string.tele_conf_menu_virtual_background);
        // Added to the back stack so Back pops the panel and the back-stack listener hides its
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.conf_panel_container, panel, PANEL_TAG)
                .addToBackStack(PANEL_TAG)
                .commit();
    }

    private void showPanelState() {
        // Any back-stack entry counts as the panel being shown.
        boolean shown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        findViewById(R.id.conf_panel).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Fragment panel = getSupportFragmentManager().findFragmentByTag(PANEL_TAG);
        // The panel may consume Back first; otherwise Back pops the panel or closes the screen as
        // usual.
        if (panel instanceof IBackPressConsumer && ((IBackPressConsumer) panel).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The own video shows the effect chosen last. */
    @Override
    public void notifyEffectChanged(VideoEffectType type, boolean on) {
        TextView effect = findViewById(R.id.conf_self_effect);
        VirtualBackgroundService background = session != null ? session.getAPI(VirtualBackgroundService.class) : null;
        // Only virtual-background changes update the label; other effect types and a missing
        // service are ignored.
        if (type != VideoEffectType.VirtualBg || background == null) {
            return;
        }
        // Blur wins over an image: with blur enabled and an image set, the blur text shows.
        int text = background.isBlurEnabled() ? R.string.tele_conf_vb_blur
                : background.getVBImage() != null ? R.string.tele_conf_effect_background : R.string.tele_conf_vb_none;
        effect.setText(text);
    }

    @Override
    public void addActivityResultListener(IVirtualBackgroundHost.ActivityResultListener listener) {
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    @Override
    public void removeActivityResultListener(IVirtualBackgroundHost.ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates a copy, so a listener may remove itself during dispatch without breaking the
        // loop.
        for (IVirtualBackgroundHost.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Leaves the meeting; the screen closes when the session ends. */
    public void leave() {
        // With no session yet or one already ended there is nothing to leave, so the screen
        // closes; a session still being created is destroyed in its callback.
        if (session == null || session.getState() == IConfSession.ConfState.Ended) {
            finish();
            return;
        }
        // The screen closes later, when onStateChange sees Ended.
        session.leave();
    }

    @Override
    public void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        if (newState == IConfSession.ConfState.Ended) {
            // runOnUiThread runs at once on the UI thread and posts otherwise, so behaviors and
            // finish() are handled there.
            runOnUiThread(() -> {
                endBehaviors();
                finish();
            });
        }
    }

    /**
     * Each behavior is told the session ended, then detached; clearing the list makes the later
     * call from onDestroy do nothing, so none is ended twice.
     */
    private void endBehaviors() {
        for (ConfFeatureBase behavior : behaviors) {
            behavior.onSessionEnded();
            behavior.detach();
        }
        behaviors.clear();
    }

    @Override
    public void registerCommandReceiver(Object receiver) {
        // Null and duplicate receivers are ignored.
        if (receiver != null && !commandReceivers.contains(receiver)) {
            commandReceivers.add(receiver);
        }
    }

    @Override
    public void unregisterCommandReceiver(Object receiver) {
        commandReceivers.remove(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends behaviors still attached when the screen closes without an Ended state.
        endBehaviors();
        if (shareRotationController != null) {
            shareRotationController.release();
        }
        if (session != null) {
            // The own video is unbound and this listener removed before the session is destroyed.
            selfVideo.bindVideo(null, null);
            session.removeConfStateListener(this);
            session.destroy();
        }
    }

    @Override
    public AbstractTeleConfView.InitContext getInitContext() {
        // Null until the session exists.
        return initContext;
    }

    /** The meeting as the share dialog shares it: its title, from when it was started. */
    @Override
    public ShareConfSelectDialog.ShareInfo getShareInfo() {
        ShareConfSelectDialog.ShareInfo info = new ShareConfSelectDialog.ShareInfo();
        // The title is null only when the screen closed for lack of a create intent.
        info.title = createIntent != null ? getConfTitle() : null;
        info.startTime = createdAt;
        return info;
    }
}
