package com.alibaba.android.user.settings.manager;

import com.alibaba.android.dingtalkbase.notification.Sound;

import java.util.List;

/**
 * The notification style page (sound and vibration of one kind of notification) and its
 * presenter.
 */
public interface NotificationStyleSettingContract {

    interface View {
        void setPresenter(Presenter presenter);

        /** Whether the page can still show things. */
        boolean isActive();

        void setTitle(int titleResId);

        /** The setting could not be read; the page shows nothing to choose. */
        void paramInvalidate();

        /** Shows the sounds (checked when sound is on) with the chosen one marked. */
        void updateSoundList(boolean soundEnabled, List<Sound> sounds, int selectedValue);

        void updateVibrateView(boolean vibrate);
    }

    interface Presenter {
        void resume();

        void pause();

        void destroy();

        void playSound(int rawId);

        void setSound(boolean enabled);

        void setVibrate(boolean enabled);

        void updateSoundStyle(int soundValue);
    }
}
