package unnamed;

import android.content.SharedPreferences;

/**
 * A text setting of the assistant (a mode, a time, an id), kept on this device and observable.
 */
public class StringSetting extends ObservableSetting<String> {

    public StringSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(SharedPreferences prefs) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String value) {
        editor.putString(key, value);
    }
}
