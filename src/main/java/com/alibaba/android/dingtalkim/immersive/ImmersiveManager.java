package com.alibaba.android.dingtalkim.immersive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import unnamed.AddPanelConfig;

/**
 * Immersive mode of one chat screen (the group theme drawn behind the whole page). There is one
 * manager per activity; listeners are told each new state (on or off, the theme picture the bars
 * blur), and release() forgets the screen's manager.
 */
public class ImmersiveManager {
    private static final Map<Activity, ImmersiveManager> MANAGERS = new WeakHashMap<>();

    /** Told each new immersive state of the screen. */
    public interface ImmersiveModeListener {
        void onImmersiveModeChanged(AddPanelConfig state);
    }

    private final List<ImmersiveModeListener> listeners = new ArrayList<>();
    private Activity activity;
    private AddPanelConfig state = new AddPanelConfig(false, false, null);
    private String themeUrl;

    private ImmersiveManager(Activity activity) {
        this.activity = activity;
    }

    /** The manager of the activity, made on first use. */
    public static synchronized ImmersiveManager of(Activity activity) {
        ImmersiveManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new ImmersiveManager(activity);
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    public boolean isImmersive() {
        return state.enabled;
    }

    public void setImmersive(boolean immersive) {
        if (state.enabled == immersive) {
            return;
        }
        update(new AddPanelConfig(immersive, immersive, state.bgBitmap));
    }

    /** Turns the mode on or off (a screen starts with it off until its theme is known). */
    public void setImmersiveEnabled(boolean enabled) {
        setImmersive(enabled);
    }

    public AddPanelConfig getCurrentState() {
        return state;
    }

    /**
     * A theme was applied to the screen: immersive when the theme asks for it; a new picture
     * drops the old blur source until {@link #updateBlurSource} gives the new one.
     */
    public void updateTheme(String themeId, String url, boolean immersive) {
        boolean samePicture = url != null && url.equals(themeUrl);
        this.themeUrl = url;
        boolean on = immersive && url != null && !url.isEmpty();
        Bitmap bitmap = samePicture ? state.bgBitmap : null;
        if (on == state.enabled && bitmap == state.bgBitmap) {
            return;
        }
        update(new AddPanelConfig(on, on, bitmap));
    }

    /** The theme picture has loaded into the view: it becomes what the bars blur. */
    public void updateBlurSource(ImageView imageView) {
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap == state.bgBitmap) {
            return;
        }
        update(new AddPanelConfig(state.enabled, state.visible, bitmap));
    }

    /** The theme picture the bars blur, or null while none has loaded. */
    public Bitmap getBackgroundBitmap() {
        return state.bgBitmap;
    }

    /** The theme picture is dark: the status bar draws light icons over it. */
    public void setDarkMode(boolean darkMode) {
        setStatusBarMode(darkMode ? ThemeHelper.STATUS_BAR_MODE_LIGHT_ICONS : ThemeHelper.STATUS_BAR_MODE_DARK_ICONS);
    }

    /** Light or dark status bar icons ({@link ThemeHelper#getStatusBarMode()}'s values). */
    public void setStatusBarMode(int statusBarMode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (statusBarMode == ThemeHelper.STATUS_BAR_MODE_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void addListener(ImmersiveModeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImmersiveModeListener listener) {
        listeners.remove(listener);
    }

    private void update(AddPanelConfig newState) {
        state = newState;
        for (ImmersiveModeListener listener : new ArrayList<>(listeners)) {
            listener.onImmersiveModeChanged(newState);
        }
    }

    /** Drops the listeners and the activity's manager. */
    public void release() {
        listeners.clear();
        synchronized (ImmersiveManager.class) {
            if (activity != null) {
                MANAGERS.remove(activity);
            }
        }
        activity = null;
        state = new AddPanelConfig(false, false, null);
    }
}
