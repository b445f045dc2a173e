/*
 * Drives the notification-style screen for one setting type. resume reads the title and the
 * current sound and vibrate setting from NotificationSettingManager and pushes them to the view.
 * When sound is on, it also loads the selectable sounds into a SoundPool so they can be previewed.
 * setSound, setVibrate and updateSoundStyle replace currentSetting at once and send it through
 * updateSetting. They then refresh the view on success, or restore the previous values on failure.
 * resume must run before the setters, or they only report invalid parameters; destroy releases the
 * SoundPool.
 */
package com.alibaba.android.user.settings.manager;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.alibaba.android.dingtalkbase.notification.Sound;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.NotificationSettingManager;
import unnamed.NotificationStyleSetting;

public class NotificationStylePresenter implements NotificationStyleSettingContract.Presenter {
    public NotificationStyleSettingContract.View view;

    /**
     * Selectable sounds for settingType, filled once by loadSounds; a non-empty list means loading
     * already happened.
     */
    public List<Sound> soundList = new ArrayList<>();

    /**
     * List handed to the view instead of soundList when sound is turned off.
     */
    public List<Sound> otherSoundList = new ArrayList<>();

    public int settingType;
    /**
     * Null until resume reads it; each setter replaces it with a new object rather than changing
     * it, so the update callbacks can rebuild the previous values.
     */
    public NotificationStyleSetting currentSetting;
    public SoundPool soundPool;
    /**
     * Maps a sound's raw resource id to the sample id returned by SoundPool.load, which playSound
     * looks up.
     */
    public SparseIntArray soundIdMap;

    /**
     * A null view is rejected before use, and the view receives this presenter so it can call back
     * into it.
     */
    public NotificationStylePresenter(NotificationStyleSettingContract.View view, int settingType) {
        this.view = view;
        this.settingType = settingType;
        if (this.view == null) {
            throw new NullPointerException("View is null");
        }
        this.view.setPresenter(this);
    }

    public final void loadSounds() {
        // Loading happens only once; later calls keep the existing list and pool.
        if (soundList.size() > 0) {
            return;
        }
        Sound[] sounds = NotificationSettingManager.getInstance().getSounds(settingType); // 本地可选铃声列表
        if (null == sounds) {
            return;
        }
        // 初始化SoundPool
        if (soundPool != null) {
            // Any earlier pool is released before a new one is built, allowing up to 10
            // simultaneous streams on the music stream.
            soundPool.release();
        }
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundIdMap = new SparseIntArray();

        for (Sound sound : sounds) {
            soundList.add(sound);
            // Null entries and sounds without a raw resource stay in the list for display but get
            // no preloaded sample, so playSound ignores them.
            if (sound == null || sound.getRawId() <= 0) {
                continue;
            }
            soundIdMap.put(sound.getRawId(), soundPool.load(AppContextHolder.getInstance().getContext(), sound.getRawId(), 1));
        }
    }

    @Override
    public void destroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundIdMap = null;
        }
    }


    public final void refreshSoundList(boolean enable) {
        // Skips view updates once the view is inactive, which also covers update callbacks that
        // arrive after the screen is gone.
        if (!view.isActive()) {
            return;
        }
        if (currentSetting == null) {
            view.paramInvalidate();
            return;
        }
        // Sound on loads and shows the selectable list with the current sound value marked; sound
        // off shows otherSoundList instead.
        if (enable) {
            loadSounds();
            view.updateSoundList(true, soundList, currentSetting.getSoundValue());
        } else {
            view.updateSoundList(false, otherSoundList, currentSetting.getSoundValue());
        }
    }

    public final void refreshVibrate(boolean need) {
        if (!view.isActive()) {
            return;
        }
        view.updateVibrateView(need);
    }

    @Override
    public void playSound(int id) {
        if (soundPool == null) {
            return;
        }
        if (soundIdMap == null) {
            return;
        }
        // Only ids preloaded by loadSounds play; unknown ids, or calls after destroy, do nothing.
        if (soundIdMap.indexOfKey(id) < 0) {
            return;
        }
        // Plays at full left and right volume, priority 0, no loop, normal rate.
        soundPool.play(soundIdMap.get(id), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    @Override
    public void resume() {
        view.setTitle(NotificationSettingManager.getInstance().getTitle(settingType));

        // The setting is reread on every resume, so the screen reflects the manager's state each
        // time it returns.
        currentSetting = NotificationSettingManager.getInstance().getSetting(settingType);
        if (currentSetting == null) {
            view.paramInvalidate();
            return;
        }
        refreshSoundList(currentSetting.isSoundEnabled());
        refreshVibrate(currentSetting.isVibrateEnabled());
    }

    @Override
    public void pause() {

    }

    @Override
    public void setSound(boolean checked) {
        if (currentSetting == null) {
            view.paramInvalidate();
            return;
        }

        Sound sound = NotificationSettingManager.getInstance().getCurrentSound(settingType);

        // Old values are captured before currentSetting is replaced so that onException can put
        // them back.
        final int oldSoundId = currentSetting.getSoundValue();
        boolean oldVibrate = currentSetting.isVibrateEnabled();
        // Turning sound on stores the manager's current sound value, and turning it off stores
        // Sound_NONE's value; vibrate is kept. For example, setSound(false) with vibrate on sends
        // (Sound_NONE value, true).
        currentSetting = new NotificationStyleSetting((checked ? sound : Sound.Sound_NONE).getValue(), oldVibrate);

        NotificationSettingManager.getInstance().updateSetting(settingType, currentSetting, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting data) {
                refreshSoundList(checked);
            }

            @Override
            public void onException(String code, String message) {
                //失败后恢复
                currentSetting = new NotificationStyleSetting(oldSoundId, oldVibrate);
                // After a failure the list is drawn for the previous state, the opposite of
                // checked.
                refreshSoundList(!checked);
            }

            @Override
            public void onProgress(CloudSetting cloudSetting, int i) {

            }
        });
    }


    @Override
    public void setVibrate(boolean enable) {
        if (currentSetting == null) {
            view.paramInvalidate();
            return;
        }
        int soundId = currentSetting.getSoundValue();
        final boolean oldVibrate = currentSetting.isVibrateEnabled();
        // Only vibrate changes; the sound value is carried over.
        currentSetting = new NotificationStyleSetting(soundId, enable);
        NotificationSettingManager.getInstance().updateSetting(settingType, currentSetting, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting cloudSetting) {
                refreshVibrate(enable);
            }

            @Override
            public void onException(String s, String s1) {
                //失败后恢复
                currentSetting = new NotificationStyleSetting(soundId, oldVibrate);
                refreshVibrate(!enable);
            }

            @Override
            public void onProgress(CloudSetting cloudSetting, int i) {
            }
        });
    }

    @Override
    public void updateSoundStyle(final int soundId) {
        if (currentSetting == null) {
            view.paramInvalidate();
            return;
        }
        final int oldSoundId = currentSetting.getSoundValue();
        final boolean oldVibrate = currentSetting.isVibrateEnabled();

        // Example: choosing sound 5 while vibrate is on stores (5, true); on failure the previous
        // sound id is restored and the list is redrawn with it.
        currentSetting = new NotificationStyleSetting(soundId, oldVibrate);
        NotificationSettingManager.getInstance().updateSetting(settingType, currentSetting, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting data) {
                refreshSoundList(true);
            }

            @Override
            public void onException(String code, String message) {
                //失败后恢复
                currentSetting = new NotificationStyleSetting(oldSoundId, oldVibrate);
                refreshSoundList(true);
            }

            @Override
            public void onProgress(CloudSetting cloudSetting, int i) {

            }
        });
    }
}
