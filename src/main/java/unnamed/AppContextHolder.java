package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.interfaces.ISwitch;
import com.alibaba.android.dingtalkbase.tools.ErrorConverter;
import com.alibaba.wukong.auth.AuthService;

import java.util.Locale;

/**
 * Holds the Application for code that has no context of its own, and the app-wide facets hung on
 * it: the user session (who is logged in, in which locale), local switches, app-scoped view models
 * and the audio manager. The application hands itself over with init at start; before that the
 * holder asks the framework for the current application.
 */
public final class AppContextHolder {
    private static final String TAG = "AppContextHolder";
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private volatile Application application;
    private final Session session = new Session();
    private final Switches switches = new Switches();
    private final AudioProvider audioProvider = new AudioProvider();
    private final Service service = new Service();
    private final ViewModelStore viewModelStore = new ViewModelStore();

    private AppContextHolder() {
    }

    /** Called by the application in onCreate. */
    public static void init(Application app) {
        INSTANCE.application = app;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public static AppContextHolder instance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return INSTANCE.getApplication();
    }

    public static String getString(int resId) {
        return INSTANCE.getApplication().getString(resId);
    }

    public static String getString(Context context, int resId) {
        return (context != null ? context : INSTANCE.getApplication()).getString(resId);
    }

    public static String getAppString(int resId) {
        return INSTANCE.getApplication().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context != null ? context : INSTANCE.getApplication(), resId);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimension(Context context, int resId) {
        return (context != null ? context : INSTANCE.getApplication()).getResources().getDimensionPixelSize(resId);
    }

    public Application getApplication() {
        Application app = application;
        if (app == null) {
            app = currentApplication();
            application = app;
        }
        return app;
    }

    public Application getApp() {
        return getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Context context() {
        return getApplication();
    }

    public Context getApplicationContext() {
        return getApplication();
    }

    public Context host() {
        return getApplication();
    }

    public Session getAccount() {
        return session;
    }

    public Session getAccountService() {
        return session;
    }

    public Session getAccountManager() {
        return session;
    }

    public Session getAccountInfo() {
        return session;
    }

    public Session getUserContext() {
        return session;
    }

    public Session getCurrentUser() {
        return session;
    }

    public Session getLoginService() {
        return session;
    }

    public Session getSession() {
        return session;
    }

    public Session userSession() {
        return session;
    }

    public Session getLocaleSettings() {
        return session;
    }

    public long getCurrentUid() {
        return session.getCurrentUid();
    }

    public LocaleInfo getLocaleInfo() {
        return new LocaleInfo(session.getLocale());
    }

    public Switches getRuntimeConfig() {
        return switches;
    }

    public Switches getHostConfig() {
        return switches;
    }

    public Switches getSwitchConfig() {
        return switches;
    }

    public ISwitch getSwitch() {
        return switches;
    }

    public AudioProvider getAudioProvider() {
        return audioProvider;
    }

    public Service getService() {
        return service;
    }

    /** No error converter is installed in this build, so callers show the server's own text. */
    public ErrorConverter errorConverter() {
        return null;
    }

    /** The app-scoped view model of the class, made on first use; null if it cannot be made. */
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return new ViewModelProvider(viewModelStore, new ViewModelProvider.NewInstanceFactory()).get(cls);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot make view model " + cls.getName(), e);
            return null;
        }
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, "no application yet", e);
            return null;
        }
    }

    /** The logged-in user, as the IM library knows it, and the locale the app shows. */
    public static final class Session {
        public long getCurrentUid() {
            return AuthService.getInstance().getOpenId();
        }

        public boolean isLogin() {
            return AuthService.getInstance().isLogin();
        }

        public Locale getLocale() {
            Application app = INSTANCE.getApplication();
            if (app == null) {
                return Locale.getDefault();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return app.getResources().getConfiguration().getLocales().get(0);
            }
            return app.getResources().getConfiguration().locale;
        }
    }

    /**
     * Switches of the app ("general" config module unless one is named): read through the config
     * lookup, so a value stored on the device wins, else the caller's default, or off.
     */
    public static final class Switches implements ISwitch {
        private static final String MODULE = "general";

        public boolean isFlagEnabled() {
            return getBoolean("runtime_flag", false);
        }

        public boolean isFeatureEnabled() {
            return getBoolean("runtime_feature", false);
        }

        public boolean isEnabled() {
            return getBoolean("host_flag", false);
        }

        public boolean isInputPanelEnabled() {
            return getBoolean("input_panel", false);
        }

        public boolean isRichTextEnabled() {
            return getBoolean("rich_text", false);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return isFeatureOpen(MODULE, key, defaultValue);
        }

        @Override
        public boolean isFeatureOpen(String module, String key, boolean defaultValue) {
            GaeaConfigInterface config = GaeaConfigInterface.getInstance();
            if (config == null || key == null) {
                return defaultValue;
            }
            return config.getBoolean(module, key, defaultValue);
        }
    }

    public static final class AudioProvider {
        public AudioManager genAudioManager() {
            return (AudioManager) INSTANCE.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /** Session-wide operations. */
    public final class Service {
        /**
         * Drops what this holder keeps for the user (the app-scoped view models). The IM login
         * itself is ended by the account code that calls this.
         */
        public void logout(Activity activity) {
            Log.i(TAG, "logout from " + (activity == null ? "unknown" : activity.getClass().getSimpleName()));
            viewModelStore.clear();
        }
    }
}
