package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.user.model.TimezoneInfosObject;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class TimeZoneUtils {
    public static final Long MILLIS_PER_HOUR = 3600000L;
    /**
     * Maps a zone id to its display label. It is filled by parseTimezoneList from
     * syncTimezoneInfos and read by getDisplayName.
     */
    public static Map<String, String> zoneNameCache = new ConcurrentHashMap();
    private static transient ISurgeon $surgeonFlag;

    public static String getDefaultTimezoneId() {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "1340557219") ? (String) incrementalChange.surgeon$dispatch("1340557219", new Object[0]) : TimeZone.getDefault().getID();
    }

    /**
     * A null, empty or unknown id falls back to the device default zone. The result is null if the
     * default is not cached either.
     */
    public static String getDisplayName(String str) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "42529296")) {
            return (String) incrementalChange.surgeon$dispatch("42529296", new Object[]{str});
        } else if (StringUtils.isNullOrEmpty(str) || !zoneNameCache.containsKey(str)) {
            str = getDefaultTimezoneId();
        }
        return zoneNameCache.get(str);
    }

    public static String getUserTimezoneId() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1752362575")) {
            return (String) incrementalChange.surgeon$dispatch("1752362575", new Object[0]);
        }
        // The user's cloud setting wins; without it, the device default zone is used.
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting("user_settings", "timezone_id");
        if (setting == null || StringUtils.isNullOrEmpty(setting.getValue())) {
            return getDefaultTimezoneId();
        }
        return setting.getValue();
    }

    /**
     * Returns null for empty or unparsable input, leaving the map untouched. Otherwise the map is
     * cleared first, and entries lacking a zone, a text, or parsable text are skipped.
     */
    public static List<String> parseTimezoneList(String str, Map map) {
        JSONArray array;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-437641987")) {
            return (List) incrementalChange.surgeon$dispatch("-437641987", new Object[]{str, map});
        } else if (StringUtils.isNullOrEmpty(str) || (array = JsonUtils.parseJsonArray(str)) == null) {
            return null;
        } else {
            String language = DensityUtils.getLanguageCode();
            ArrayList arrayList = new ArrayList();
            map.clear();
            for (int i = 0; i < array.size(); i++) {
                // Each array element must be a JSON object; anything else throws
                // ClassCastException out of this method.
                JSONObject jSONObject = (JSONObject) array.get(i);
                String string = jSONObject.getString("timezone");
                if (!StringUtils.isNullOrEmpty(string)) {
                    String string2 = jSONObject.getString("text");
                    if (!StringUtils.isNullOrEmpty(string2)) {
                        JSONObject texts = JsonUtils.parseJsonObject(string2);
                        if (texts != null) {
                            String string3 = texts.getString(language);
                            // Falls back to the en_US label when the current language has none.
                            if (StringUtils.isNullOrEmpty(string3)) {
                                string3 = texts.getString("en_US");
                            }
                            map.put(string, formatGmtOffset(string, string3));
                            arrayList.add(string);
                        }
                    }
                }
            }
            return arrayList;
        }
    }

    public static List<String> syncTimezoneInfos(Context context, TimezoneInfosObject timezoneInfosObject) {
        String str;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "949209182")) {
            return (List) incrementalChange.surgeon$dispatch("949209182", new Object[]{context, timezoneInfosObject});
        } else if (timezoneInfosObject == null) {
            return null;
        } else {
            // A server etag replaces the stored one and is saved for later syncs.
            String etag = ConfigStore.getString("timezone_etag");
            if (!StringUtils.isNullOrEmpty(timezoneInfosObject.etag)) {
                etag = timezoneInfosObject.etag;
                ConfigStore.putString("timezone_etag", etag);
            }
            String str2 = context.getFilesDir().getPath() + "timezone.txt";
            File file = new File(str2);
            // Writes the server list to the file when there is no etag or an update is flagged. It
            // reads the cached file only when needUpdate is FALSE and the file exists.
            if (StringUtils.isNullOrEmpty(etag) || timezoneInfosObject.needUpdate.booleanValue()) {
                if (!StringUtils.isNullOrEmpty(timezoneInfosObject.timezoneInfos)) {
                    str = timezoneInfosObject.timezoneInfos;
                    FileCopier.writeBytes(str.getBytes(), file, false);
                } else {
                    // An empty string makes parseTimezoneList return null without clearing the
                    // cache.
                    str = "";
                }
            } else if (StringUtils.isNullOrEmpty(etag) || !Boolean.FALSE.equals(timezoneInfosObject.needUpdate) || !FileUtils.isExist(str2)) {
                str = "";
            } else {
                str = new String(FileUtils.readFile(file));
            }
            return parseTimezoneList(str, zoneNameCache);
        }
    }

    /**
     * Builds "GMT±hh:mm label" from the raw offset, ignoring DST. For example, 19800000 ms gives
     * hours 5 and fraction 0.5*60/100 = 0.3. Its digits "3" are padded to "30", so the result is
     * "GMT+05:30 label". An unknown id gets GMT from TimeZone, so "GMT+00:00".
     */
    public static String formatGmtOffset(String str, String str2) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1714164829")) {
            return (String) incrementalChange.surgeon$dispatch("1714164829", new Object[]{str, str2});
        }
        long rawOffset = (long) TimeZone.getTimeZone(str).getRawOffset();
        try {
            Long l = MILLIS_PER_HOUR;
            Long valueOf = Long.valueOf(rawOffset / l.longValue());
            double longValue = ((((double) (rawOffset % l.longValue())) / ((double) l.longValue())) * 60.0d) / 100.0d;
            String str3 = "+";
            if (valueOf.longValue() < 0) {
                str3 = "-";
            }
            if (valueOf.longValue() <= 0) {
                valueOf = Long.valueOf(0 - valueOf.longValue());
            }
            String str4 = "" + valueOf;
            if (str4.length() == 1) {
                str4 = "0" + str4;
            }
            if (longValue < 0.0d) {
                longValue = 0.0d - longValue;
            }
            // Drops the leading "0." of the minute fraction; "0.0" becomes "0", then "00".
            String str5 = ("" + longValue).substring(2) + "";
            if (str5.length() == 1) {
                str5 = str5 + "0";
            } else if (str5.length() >= 3) {
                str5 = str5.substring(0, 2);
            }
            return "GMT" + str3 + str4 + ":" + str5 + " " + str2;
        } catch (Exception unused) {
            return str;
        }
    }
}
