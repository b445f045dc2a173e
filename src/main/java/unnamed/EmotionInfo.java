/*
 * Holds the metadata of one emotion (media ids, praise id and type, weight, titles, extension map)
 * under fastjson field names, and derives display data from it. fromModel copies a
 * LikeEmotionModel into a new instance. The title getters parse the JSON object stored in name to
 * pick a localized title, a Chinese title or a list of aliases, with sanitize filtering each
 * value. The Lottie and media-id checks combine into isDisplayable. Every method first asks the
 * surgeon hook whether to hand the call off.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.LikeEmotionModel;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class EmotionInfo {

    /**
     * Checked at the top of every method: when InstrumentAPI.support accepts this hook for the
     * method's key, the call goes to surgeon$dispatch with the receiver and arguments, and its
     * result is returned in place of running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    @JSONField(name = "smallMediaId")
    public String smallMediaId;

    @JSONField(name = "mediumMediaId")
    public String mediumMediaId;

    @JSONField(name = "largeMediaId")
    public String largeMediaId;

    @JSONField(name = "praiseId")
    public long praiseId;

    @JSONField(name = "praiseType")
    public int praiseType;

    @JSONField(name = "weight")
    public int weight;

    @JSONField(name = "urlPrefix")
    public String urlPrefix;

    @JSONField(name = "praiseUuid")
    public String praiseUuid;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "orgIds")
    public List<Long> orgIds;

    @JSONField(name = "shareMediaId")
    public String shareMediaId;

    @JSONField(name = "smallAuthMediaId")
    public String smallAuthMediaId;

    @JSONField(name = "mediumAuthMediaId")
    public String mediumAuthMediaId;

    @JSONField(name = "largeAuthMediaId")
    public String largeAuthMediaId;

    @JSONField(name = "shareAuthMediaId")
    public String shareAuthMediaId;

    @JSONField(name = "sceneGroupCodes")
    public List<String> sceneGroupCodes;

    @JSONField(name = "iconMediaId")
    public String iconMediaId;

    @JSONField(name = "iconDarkModeMediaId")
    public String iconDarkModeMediaId;

    @JSONField(name = "extension")
    public Map<String, String> extension;

    /**
     * Expected to hold a JSON object mapping locale keys to titles. The title getters parse it and
     * fall back to title when it is empty or yields nothing usable.
     */
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "lottieMediaId")
    public String lottieMediaId;

    /**
     * Cache for getLocalizedTitle, filled on its first successful map lookup. It is excluded from
     * JSON in both directions and is transient.
     */
    @JSONField(deserialize = false, serialize = false)
    public transient String localizedTitle;

    /**
     * Returns null for a null model. Otherwise it copies every field, converting praiseId,
     * praiseType and weight through ConvertUtils. The list and map fields are assigned by
     * reference, so the result shares them with the model. localizedTitle stays unset, so it is
     * resolved lazily on first use.
     */
    public static EmotionInfo fromModel(LikeEmotionModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21108858")) {
            return (EmotionInfo) surgeon.surgeon$dispatch("21108858", new Object[]{model});
        }
        if (model == null) {
            return null;
        }
        EmotionInfo info = new EmotionInfo();
        info.smallMediaId = model.smallMediaId;
        info.mediumMediaId = model.mediumMediaId;
        info.largeMediaId = model.largeMediaId;
        info.praiseId = ConvertUtils.toLong(model.praiseId);
        info.praiseType = ConvertUtils.toInt(model.praiseType);
        info.weight = ConvertUtils.toInt(model.weight);
        info.urlPrefix = model.urlPrefix;
        info.praiseUuid = model.praiseUuid;
        info.title = model.title;
        info.orgIds = model.orgIds;
        info.shareMediaId = model.shareMediaId;
        info.smallAuthMediaId = model.smallAuthMediaId;
        info.mediumAuthMediaId = model.mediumAuthMediaId;
        info.largeAuthMediaId = model.largeAuthMediaId;
        info.shareAuthMediaId = model.shareAuthMediaId;
        info.sceneGroupCodes = model.sceneGroupCodes;
        info.iconMediaId = model.iconMediaId;
        info.iconDarkModeMediaId = model.iconDarkModeMediaId;
        info.extension = model.extension;
        info.name = model.name;
        info.lottieMediaId = model.lottieMediaId;
        return info;
    }

    /**
     * Non-strings yield null. A string is trimmed, then rejected if it is empty, contains '[' or
     * ']' (code points 91 and 93), or contains any ISO control character. For example, "  Like\n"
     * trims to "Like" and is kept, while "Li\tke" returns null.
     */
    public static String sanitize(Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1611790831")) {
            return (String) surgeon.surgeon$dispatch("1611790831", new Object[]{value});
        }
        if (!(value instanceof String)) {
            return null;
        }
        String text = ((String) value).trim();
        if (TextUtils.isEmpty(text) || text.indexOf(91) >= 0 || text.indexOf(93) >= 0) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return null;
            }
        }
        return text;
    }

    /**
     * True only when the small, medium and large media ids are all non-empty. isDisplayable uses
     * it for emotions that are not Lottie.
     */
    public boolean hasAllMediaIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1721837394")) {
            return ((Boolean) surgeon.surgeon$dispatch("1721837394", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(smallMediaId) && !TextUtils.isEmpty(mediumMediaId) && !TextUtils.isEmpty(largeMediaId);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getLocalizedTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1174952468")) {
            return (String) surgeon.surgeon$dispatch("1174952468", new Object[]{this});
        }
        // A cached value skips re-parsing the name JSON.
        if (!TextUtils.isEmpty(this.localizedTitle)) {
            return this.localizedTitle;
        }
        if (TextUtils.isEmpty(this.name)) {
            return this.title;
        }
        try {
            // If parsing throws, the catch returns the raw name string. If it returns a null map,
            // title is used instead.
            Map<String, String> map = (Map) JsonUtils.parseByType(this.name, new TypeReference<HashMap<String, String>>() {
            }, true);
            if (map == null) {
                return this.title;
            }
            // Lookup order is the current locale key, then en_US, then zh_CN, and only a non-empty
            // hit is cached. For example, with locale ja_JP and the map {"en_US":"Like"}, the
            // result is "Like". When nothing matches, control falls through to return title, and
            // nothing is cached, so the next call parses again.
            String language = DensityUtils.getLocaleKey();
            String result = map.get(language);
            if (TextUtils.isEmpty(result)) {
                result = map.get("en_US");
            }
            if (TextUtils.isEmpty(result)) {
                result = map.get("zh_CN");
            }
            if (!TextUtils.isEmpty(result)) {
                this.localizedTitle = result;
                return result;
            }
        } catch (Exception ignored) {
            return this.name;
        }
        return this.title;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getChineseTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-957993907")) {
            return (String) surgeon.surgeon$dispatch("-957993907", new Object[]{this});
        }
        // Tries the Chinese keys in a fixed order and passes each value through sanitize, so
        // non-string or bracketed values are skipped. A parse exception, a null map or no match
        // all give null.
        if (TextUtils.isEmpty(this.name)) {
            return null;
        }
        try {
            Map<?, ?> map = (Map<?, ?>) JsonUtils.parseObject(this.name, Map.class);
            if (map == null) {
                return null;
            }
            String[] keys = new String[]{"zh_CN", "zh-CN", "zh_Hans", "zh-Hans", "zh"};
            for (int i = 0; i < keys.length; i++) {
                String value = sanitize(map.get(keys[i]));
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } catch (Exception ignored) {
            return null;
        }
        return null;
    }

    @JSONField(deserialize = false, serialize = false)
    public List<String> getTitleAliases() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1300005615")) {
            return (List) surgeon.surgeon$dispatch("1300005615", new Object[]{this});
        }
        // A LinkedHashSet keeps first-insertion order and drops duplicates. A Chinese title or
        // base title already found among the name values therefore keeps its earlier position.
        LinkedHashSet<String> aliases = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(this.name)) {
            try {
                Map map = JsonUtils.parseObject(this.name, Map.class);
                if (map != null) {
                    // Sorting the keys makes the alias order independent of the map's iteration
                    // order. For example, the en_US value always comes before the zh_CN value.
                    List<String> keys = new ArrayList<>(map.keySet());
                    Collections.sort(keys);
                    for (String key : keys) {
                        String value = sanitize(map.get(key));
                        if (!TextUtils.isEmpty(value)) {
                            aliases.add(value);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Runs even when the name parse above failed, because that exception is swallowed. The
        // base title is still added afterwards.
        String chinese = getChineseTitle();
        if (!TextUtils.isEmpty(chinese)) {
            aliases.add(chinese);
        }
        String baseTitle = sanitize(this.title);
        if (!TextUtils.isEmpty(baseTitle)) {
            aliases.add(baseTitle);
        }
        return new ArrayList<>(aliases);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isLottieEmotion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "755274393")) {
            return ((Boolean) surgeon.surgeon$dispatch("755274393", new Object[]{this})).booleanValue();
        }
        // A Lottie emotion needs praiseType 2, a positive praiseId and a lottieMediaId.
        // hasLottieMedia checks only the last of these.
        return this.praiseType == 2 && this.praiseId > 0 && !TextUtils.isEmpty(this.lottieMediaId);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean hasLottieMedia() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1298619939")) {
            return ((Boolean) surgeon.surgeon$dispatch("1298619939", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(this.lottieMediaId);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isDisplayable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1369688527")) {
            return ((Boolean) surgeon.surgeon$dispatch("1369688527", new Object[]{this})).booleanValue();
        }
        // A Lottie emotion only needs the small media id, while any other emotion needs all three
        // media ids.
        return isLottieEmotion() ? !TextUtils.isEmpty(this.smallMediaId) : hasAllMediaIds();
    }

}
