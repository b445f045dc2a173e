/*
 * Sends a device report to a Tracker for a key, skipping it when the version stamp saved in the
 * tixel-device-report shared preferences already matches. reportDeviceForBuild uses the OS
 * incremental build as that version, so a system update leads to a new report. The report body
 * comes from the caller's Callable, which runs on a background AsyncTask together with the send
 * and the stamp update.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.taobao.taopai.tracking.Tracker;

import java.util.Objects;
import java.util.concurrent.Callable;

public class DeviceReporter {

    public static void reportDeviceForBuild(final Context context, final Tracker tracker,
                                            final String key, final Callable<String> callable) {
        reportDeviceOnce(context, tracker, key, Build.VERSION.INCREMENTAL, callable);
    }

    public static void reportDeviceOnce(final Context context, final Tracker tracker,
                                        final String key, final String buildVersion, final Callable<String> callable) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("tixel-device-report", Context.MODE_PRIVATE);
        final String value = prefs.getString(key, null);
        final String expected = "6.16.5.9-dingtalk|" + buildVersion;
        // Report again only when the stored version stamp differs.
        if (!Objects.equals(value, expected)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        final String json = callable.call();
                        tracker.sendDeviceReport(key, json);
                        // The stamp is stored only after a successful send, so an exception from
                        // call() or sendDeviceReport leaves it unchanged and the report is tried
                        // again on a later call.
                        prefs.edit().putString(key, expected).apply();
                    } catch (Throwable t) {
                        tracker.sendError(t);
                    }
                    return null;
                }
            }.execute();
        }
    }

}
