/*
 * Loads an action sequence file from a "sharpeyes" directory under the app's private files
 * directory, reads it as UTF-8 text and hands it to ActionSequence.parse. loadAction resolves the
 * path and checks that a regular file exists, then delegates to parseFile for reading and parsing.
 * Every failure path, whether a missing file, a null parse result or any exception, logs a
 * LOAD_REJECTED reason and returns null instead of throwing.
 */
package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import unnamed.ActionSequence;
import unnamed.SeLogger;

public class ActionSequenceLoader {

    private static final String TAG = "ActionSequenceLoader";

    public final Context appContext;

    public ActionSequenceLoader(@NonNull Context context) {
        // Holds the application context rather than the passed one, so the loader keeps no
        // reference to a shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    public ActionSequence loadAction(@NonNull String actionPath) {
        File rootDir = new File(appContext.getFilesDir(), "sharpeyes");
        // actionPath is resolved relative to filesDir/sharpeyes; for example "wave.json" becomes
        // <filesDir>/sharpeyes/wave.json.
        File actionFile = new File(rootDir, actionPath);
        // A directory at that path is rejected as well, since it is not a file.
        if (!actionFile.exists() || !actionFile.isFile()) {
            Log.w(TAG, "[load] action file not found: " + actionFile.getAbsolutePath());
            SeLogger.info(TAG, "[LOAD_REJECTED] reason=action_file_not_found actionPath=" + actionPath
                    + " absolutePath=" + actionFile.getAbsolutePath()
                    + " exists=" + actionFile.exists()
                    + " isFile=" + actionFile.isFile());
            return null;
        }

        SeLogger.info(TAG, "[LOAD_REQUEST] actionPath=" + actionPath
                + " absolutePath=" + actionFile.getAbsolutePath()
                + " size=" + actionFile.length()
                + " lastModified=" + actionFile.lastModified());
        return parseFile(actionFile);
    }

    @Nullable
    public final ActionSequence parseFile(@NonNull File file) {
        // Try-with-resources closes both streams on every exit, including the early null return.
        try (FileInputStream inputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder content = new StringBuilder();
            String line;
            // readLine drops line terminators and nothing is appended in their place, so the
            // parser receives the whole file as one line.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

            ActionSequence actionSequence = ActionSequence.parse(content.toString());
            new StringBuilder().append("[load] loaded: ").append(file.getAbsolutePath()).append(" -> ")
                    .append(actionSequence);
            // A null result from the parser counts as a rejection, the same as a thrown exception.
            if (actionSequence == null) {
                SeLogger.info(TAG, "[LOAD_REJECTED] reason=parsed_sequence_null absolutePath=" + file.getAbsolutePath()
                        + " size=" + file.length());
                return null;
            }
            SeLogger.info(TAG, "[LOAD_SUCCESS] absolutePath=" + file.getAbsolutePath()
                    + " name=" + actionSequence.getName()
                    + " version=" + actionSequence.getVersion()
                    + " frameCount=" + actionSequence.getFrameCount()
                    + " estimatedDurationMs=" + actionSequence.getEstimatedDurationMs());
            return actionSequence;
        } catch (Exception e) {
            Log.w(TAG, "[load] failed: " + file.getAbsolutePath(), e);
            SeLogger.info(TAG, "[LOAD_REJECTED] reason=parse_failed absolutePath=" + file.getAbsolutePath()
                    + " size=" + file.length()
                    + " exception=" + e.getClass().getSimpleName()
                    + " message=" + e.getMessage());
            return null;
        }
    }
}
