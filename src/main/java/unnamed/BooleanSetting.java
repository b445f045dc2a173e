package unnamed;

import android.content.SharedPreferences;

/**
 * An on/off setting of the assistant, kept on this device and observable.
 */
public class BooleanSetting extends ObservableSetting<Boolean> {

    public BooleanSetting(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Boolean read(SharedPreferences prefs) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
    }
}
