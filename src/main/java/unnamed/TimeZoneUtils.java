/*
 * Produces timezone display data. syncTimezoneInfos takes the list from a server payload or from a
 * saved local file. parseTimezoneList turns that JSON into zone IDs and fills the shared
 * zoneNameCache with labels built by formatGmtOffset. getDisplayName reads the cache.
 * getUserTimezoneId and getDefaultTimezoneId supply the zone to use, from the user's cloud setting
 * or the device default.
 */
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
     * Maps a zone ID to a label such as "GMT+08:00 <localized name>". It is a ConcurrentHashMap,
     * but a reader can still see it empty or partly filled while parseTimezoneList clears and
     * refills it.
     */
    public static Map<String, String> zoneNameCache = new ConcurrentHashMap();
    private static transient ISurgeon $surgeonFlag;

    public static String getDefaultTimezoneId() {
        ISurgeon incrementalChange = $surgeonFlag;
        return InstrumentAPI.support(incrementalChange, "1340557219") ? (String) incrementalChange.surgeon$dispatch("1340557219", new Object[0]) : TimeZone.getDefault().getID();
    }

    /**
     * An unknown or empty ID falls back to the device default zone. If that ID is not cached
     * either, the result is null.
     */
    public static String getDisplayName(String zoneId) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "42529296")) {
            return (String) incrementalChange.surgeon$dispatch("42529296", new Object[]{zoneId});
        } else if (StringUtils.isNullOrEmpty(zoneId) || !zoneNameCache.containsKey(zoneId)) {
            zoneId = getDefaultTimezoneId();
        }
        return zoneNameCache.get(zoneId);
    }

    public static String getUserTimezoneId() {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1752362575")) {
            return (String) incrementalChange.surgeon$dispatch("1752362575", new Object[0]);
        }
        // Uses the cloud user_settings/timezone_id value when it exists and is non-empty, and
        // otherwise the device default zone.
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting("user_settings", "timezone_id");
        if (setting == null || StringUtils.isNullOrEmpty(setting.getValue())) {
            return getDefaultTimezoneId();
        }
        return setting.getValue();
    }

    public static List<String> parseTimezoneList(String json, Map map) {
        JSONArray array;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "-437641987")) {
            return (List) incrementalChange.surgeon$dispatch("-437641987", new Object[]{json, map});
        } else if (StringUtils.isNullOrEmpty(json) || (array = JsonUtils.parseJsonArray(json)) == null) {
            return null;
        } else {
            String language = DensityUtils.getLanguageCode();
            ArrayList zoneIds = new ArrayList();
            map.clear();
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = (JSONObject) array.get(i);
                String zoneId = entry.getString("timezone");
                // An entry missing its timezone ID, its text field or a parsable text object is
                // skipped, and it appears in neither the list nor the map.
                if (!StringUtils.isNullOrEmpty(zoneId)) {
                    String textJson = entry.getString("text");
                    if (!StringUtils.isNullOrEmpty(textJson)) {
                        JSONObject texts = JsonUtils.parseJsonObject(textJson);
                        if (texts != null) {
                            String label = texts.getString(language);
                            // The label uses the current language code and falls back to en_US
                            // when that language has no text.
                            if (StringUtils.isNullOrEmpty(label)) {
                                label = texts.getString("en_US");
                            }
                            map.put(zoneId, formatGmtOffset(zoneId, label));
                            zoneIds.add(zoneId);
                        }
                    }
                }
            }
            return zoneIds;
        }
    }

    public static List<String> syncTimezoneInfos(Context context, TimezoneInfosObject timezoneInfosObject) {
        String listJson;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "949209182")) {
            return (List) incrementalChange.surgeon$dispatch("949209182", new Object[]{context, timezoneInfosObject});
        } else if (timezoneInfosObject == null) {
            return null;
        } else {
            // A non-empty etag in the payload replaces the stored one; otherwise the stored etag
            // is used.
            String etag = ConfigStore.getString("timezone_etag");
            if (!StringUtils.isNullOrEmpty(timezoneInfosObject.etag)) {
                etag = timezoneInfosObject.etag;
                ConfigStore.putString("timezone_etag", etag);
            }
            String filePath = context.getFilesDir().getPath() + "timezone.txt";
            File file = new File(filePath);
            // With no etag, or with needUpdate set, the payload list is used and, when non-empty,
            // written to the local file. Otherwise the saved file is read if it exists.
            if (StringUtils.isNullOrEmpty(etag) || timezoneInfosObject.needUpdate.booleanValue()) {
                if (!StringUtils.isNullOrEmpty(timezoneInfosObject.timezoneInfos)) {
                    listJson = timezoneInfosObject.timezoneInfos;
                    FileCopier.writeBytes(listJson.getBytes(), file, false);
                } else {
                    listJson = "";
                }
            } else if (StringUtils.isNullOrEmpty(etag) || !Boolean.FALSE.equals(timezoneInfosObject.needUpdate) || !FileUtils.isExist(filePath)) {
                listJson = "";
            } else {
                listJson = new String(FileUtils.readFile(file));
            }
            // An empty listJson makes parseTimezoneList return null and leave zoneNameCache
            // untouched.
            return parseTimezoneList(listJson, zoneNameCache);
        }
    }

    public static String formatGmtOffset(String zoneId, String label) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1714164829")) {
            return (String) incrementalChange.surgeon$dispatch("1714164829", new Object[]{zoneId, label});
        }
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, which gives an offset
        // of zero.
        long rawOffset = (long) TimeZone.getTimeZone(zoneId).getRawOffset();
        try {
            Long millisPerHour = MILLIS_PER_HOUR;
            Long hours = Long.valueOf(rawOffset / millisPerHour.longValue());
            // Minutes are held as a decimal fraction. For +05:30, rawOffset 19800000 gives hours 5
            // and remainder 1800000, so 0.5 * 60 / 100 = 0.3.
            double minuteFraction = ((((double) (rawOffset % millisPerHour.longValue())) / ((double) millisPerHour.longValue())) * 60.0d) / 100.0d;
            String sign = "+";
            // The sign comes from the truncated hour count. For example, -12600000 (-3:30) gives
            // hours -3 and sign "-", and negation then leaves hours 3 and fraction 0.3.
            if (hours.longValue() < 0) {
                sign = "-";
            }
            if (hours.longValue() <= 0) {
                hours = Long.valueOf(0 - hours.longValue());
            }
            String hoursText = "" + hours;
            if (hoursText.length() == 1) {
                hoursText = "0" + hoursText;
            }
            if (minuteFraction < 0.0d) {
                minuteFraction = 0.0d - minuteFraction;
            }
            // Dropping the leading "0." leaves the minute digits. "0.3" becomes "3" and is padded
            // to "30", "0.0" becomes "00", and longer fractions are cut to two digits, so +05:30
            // renders as GMT+05:30.
            String minutesText = ("" + minuteFraction).substring(2) + "";
            if (minutesText.length() == 1) {
                minutesText = minutesText + "0";
            } else if (minutesText.length() >= 3) {
                minutesText = minutesText.substring(0, 2);
            }
            return "GMT" + sign + hoursText + ":" + minutesText + " " + label;
        } catch (Exception unused) {
            return zoneId;
        }
    }
}
