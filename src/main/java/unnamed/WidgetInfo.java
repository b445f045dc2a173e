/*
 * Describes one widget: identity strings, size, timestamps, status, display mode and callbacks for
 * events and outgoing data. equals compares identity, timestamps and displayMode, and adds width
 * only while WidgetFeatureSwitch reports width checking enabled; height, status and the callbacks
 * are never compared. hashCode uses only the four identity strings, so equal objects hash alike
 * whichever way the switch is set. toString prints identity and size only.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.miniapp.DXHandlerEventInterceptor;
import com.alibaba.lightapp.runtime.miniapp.DXSendOutDataAbilityCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public class WidgetInfo {
    private static transient ISurgeon $surgeonFlag;
    public String appId;
    public String widgetName;
    public String version;
    public String uniqueId;

    public float width;
    public float height;

    /**
     * Both start at -1 and equals compares them exactly, so two otherwise identical widgets with
     * different times are unequal.
     */
    public long lastUpdateTime = -1;
    public long lastOpenTime = -1;
    public int status = 0;
    public int displayMode = 0;

    public DXHandlerEventInterceptor eventInterceptor;
    public DXSendOutDataAbilityCallback sendOutCallback;

    @Override
    public boolean equals(Object o) {
        if (InstrumentAPI.support($surgeonFlag, "-1664775399")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1664775399", new Object[]{this, o});
        }

        if (!(o instanceof WidgetInfo)) {
            return false;
        }

        WidgetInfo other = (WidgetInfo) o;
        // TextUtils.equals treats two nulls as equal, so widgets that both lack an appId still
        // match on that field.
        boolean isSame = TextUtils.equals(appId, other.appId) &&
                TextUtils.equals(widgetName, other.widgetName) &&
                TextUtils.equals(version, other.version) &&
                TextUtils.equals(uniqueId, other.uniqueId) &&
                lastUpdateTime == other.lastUpdateTime &&
                lastOpenTime == other.lastOpenTime &&
                displayMode == other.displayMode;

        if (WidgetFeatureSwitch.isWidthCheckEnabled()) {
            // Float == makes a NaN width never match, while 0.0 and -0.0 compare equal.
            return isSame && width == other.width;
        }

        return isSame;
    }

    @Override
    public int hashCode() {
        if (InstrumentAPI.support($surgeonFlag, "-1273704240")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-1273704240", new Object[]{this});
        }

        // Leaves out every field that equals may ignore, so equal objects always get the same
        // hash.
        return Objects.hash(appId, widgetName, version, uniqueId);
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "1043246388")) {
            return (String) $surgeonFlag.surgeon$dispatch("1043246388", new Object[]{this});
        }

        return "WidgetInfo{" +
                "appId='" + appId + '\'' +
                ", widgetName='" + widgetName + '\'' +
                ", version='" + version + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
