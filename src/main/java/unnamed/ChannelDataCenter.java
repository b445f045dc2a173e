package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel organisations of the signed-in user, as stored on this device (a JSON list under a
 * user key), read once and then served from memory. A model handed out is the cached one, so a
 * change a caller makes to it is seen by later readers.
 */
public final class ChannelDataCenter {
    private static final String KEY_CHANNEL_ORGS = "im_channel_org_list";
    private static final ChannelDataCenter INSTANCE = new ChannelDataCenter();

    private List<ChannelOrgModel> models;

    private ChannelDataCenter() {
    }

    public static ChannelDataCenter getInstance() {
        return INSTANCE;
    }

    /** The channel organisation with this corp id, or null. */
    public synchronized ChannelOrgModel fetchChannelDataByCorpId(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            return null;
        }
        for (ChannelOrgModel model : load()) {
            if (corpId.equals(model.corpId)) {
                return model;
            }
        }
        return null;
    }

    /** The channel organisation with this org id, or null. */
    public synchronized ChannelOrgModel fetchChannelDataByOrgId(long orgId) {
        for (ChannelOrgModel model : load()) {
            if (model.orgId == orgId) {
                return model;
            }
        }
        return null;
    }

    private List<ChannelOrgModel> load() {
        if (models != null) {
            return models;
        }
        models = new ArrayList<>();
        String stored = PreferenceUtils2.getUserStringWithDefault(KEY_CHANNEL_ORGS, null);
        if (TextUtils.isEmpty(stored)) {
            return models;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ChannelOrgModel model = new ChannelOrgModel();
                model.orgId = item.optLong("orgId");
                model.corpId = item.optString("corpId", null);
                model.orgName = item.optString("orgName", null);
                model.isAuthed = item.optBoolean("isAuthed");
                models.add(model);
            }
        } catch (Exception e) {
            Logger.e("ChannelDataCenter", "stored channel orgs unreadable: ", e);
        }
        return models;
    }
}
