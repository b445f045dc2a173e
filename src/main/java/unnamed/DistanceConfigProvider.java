/*
 * Supplies per-device distance-calculation coefficients to the AltBeacon BeaconManager.
 * registerHandle installs an instance only when no handle is set yet. When the library asks for
 * the config, the stored JSON array is filtered to entries that are marked default or match this
 * device's manufacturer and model, and its short keys are renamed to the long names in a
 * {"models": [...]} object. Methods can be taken over through the static ISurgeon dispatch check.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.distance.DistanceConfigHandle;

public class DistanceConfigProvider implements DistanceConfigHandle {
    private static transient ISurgeon $surgeonFlag;

    public static final String TAG = "zd7";

    /**
     * The method is synchronized on the class, so two threads calling it cannot both see a null
     * handle and install two providers.
     */
    public synchronized static void registerHandle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2123190981")) {
            surgeon.surgeon$dispatch("2123190981", new Object[0]);
            return;
        }
        DistanceConfigHandle handle = BeaconManager.getExtendDistanceConfigHandle();
        if (handle == null) {
            handle = new DistanceConfigProvider();
            BeaconManager.setExtendDistanceConfigHandle(handle);
        }
    }

    /**
     * Splits the list on commas without trimming and returns the first entry equal to str,
     * ignoring case, in the list's own spelling. Example: "Pixel 7,Pixel 8" with "pixel 8" returns
     * "Pixel 8", but an entry written " Pixel 8" does not match. Returns null when either argument
     * is null or nothing matches.
     */
    public final String findMatchingItem(String str, String stringList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1688575268")) {
            return (String) surgeon.surgeon$dispatch("-1688575268", new Object[]{this, str, stringList});
        }
        if (str != null && stringList != null) {
            String[] strList = stringList.split(",");
            for (String item : strList) {
                if (item.equalsIgnoreCase(str)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public String getCalculatorConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "831868805")) {
            return (String) surgeon.surgeon$dispatch("831868805", new Object[]{this});
        } else {
            // An empty or missing stored config, or one that fails to parse, yields null rather
            // than an empty models list.
            String models = DistanceConfigStore.getConfigJson();
            if (TextUtils.isEmpty(models)) {
                return null;
            }
            JSONArray modelArray = JsonUtils.parseArray(models);
            if (modelArray == null) {
                AppLogger2.log(TAG, "parseArray fail");
                return null;
            }
            AppLogger2.log(TAG, "parseArray size:" + modelArray.size());
            try {
                JSONArray mArray = new JSONArray();
                String founderModel = Build.getMODEL();
                String founderMa = android.os.Build.MANUFACTURER;
                JSONObject modelObj = null;
                for (int i = 0; i < modelArray.size(); i++) {
                    modelObj = modelArray.getJSONObject(i);
                    String ma = modelObj.getString("ma");
                    String mo = modelObj.getString("mo");
                    Boolean isDefault = modelObj.getBoolean("default");
                    // 非默认配置只保留与本机厂商和型号匹配的项
                    if (isDefault == null || !isDefault) {
                        mo = findMatchingItem(founderModel, mo);
                        ma = findMatchingItem(founderMa, ma);
                        if (TextUtils.isEmpty(ma) || TextUtils.isEmpty(mo)) {
                            continue;
                        }
                    }
                    JSONObject dest = new JSONObject();
                    if (isDefault != null) {
                        dest.put("default", isDefault);
                    }
                    // c0 is written only when the key exists, while c1 to c3 are always written.
                    if (modelObj.containsKey("c0")) {
                        dest.put("coefficient0", modelObj.getDoubleValue("c0"));
                    }
                    dest.put("coefficient1", modelObj.getDoubleValue("c1"));
                    dest.put("coefficient2", modelObj.getDoubleValue("c2"));
                    dest.put("coefficient3", modelObj.getDoubleValue("c3"));
                    dest.put("version", modelObj.getString("ver"));
                    dest.put("build_number", modelObj.getString("id"));
                    dest.put("model", mo);
                    dest.put("manufacturer", ma);
                    mArray.add(dest);
                }
                JSONObject obj = new JSONObject();
                obj.put("models", mArray);
                return obj.toJSONString();
            } catch (Throwable e) {
                AppLogger2.log(TAG, CommonUtils.getAppendString("to json error,", CommonUtils.getStackMsg(e)));
                return null;
            }
        }
    }
}
