package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleInfo;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;

import java.util.List;

/**
 * The subtitle choices of the meeting screens: the languages the meeting offers, and the
 * languages the user last chose (kept on the device for the next meeting).
 */
public final class SubtitleHelper {
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY_SPEAK = "conf_subtitle_speak_language";
    private static final String KEY_LISTEN = "conf_subtitle_listen_language";

    private SubtitleHelper() {
    }

    /** The languages one may speak in the meeting; null without a subtitle service. */
    public static List<SubtitleInfo.Language> getSpeakLanguages(IConfSession session) {
        SubtitleService service = session != null ? session.getAPI(SubtitleService.class) : null;
        return service != null ? service.getSpeakLanguages() : null;
    }

    /** The languages the subtitles can be read in; null without a subtitle service. */
    public static List<SubtitleInfo.Language> getListenLanguages(IConfSession session) {
        SubtitleService service = session != null ? session.getAPI(SubtitleService.class) : null;
        return service != null ? service.getListenLanguages() : null;
    }

    public static void saveSpeakLanguage(String type) {
        save(KEY_SPEAK, type);
    }

    public static void saveListenLanguage(String type) {
        save(KEY_LISTEN, type);
    }

    /** The spoken language last chosen; null before any choice. */
    public static String getSavedSpeakLanguage() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_SPEAK, null);
    }

    /** The read language last chosen; null before any choice. */
    public static String getSavedListenLanguage() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_LISTEN, null);
    }

    /** Tells the user the subtitles could not be switched, with the server's reason when it gave one. */
    public static void showSubscribeError(ErrorInfo error) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        String reason = error != null ? error.getErrorMsg() : null;
        String text = context.getString(R.string.dt_conf_subtitle_subscribe_failed);
        Toast.makeText(context, TextUtils.isEmpty(reason) ? text : text + ": " + reason, Toast.LENGTH_SHORT).show();
    }

    private static void save(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
