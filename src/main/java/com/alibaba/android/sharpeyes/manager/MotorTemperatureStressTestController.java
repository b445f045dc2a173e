/*
 * Both modes begin by bumping a generation counter and resetting the round count, then schedule
 * each next step on the main handler after intervalMs. Every step checks running and its own
 * generation, so leftovers of a stopped or replaced run do nothing. Animation mode advances on the
 * driver's completion callback. Face-follow mode sends one move per interval, counts a round at
 * the end of the list and wraps to the first move. A run ends through stop, an animation that
 * cannot start, or a lost dock.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.SeLogger;

/**
 * Debug stress run of the dock's motors, to watch their temperature: either plays a bound
 * animation (video plus motor actions) again and again, or replays a face trajectory file (lines
 * "pan,tilt" in degrees) as motor moves, with a pause between rounds, until stopped.
 */
public class MotorTemperatureStressTestController {
    private static final String TAG = "MotorTempStress";
    /**
     * Looked up in the app's external files dir, or in the internal files dir when external
     * storage is unavailable.
     */
    private static final String COMMAND_FILE = "motor_stress_face_track.txt";
    /**
     * Speed used for both pan and tilt on every move.
     */
    private static final int MOVE_SPEED = 50;

    /** Plays one bound animation on the page; reports false when it cannot start. */
    public interface AnimationDriver {
        boolean playBoundAnimation(@NonNull String videoPath, @NonNull String actionAssetPath,
                                   @NonNull Runnable onComplete);

        void stopBoundAnimation();
    }

    /** Told when the run starts, finishes a round or stops. */
    public interface StatusListener {
        void onStatus(boolean running, int completedRounds, @NonNull String message);
    }

    private final Context context;
    private final SharpEyesMainUIController uiController;
    private final AnimationDriver driver;
    private final StatusListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private int completedRounds;
    /**
     * Bumped by each begin and finish; a run keeps the value it started with and stops acting once
     * they differ.
     */
    private int generation;

    public MotorTemperatureStressTestController(@NonNull Context context,
                                                @NonNull SharpEyesMainUIController uiController,
                                                @NonNull AnimationDriver driver,
                                                @NonNull StatusListener listener) {
        this.context = context;
        this.uiController = uiController;
        this.driver = driver;
        this.listener = listener;
    }

    /** The face trajectory file replayed by the face-follow run. */
    public File getCommandFile() {
        // getExternalFilesDir can return null when external storage is unavailable, hence the
        // fallback.
        return new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), COMMAND_FILE);
    }

    public boolean isRunning() {
        return running;
    }

    public int getCompletedRounds() {
        return completedRounds;
    }

    public void startAnimationStress(@NonNull String videoPath, @NonNull String actionAssetPath, long intervalMs) {
        final int run = begin("animation");
        playAnimationRound(run, videoPath, actionAssetPath, intervalMs);
    }

    private void playAnimationRound(int run, String videoPath, String actionAssetPath, long intervalMs) {
        if (!running || run != generation) {
            return;
        }
        boolean started = driver.playBoundAnimation(videoPath, actionAssetPath, () -> {
            if (!running || run != generation) {
                return;
            }
            completedRounds++;
            listener.onStatus(true, completedRounds, "animation round done");
            // The pause starts when an animation completes, so one round lasts the animation's
            // length plus intervalMs.
            handler.postDelayed(() -> playAnimationRound(run, videoPath, actionAssetPath, intervalMs), intervalMs);
        });
        // A refused start ends the run at once, with the round count unchanged.
        if (!started) {
            finish("animation could not start");
        }
    }

    public void startFaceFollowStress(long intervalMs) {
        List<int[]> moves = readMoves();
        // Checked before begin, so an empty or missing file leaves any current run going.
        if (moves.isEmpty()) {
            listener.onStatus(false, completedRounds, "no moves in " + getCommandFile().getName());
            return;
        }
        final int run = begin("face follow");
        replay(run, moves, 0, intervalMs);
    }

    private void replay(int run, List<int[]> moves, int index, long intervalMs) {
        if (!running || run != generation) {
            return;
        }
        // The device is fetched again at each step, so a dock lost mid-run ends the run.
        IDockDevice device = uiController.getDockDeviceManager().getCurrentDevice();
        if (device == null) {
            finish("dock not connected");
            return;
        }
        int[] move = moves.get(index);
        // No completion callback is awaited; moves are spaced only by intervalMs.
        device.movePanTiltToAngles(move[0], MOVE_SPEED, move[1], MOVE_SPEED, null);
        int next = index + 1;
        // With 3 moves: after index 2 is sent, next becomes 3, which equals the size, so a round
        // is counted and the index wraps to 0.
        if (next == moves.size()) {
            completedRounds++;
            listener.onStatus(true, completedRounds, "face follow round done");
            next = 0;
        }
        final int nextIndex = next;
        handler.postDelayed(() -> replay(run, moves, nextIndex, intervalMs), intervalMs);
    }

    private List<int[]> readMoves() {
        List<int[]> moves = new ArrayList<>();
        File file = getCommandFile();
        if (!file.isFile()) {
            return moves;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // For example "30, -10" gives {30, -10}; a third field is ignored, a line with
                // fewer than two parts (such as a blank one) is skipped, and a part like "30.5" is
                // logged and skipped.
                String[] parts = line.trim().split(",");
                if (parts.length < 2) {
                    continue;
                }
                try {
                    moves.add(new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())});
                } catch (NumberFormatException e) {
                    SeLogger.i(TAG, "[readMoves] skip line: " + line);
                }
            }
        } catch (IOException e) {
            // An I/O error mid-read keeps the moves read so far.
            SeLogger.i(TAG, "[readMoves] " + e.getMessage());
        }
        return moves;
    }

    private int begin(String kind) {
        // stop only acts on a running run, and it happens before the generation bump so the old
        // run's callbacks are dropped.
        stop();
        running = true;
        completedRounds = 0;
        generation++;
        listener.onStatus(true, 0, kind + " started");
        return generation;
    }

    private void finish(String message) {
        running = false;
        // Pending callbacks, including the driver's completion for the last animation, now see a
        // stale generation and return.
        generation++;
        handler.removeCallbacksAndMessages(null);
        listener.onStatus(false, completedRounds, message);
    }

    public void stop() {
        if (!running) {
            return;
        }
        // The animation is stopped in face-follow mode too.
        driver.stopBoundAnimation();
        finish("stopped");
    }

    public void release() {
        stop();
        // Clears the handler even when nothing was running.
        handler.removeCallbacksAndMessages(null);
    }
}
