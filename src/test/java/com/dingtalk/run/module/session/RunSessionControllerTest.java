/*
 * Runs RunSessionController against Robolectric's sensor and location shadows. setUp installs a
 * step-counter sensor and grants activity recognition; indoor runs are then fed step-counter
 * values, and outdoor runs get GPS fixes. A run starts with startRun, whose Success value is the
 * session id, and ends with stopRun, after which the main looper is idled so posted work
 * completes. Results are read back through RunResult values, live snapshots, records and the
 * recovery preview. Two controllers built one after the other over the same application share what
 * the first left behind, and the recovery test relies on this.
 */
package com.dingtalk.run.module.session;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dingtalk.run.module.api.RunEndReason;
import com.dingtalk.run.module.api.RunError;
import com.dingtalk.run.module.api.RunErrorCode;
import com.dingtalk.run.module.api.RunLiveSnapshot;
import com.dingtalk.run.module.api.RunRecoverablePreview;
import com.dingtalk.run.module.api.RunResult;
import com.dingtalk.run.module.api.RunSessionListener;
import com.dingtalk.run.module.api.RunSessionState;
import com.dingtalk.run.module.api.RunStopOutcome;
import com.dingtalk.run.module.api.RunSummary;
import com.dingtalk.run.module.api.RunType;
import com.dingtalk.run.module.api.StartRunRequest;
import com.dingtalk.run.module.api.TrackDrawMode;
import com.dingtalk.run.module.location.LocationProvider;
import com.dingtalk.run.module.location.LocationUpdateHandler;
import com.dingtalk.run.module.service.RunLocationForegroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.RunConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test works on the one Application from RuntimeEnvironment, so any controller built within
 * a test sees the permissions, sensors and stored runs set up there.
 */
@RunWith(RobolectricTestRunner.class)
public class RunSessionControllerTest {
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor stepCounter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Registers a step counter on the shadow so a controller asking the sensor manager for one
        // finds it, and so steps() can send events through it.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        // Only activity recognition is granted here. Location tests grant ACCESS_FINE_LOCATION
        // themselves, and the permission test relies on its absence.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @Test
    public void indoorRunCountsStepsAndIsKeptInTheRecords() {
        RunSessionController controller = new RunSessionController(app);
        List<String> heard = new ArrayList<>();
        controller.addListener(new RunSessionListener() {
            @Override
            public void onSessionStateChanged(RunSessionState state, String sessionId) {
                // Records state names and the end reason in the order the listener hears them.
                heard.add(state.name());
            }

            @Override
            public void onSessionEnded(RunEndReason reason, RunSummary summary) {
                heard.add("ended:" + reason);
            }
        });

        // The request's user id is padded with spaces, yet the session id starts with 42_, so the
        // id is trimmed before it is used.
        String sessionId = started(controller.startRun(indoor()));
        assertTrue(sessionId.startsWith("42_"));
        // The counter values are cumulative: 5000 then 5100 gives 100 steps. The summary's 75.0 m
        // works out to 0.75 m per step.
        steps(5000f, 5100f);
        RunResult<RunStopOutcome> stopped = controller.stopRun(sessionId);
        // Idles the main looper after stopping, so work the stop posted runs before heard and the
        // records are checked.
        shadowOf(Looper.getMainLooper()).idle();

        RunSummary summary = ((RunResult.Success<RunStopOutcome>) stopped).getValue().getSummary();
        assertEquals(100, summary.getSteps());
        assertEquals(75.0, summary.getDistanceMeters(), 0.001);
        // Listeners hear PREPARING and RUNNING on start, then ENDED and the reason USER_STOP after
        // stopRun.
        assertEquals(Arrays.asList("PREPARING", "RUNNING", "ENDED", "ended:USER_STOP"), heard);
        List<RunSummary> records = controller.getRunRecords();
        assertEquals(sessionId, records.get(0).getId());
        // The stopped run is kept as a record that can be found again by its path, and it no
        // longer has a live snapshot.
        assertEquals(sessionId, controller.getRecordByPath(records.get(0).getPath()).getId());
        assertNull(controller.getCurrentRun(sessionId));
    }

    @Test
    public void outdoorRunMeasuresTheGpsTrackInTheForeground() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RunSessionController controller = new RunSessionController(app);

        String sessionId = started(controller.startRun(new StartRunRequest(RunType.OUTDOOR, "42", null, false, null)));
        // An outdoor start launches RunLocationForegroundService, the next started service
        // recorded on the app shadow.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RunLocationForegroundService.class.getName(), service.getComponent().getClassName());
        long now = System.currentTimeMillis();
        fix(locations, 30.0, 120.0, now);
        // About 50 m north, 10 s later: a runner's pace.
        fix(locations, 30.00045, 120.0, now + 10_000);
        // Both fixes, 10 s apart with 5 m accuracy, are kept as track points.
        assertEquals(2, controller.getTrackPoints(sessionId).size());

        RunSummary summary = ((RunResult.Success<RunStopOutcome>) controller.stopRun(sessionId)).getValue().getSummary();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(49.5, summary.getDistanceMeters(), 1.0);
    }

    @Test
    public void aNewLocationSourceReplacesTheOneTrackingTheRun() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RunSessionController controller = new RunSessionController(app);
        String sessionId = started(controller.startRun(new StartRunRequest(RunType.OUTDOOR, "42", null, false, null)));
        List<LocationUpdateHandler> started = new ArrayList<>();
        LocationProvider replacement = new LocationProvider() {
            @Override public boolean isAuthorizedForRun() { return true; }
            // The replacement source reports itself authorised, prepares with no error, and
            // records each handler it is started with.
            @Override public void prepare(Function1<? super RunError, Unit> callback) { callback.invoke(null); }
            @Override public void start(LocationUpdateHandler handler) { started.add(handler); }
            @Override public void stop() { }
            @Override public void setLowFrequencyMode(boolean enabled) { }
        };

        // Swaps the location source in the middle of the run: the supplier in the new config
        // returns the replacement.
        controller.updateConfig(new RunConfig(1_000L, () -> replacement, true, 60.0, TrackDrawMode.INCREMENTAL));
        controller.getTrackPoints(sessionId);
        // This fix comes from the device GPS after the swap.
        fix(locations, 30.0, 120.0, System.currentTimeMillis());

        // The device's GPS was let go: its fix is not tracked, and the new source runs the track.
        assertEquals(0, controller.getTrackPoints(sessionId).size());
        // The replacement was started exactly once, and stopRun still succeeds with it in place.
        assertEquals(1, started.size());
        assertTrue(controller.stopRun(sessionId) instanceof RunResult.Success);
    }

    @Test
    public void outdoorRunWithoutLocationPermissionDoesNotStart() {
        RunSessionController controller = new RunSessionController(app);

        // Without location permission, the outdoor start fails with LOCATION_DENIED and leaves no
        // current run.
        RunResult<String> result = controller.startRun(new StartRunRequest(RunType.OUTDOOR, "42", null, false, null));

        assertEquals(RunErrorCode.LOCATION_DENIED, ((RunResult.Failure) result).getError().getCode());
        assertNull(controller.getCurrentRun(null));
        // With no run, pausing an id gives INVALID_STATE, while stopping it gives
        // SESSION_NOT_FOUND.
        assertEquals(RunErrorCode.INVALID_STATE, controller.pauseSession("42_1").getCode());
        RunResult<RunStopOutcome> stop = controller.stopRun("42_1");
        assertEquals(RunErrorCode.SESSION_NOT_FOUND, ((RunResult.Failure) stop).getError().getCode());
    }

    @Test
    public void pausedRunIsRecoveredByTheNextSession() {
        RunSessionController first = new RunSessionController(app);
        String sessionId = started(first.startRun(indoor()));
        steps(800f, 900f);
        // pauseSession returns null when the pause succeeds.
        assertNull(first.pauseSession(sessionId));

        // A second controller over the same application finds the checkpoint the first one left
        // for the paused run.
        RunSessionController next = new RunSessionController(app);
        assertTrue(next.hasRecoverableCheckpoint());
        RunRecoverablePreview preview = next.getRecoverablePreview();
        assertTrue(preview.getWasPaused());
        // The preview marks the run as paused and carries the distance of its 100 steps, 75.0 m.
        assertEquals(75.0, preview.getDistanceMeters(), 0.001);

        // recoverSession resumes under the same session id, and the run comes back PAUSED with its
        // 100 steps.
        assertEquals(sessionId, started(next.recoverSession()));
        RunLiveSnapshot snapshot = next.getCurrentRun(sessionId);
        assertEquals(RunSessionState.PAUSED, snapshot.getState());
        assertEquals(100, snapshot.getSteps());

        assertTrue(next.stopRun(sessionId) instanceof RunResult.Success);
        // Stopping the recovered run clears the checkpoint and keeps the run as a record.
        assertFalse(next.hasRecoverableCheckpoint());
        assertTrue(next.hasRecord(sessionId));
    }

    private static StartRunRequest indoor() {
        // The user id is padded on purpose, to show that it is trimmed.
        return new StartRunRequest(RunType.INDOOR, " 42 ", null, false, null);
    }

    private static void fix(LocationManager locations, double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(time);
        // Elapsed realtime is set from the same millisecond time, so two fixes are equally far
        // apart on both clocks.
        location.setElapsedRealtimeNanos(TimeUnit.MILLISECONDS.toNanos(time));
        shadowOf(locations).simulateLocation(location);
        // Idling after each fix delivers it to the controller before the next line runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void steps(float... counterValues) {
        for (float value : counterValues) {
            // Each value goes out as its own event, stamped with the current nano time.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(stepCounter)
                    .setValues(new float[]{value})
                    .setTimestamp(System.nanoTime())
                    .build());
        }
    }

    @SuppressWarnings("unchecked")
    private static String started(RunResult<String> result) {
        // Casts straight to Success, so a failed start shows up as a ClassCastException in the
        // test.
        return ((RunResult.Success<String>) result).getValue();
    }
}
