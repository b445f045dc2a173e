package unnamed;

import android.text.TextUtils;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.nebulax.resource.api.appinfo.AppRes;

import java.util.ArrayList;

/**
 * Reads the app server's answer about mini apps: {"data": [{"appId": ..., "version": ...}, ...]}.
 */
public final class AppResParser {
    private AppResParser() {
    }

    /** The answer's apps; null for text that is no such answer. Entries without an id are skipped. */
    public static AppRes parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        AppRes res = new AppRes();
        res.data = new ArrayList<>();
        JSONArray data = object.getJSONArray("data");
        if (data == null) {
            return res;
        }
        for (int i = 0; i < data.size(); i++) {
            JSONObject app = data.getJSONObject(i);
            String appId = app == null ? null : app.getString("appId");
            if (TextUtils.isEmpty(appId)) {
                continue;
            }
            res.data.add(new AppModel(appId, app.getString("version")));
        }
        return res;
    }
}
