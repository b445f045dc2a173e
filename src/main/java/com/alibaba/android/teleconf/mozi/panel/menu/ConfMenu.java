package com.alibaba.android.teleconf.mozi.panel.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.mozisdk.conf.AudioInputState;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MediaStateParam;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.home.ui.PhoneCallConfirmDialog;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;
import com.alibaba.android.teleconf.mozi.biz.subtitle.setting.TeleSubtitleSettingContainerFragment;
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

import unnamed.ConfTracker;
import unnamed.ErrorInfo;
import unnamed.MenuItemData;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * The menu of the meeting screen: what each item shows for the session and what a click on it
 * does. The items of the bottom bar and of the "more" panel look their data up here.
 */
public final class ConfMenu {
    private static final String TAG = "ConfMenu";

    /** The items of the meeting menu. */
    public enum Menu {
        Mute,
        CallMe,
        Share,
        VirtualBackground,
        Subtitle,
        ScreenShare,
        More
    }

    /** What an item's label says and how it is colored. */
    public static final class TextStyle {
        public final String text;
        public final int textColor;

        public TextStyle(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }

    private ConfMenu() {
    }

    /** What the item shows for the session; null for a menu it does not know. */
    public static MenuItemData getItemData(Menu menu, IConfSession session) {
        if (menu == null) {
            return null;
        }
        MenuItemData data = new MenuItemData();
        data.setMenu(menu);
        switch (menu) {
            case Mute:
                boolean micOpen = session != null && session.isMicOpen();
                data.setTitle(ResourceUtils.getString(micOpen ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_mic));
                break;
            case CallMe:
                data.setTitle(ResourceUtils.getString(R.string.tele_conf_menu_call_me));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_phone));
                data.setEnabled(session != null && session.getSelf() != null
                        && session.getSelf().getAudioInputState() != AudioInputState.Pstn);
                break;
            case Share:
                data.setTitle(ResourceUtils.getString(R.string.un1_share_meeting));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_share));
                break;
            case VirtualBackground:
                data.setTitle(ResourceUtils.getString(R.string.tele_conf_menu_virtual_background));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_background));
                break;
            case Subtitle:
                data.setTitle(ResourceUtils.getString(R.string.tele_conf_menu_subtitle));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_subtitle));
                break;
            case ScreenShare:
                boolean casting = isScreencasting(session);
                data.setTitle(ResourceUtils.getString(casting ? R.string.tele_conf_menu_stop_screen_share : R.string.tele_conf_menu_screen_share));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_screen_share));
                break;
            case More:
            default:
                data.setTitle(ResourceUtils.getString(R.string.tele_conf_menu_more));
                data.setIconText(ResourceUtils.getString(R.string.tele_conf_menu_icon_more));
                break;
        }
        return data;
    }

    /**
     * The label of the item: the microphone's says what a click does ("Mute" while it is open) and
     * turns red while the microphone is off.
     */
    public static TextStyle getTextStyle(Menu menu, IConfSession session) {
        if (menu != Menu.Mute || session == null) {
            return null;
        }
        boolean micOpen = session.isMicOpen();
        return new TextStyle(ResourceUtils.getString(micOpen ? R.string.conf_txt_mute_her : R.string.dt_conf_cancel_mute),
                ResourceUtils.getColor(micOpen ? R.color.tele_conf_menu_text : R.color.tele_conf_menu_text_muted));
    }

    /** Runs the item's action; the context's view is the item that was clicked. */
    public static void onMenuClick(Menu menu, AbstractTeleConfView.InitContext initContext) {
        if (menu == null || initContext == null) {
            return;
        }
        IConfSession session = initContext.session();
        Context context = initContext.viewContext();
        ConfTracker.track("Meetings_Running", "menu_" + menu.name());
        switch (menu) {
            case Mute:
                toggleMic(context, session);
                break;
            case CallMe:
                callMe(context, initContext.fragmentManager(), session);
                break;
            case Share:
                share(initContext);
                break;
            case VirtualBackground:
                if (initContext.controller() instanceof PanelHost) {
                    ((PanelHost) initContext.controller()).showVirtualBackground();
                }
                break;
            case Subtitle:
                TeleSubtitleSettingContainerFragment.show6(initContext.fragmentManager());
                break;
            case ScreenShare:
                shareScreen(session);
                break;
            case More:
                ConfMorePanel.show(initContext);
                break;
            default:
                break;
        }
    }

    /** Whether the item shows for the session: sharing the screen needs the session's screencast service, subtitles its subtitle service. */
    public static boolean isAvailable(Menu menu, IConfSession session) {
        if (menu == Menu.ScreenShare) {
            return session != null && session.getAPI(ScreencastService.class) != null;
        }
        if (menu == Menu.Subtitle) {
            return session != null && session.getAPI(SubtitleService.class) != null;
        }
        return true;
    }

    private static boolean isScreencasting(IConfSession session) {
        ScreencastService screencast = session != null ? session.getAPI(ScreencastService.class) : null;
        return screencast != null && screencast.isScreencasting();
    }

    /**
     * Starts casting the screen, asking the user for the screen capture first, or stops the cast
     * that runs; a cast that does not start is told.
     */
    static void shareScreen(IConfSession session) {
        ScreencastService screencast = session != null ? session.getAPI(ScreencastService.class) : null;
        if (screencast == null) {
            return;
        }
        if (screencast.isScreencasting()) {
            screencast.stopScreencast();
            return;
        }
        screencast.startScreenCast(new ScreenCaster.CastSettings(), new DDCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_screen_share_started));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.warn(TAG, "screen share not started: ", errorInfo);
                DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_screen_share_failed));
            }
        });
    }

    /** Opens or closes the microphone; audio that was disconnected is connected first. */
    static void toggleMic(Context context, IConfSession session) {
        if (session == null) {
            return;
        }
        DisconnectAudioService disconnect = session.getAPI(DisconnectAudioService.class);
        if (disconnect != null && disconnect.isDisconnect()) {
            disconnect.recoverAudio(context);
            return;
        }
        session.toggleMic(!session.isMicOpen(), new MediaStateParam(ConfMember.StateCause.Self, true, false));
    }

    /**
     * Asks the meeting to call the user's phone for the audio, after the user confirms the
     * number; a user without a mobile number in the profile is told so.
     */
    static void callMe(Context context, FragmentManager fragmentManager, IConfSession session) {
        ControlService control = session != null ? session.getAPI(ControlService.class) : null;
        if (control == null || fragmentManager == null) {
            return;
        }
        UserProfileExtensionObject profile = UserEngineInterface.getInstance().getCurrentUserProfile();
        String phone = profile == null ? null : !TextUtils.isEmpty(profile.workMobile) ? profile.workMobile : profile.mobile;
        if (TextUtils.isEmpty(phone)) {
            DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_call_me_no_phone));
            return;
        }
        PhoneCallConfirmDialog.show(fragmentManager, phone, () -> control.callMe(phone, new DDCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                DDLog.info(TAG, "call me requested");
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DtToastTool.showToast(ResourceUtils.getString(R.string.tele_conf_call_me_failed));
            }
        }));
    }

    /** Opens the share dialog for the meeting shown by the screen. */
    static void share(AbstractTeleConfView.InitContext initContext) {
        Context context = initContext.context();
        if (!(context instanceof Activity)) {
            return;
        }
        ShareConfSelectDialog.ShareInfo info = context instanceof ShareInfoProvider
                ? ((ShareInfoProvider) context).getShareInfo() : new ShareConfSelectDialog.ShareInfo();
        new ShareConfSelectDialog((Activity) context, info).show();
    }

    /** A meeting screen that shows the panels of the menu over its video. */
    public interface PanelHost {
        void showVirtualBackground();
    }

    /** A meeting screen that knows what to share of its meeting. */
    public interface ShareInfoProvider {
        ShareConfSelectDialog.ShareInfo getShareInfo();
    }

}
