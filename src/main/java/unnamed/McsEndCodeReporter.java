/*
 * Keeps the session once it is created. When the session ends, it commits the end code as a
 * dimension of a tracked metric, reports a heartbeat statistic for one end code and raises a
 * disconnect alarm for a set of others. The metric is registered lazily on the first session end.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public class McsEndCodeReporter extends ConfFeatureBase {

    /**
     * A static flag shared across instances; it is set before registering, so later calls return
     * early.
     */
    public static boolean statsRegistered = false;

    public static void registerStatistics() {
        if (statsRegistered) {
            return;
        }

        statsRegistered = true;

        DimensionSet dimensions = DimensionSet.create();
        dimensions.addDimension("end_code");
        // The measure set is empty, so the metric carries only the end_code dimension.
        MeasureSet measures = MeasureSet.create();

        ControlTracker.getInstance().register("mcs_android",
            "mcs_end_code", dimensions, measures);
    }

    public IConfSession session;

    @Override
    public void onSessionCreated(@NonNull IConfSession session) {
        super.onSessionCreated(session);

        this.session = session;
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();

        // If the session ended without onSessionCreated having been called, nothing is reported.
        if (session == null) {
            return;
        }

        registerStatistics();

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("end_code", String.valueOf(session.getEndedCode()));
        MeasureValueSet measureValues = MeasureValueSet.create();

        ControlTracker.getInstance().commit("mcs_android", "mcs_end_code", dimensionValues, measureValues);

        if (session.getEndedCode() == 10006) {
            StatisticReporter.getInstance().report(session, "app_heartbeat");
        }

        // end codes reported as an MCS disconnect alarm
        if (session.getEndedCode() == 65601
            || session.getEndedCode() == 15489
            || session.getEndedCode() == 65611
            || session.getEndedCode() == 65612) {
            Map<String, String> info = new HashMap<>();
            info.put("conf_id", session.getConfId());
            info.put("end_code", String.valueOf(session.getEndedCode()));
            // Conference mode "2" selects the media-cast disconnect alarm type and any other mode
            // selects the plain one. The alarm payload is a serialized map of the conference id
            // and the end code.
            TeleConfAlarmHelper.AlarmType alarmType=StringTools.isEqual("2",session.getConfInfo().getMode()) ? TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_MEDIA_CAST_DISCONNECTED:TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_DISCONNECTED;
            TeleConfAlarmHelper.getInstance().alarm(
                    alarmType,
                    "mcs_disconnected",
                    ExtensionParser.serialize(info));
        }
    }

}
