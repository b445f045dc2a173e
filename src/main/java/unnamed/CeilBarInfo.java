/*
 * Carries the data of a ceil bar entry and converts it to and from an Intent. Each of the eight
 * fields maps to one extra under a fixed key, and toIntent and fromIntent use the same keys, so a
 * round trip restores every field. In every method, when InstrumentAPI.support reports a handler
 * for the method's key, the call goes to surgeon$dispatch and the body below is skipped.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CeilBarInfo {
    private static transient ISurgeon $surgeonFlag;
    public String action;
    public int activityId;
    public String icon;
    public int instanceId;
    public int position;
    public String state;
    public String title;
    public String uuid;

    /**
     * Starts position at -1, the same default fromIntent uses when the extra is missing;
     * instanceId and activityId keep the int default 0.
     */
    public CeilBarInfo() {
        this.position = -1;
    }

    /**
     * Returns null for a null intent. Missing extras become -1 for instanceId and position, 0 for
     * activityId, and null for the string fields.
     */
    public static CeilBarInfo fromIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1020101591")) {
            return (CeilBarInfo) surgeon.surgeon$dispatch("-1020101591", new Object[]{intent});
        }
        if (intent == null) {
            return null;
        }
        CeilBarInfo ceilBarInfo = new CeilBarInfo();
        ceilBarInfo.instanceId = intent.getIntExtra("ceil_bar_instance_id", -1);
        ceilBarInfo.icon = intent.getStringExtra("ceil_bar_icon");
        ceilBarInfo.title = intent.getStringExtra("ceil_bar_title");
        ceilBarInfo.action = intent.getStringExtra("ceil_bar_action");
        ceilBarInfo.state = intent.getStringExtra("ceil_bar_state");
        ceilBarInfo.position = intent.getIntExtra("ceil_bar_position", -1);
        ceilBarInfo.uuid = intent.getStringExtra("ceil_bar_uuid");
        ceilBarInfo.activityId = intent.getIntExtra("ceil_bar_activity_id", 0);
        return ceilBarInfo;
    }

    /**
     * Resets only the string fields; instanceId, position and activityId keep their values, so a
     * cleared object still carries its slot and instance.
     */
    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1102151444")) {
            surgeon.surgeon$dispatch("-1102151444", new Object[]{this});
            return;
        }
        this.icon = null;
        this.title = null;
        this.action = null;
        this.state = null;
        this.uuid = null;
    }

    public Intent toIntent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1447437849")) {
            return (Intent) surgeon.surgeon$dispatch("1447437849", new Object[]{this});
        }
        // The intent is built under the action "ACTION_CEIL_BAR_UPDATE"; null strings are stored
        // as null extras, which fromIntent reads back as null.
        Intent intent = new Intent("ACTION_CEIL_BAR_UPDATE");
        intent.putExtra("ceil_bar_instance_id", this.instanceId);
        intent.putExtra("ceil_bar_icon", this.icon);
        intent.putExtra("ceil_bar_title", this.title);
        intent.putExtra("ceil_bar_action", this.action);
        intent.putExtra("ceil_bar_state", this.state);
        intent.putExtra("ceil_bar_position", this.position);
        intent.putExtra("ceil_bar_uuid", this.uuid);
        intent.putExtra("ceil_bar_activity_id", this.activityId);
        return intent;
    }

    public boolean hasContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "593572406")) {
            return ((Boolean) surgeon.surgeon$dispatch("593572406", new Object[]{this})).booleanValue();
        }
        // Only title, state and action count as content: an entry with just an icon or uuid set,
        // for example, reports false.
        return !TextUtils.isEmpty(this.title) || !TextUtils.isEmpty(this.state) || !TextUtils.isEmpty(this.action);
    }
}
