/*
 * Gets a single device location through the platform LocationManager and reports it through a
 * callback, converted from WGS-84 to GCJ-02 where possible. When the feature gate is on and the
 * context is an Activity without location permission, requestLocation first asks for permission
 * and calls itself again after a confirmed grant. Otherwise it uses the newer cached GPS or
 * network fix, or registers a single-update listener raced against a main-thread timeout. The
 * listener, the timeout and the no-provider path share a one-element flag, so only the first of
 * them reports. Each success goes through convertAndCallback, which keeps the raw coordinates if
 * conversion throws.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import unnamed.PermissionCallback;
import unnamed.AppLogger;
import unnamed.PermissionHelper;
import unnamed.FeatureGate;
import unnamed.MainHandler;

/**
 * 系统 LocationManager 兜底定位辅助工具类
 * <p>
 * 通过 Android 原生 LocationManager 获取位置（WGS-84 经纬度），
 * 并使用高德 CoordinateConverter 转换坐标系为 GCJ-02。
 */
public class SystemLocationFallback {

    private static final String TAG = "SystemLocationFallback";

    /** 默认超时时间（毫秒） */
    private static final long DEFAULT_TIMEOUT_MS = 5000L;

    /**
     * Passed to PermissionHelper.requestPermissions to tag this permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1026;
    /**
     * The same array is used both to check and to request permission, so the two steps always
     * cover the same pair.
     */
    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * onSuccess can run on the thread that called requestLocation when a cached fix exists, or
     * later on the main looper when it comes from the listener.
     */
    public interface OnSystemLocationCallback {
        /**
         * 定位成功回调（坐标通常为 GCJ-02，坐标转换失败时为 WGS-84 原始坐标）
         *
         * @param latitude  纬度
         * @param longitude 经度
         * @param accuracy  精度（米）
         */
        void onSuccess(double latitude, double longitude, float accuracy);

        /**
         * 定位失败回调
         *
         * @param detail 失败原因描述
         */
        void onFail(String detail);
    }

    /**
     * 使用系统 LocationManager 请求定位
     * <p>
     * 策略：
     * 0. 开关打开且 context 为 Activity 时，若缺少定位权限则先申请权限
     * 1. 先尝试 getLastKnownLocation
     * 2. 如果没有缓存位置，注册 requestSingleUpdate 监听一次
     * 3. 增加超时兜底
     * <p>
     * 坐标转换：WGS-84 → GCJ-02（国测局）
     *
     * @param context         上下文
     * @param timeoutMs       超时时间（毫秒），不大于 0 时使用默认 5s
     * @param callback        定位结果回调
     */
    @RequiresPermission(anyOf = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    public static void requestLocation(Context context, final long timeoutMs, final OnSystemLocationCallback callback) {
        // If both context and callback are null, the call returns silently. If only the context is
        // null, the callback gets "context is null".
        if (context == null || callback == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        // Contexts that are not an Activity skip the permission prompt and go straight to the
        // LocationManager, where a SecurityException from either provider is logged and that
        // provider is treated as unusable.
        if (FeatureGate.isPermissionRequestEnabled()) {
            if (context instanceof Activity && !PermissionHelper.hasPermissions(context, PERMISSION_LOCATION)) {
                final Activity activity = (Activity) context;
                // The request is posted rather than run inline, so requestLocation returns before
                // the user answers and the callback is only reached from the PermissionCallback
                // methods.
                MainHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.log("lightapp", SystemLocationFallback.TAG, "request location permission");
                        PermissionHelper.requestPermissions(activity, SystemLocationFallback.PERMISSION_REQUEST_CODE, SystemLocationFallback.PERMISSION_LOCATION, new PermissionCallback() {
                            @Override
                            public void grant() {
                                super.grant();
                                // Re-checking before re-entry matters: if grant arrived while the
                                // permissions still read as absent, calling requestLocation again
                                // would prompt again instead of ending with a failure.
                                if (!PermissionHelper.hasPermissions(activity, SystemLocationFallback.PERMISSION_LOCATION)) {
                                    AppLogger.log("lightapp", SystemLocationFallback.TAG, "grant but permission still absent");
                                    callback.onFail("location permission denied");
                                    return;
                                }
                                AppLogger.log("lightapp", SystemLocationFallback.TAG, "location permission granted");
                                // Re-entry keeps the original timeoutMs and callback; with
                                // permission now present, the permission block is skipped and the
                                // location lookup runs.
                                SystemLocationFallback.requestLocation(activity, timeoutMs, callback);
                            }

                            @Override
                            public void onDenied() {
                                super.onDenied();
                                AppLogger.log("lightapp", SystemLocationFallback.TAG, "location permission denied");
                                callback.onFail("location permission denied");
                            }

                            @Override
                            public void onNeverAsk() {
                                super.onNeverAsk();
                                AppLogger.log("lightapp", SystemLocationFallback.TAG, "location permission never ask");
                                callback.onFail("location permission never ask");
                            }
                        });
                    }
                });
                // Without this return, a location attempt would start before the user has answered
                // the prompt.
                return;
            }
        }
        AppLogger.log("lightapp", TAG, "requestLocation start, timeoutMs=" + timeoutMs);

        // getSystemService may return null, and that case is reported as a failure rather than
        // dereferenced.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            AppLogger.log("lightapp", TAG, "LocationManager is null");
            callback.onFail("LocationManager unavailable");
            return;
        }

        // 1. 先尝试获取缓存的最后已知位置
        Location lastLocation = getLastKnownLocation(locationManager);
        // A cached fix is used without any age or accuracy check, so no listener or timeout is
        // created on this path.
        if (lastLocation != null) {
            AppLogger.log("lightapp", TAG, "Got lastKnownLocation from " + lastLocation.getProvider());
            convertAndCallback(context, lastLocation, callback);
            return;
        }

        AppLogger.log("lightapp", TAG, "No lastKnownLocation, registering listener");

        // 2. 没有缓存则注册一次性监听
        requestSingleUpdate(context, locationManager, timeoutMs, callback);
    }

    /**
     * 获取最后已知位置（GPS 与 Network 都有时取较新的）
     */
    @RequiresPermission(anyOf = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    private static Location getLastKnownLocation(LocationManager locationManager) {
        // Each provider is read in its own try block, so an error or a disabled provider on one
        // side still lets the other supply a fix.
        Location gpsLocation = null;
        Location networkLocation = null;

        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsLocation = com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.getLastKnownLocation(locationManager, LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.log("lightapp", TAG, "getLastKnownLocation GPS error: " + e.getMessage());
        }

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                networkLocation = com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.getLastKnownLocation(locationManager, LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.log("lightapp", TAG, "getLastKnownLocation Network error: " + e.getMessage());
        }

        // Example: a GPS fix stamped 1000 and a network fix stamped 2000 return the network fix;
        // with equal stamps the >= picks GPS.
        if (gpsLocation != null && networkLocation != null) {
            // 比较时间，取最新的；时间相同时取 GPS
            return gpsLocation.getTime() >= networkLocation.getTime() ? gpsLocation : networkLocation;
        }
        // Returns whichever single fix exists, or null when neither provider gave one.
        return gpsLocation != null ? gpsLocation : networkLocation;
    }

    /**
     * 请求单次位置更新
     */
    @RequiresPermission(anyOf = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    private static void requestSingleUpdate(final Context context, final LocationManager locationManager,
                                            final long timeoutMs, final OnSystemLocationCallback callback) {
        // The timeout handler and the listener's looper are both the main looper, so the flag is
        // only read and written on one thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A one-element array lets the anonymous listener and the lambda change the shared flag
        // that marks a result as already delivered.
        final boolean[] callbackFired = {false};

        // 创建位置监听器
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Drops any delivery after the timeout or an earlier fix has already reported.
                if (callbackFired[0]) return;
                callbackFired[0] = true;
                AppLogger.log("lightapp", TAG, "onLocationChanged from " + location.getProvider());
                // 移除监听
                try {
                    // The timeout runnable is not removed here; it still runs later and exits at
                    // its flag check.
                    locationManager.removeUpdates(this);
                } catch (SecurityException e) {
                    AppLogger.log("lightapp", TAG, "removeUpdates error: " + e.getMessage());
                }
                convertAndCallback(context, location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // 不关心
            }

            @Override
            public void onProviderEnabled(String provider) {
                // 不关心
            }

            @Override
            public void onProviderDisabled(String provider) {
                // 不关心
            }
        };

        // 超时兜底
        final Runnable timeoutRunnable = () -> {
            // If a fix already arrived, the flag makes this a no-op, so the caller never gets both
            // onSuccess and onFail.
            if (callbackFired[0]) return;
            callbackFired[0] = true;
            AppLogger.log("lightapp", TAG, "requestSingleUpdate timeout");
            try {
                locationManager.removeUpdates(listener);
            } catch (SecurityException e) {
                AppLogger.log("lightapp", TAG, "removeUpdates on timeout error: " + e.getMessage());
            }
            callback.onFail("System location timeout");
        };
        // Example: timeoutMs of 0 or -3 falls back to 5000 ms, while 2000 is used as given.
        handler.postDelayed(timeoutRunnable, timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS);

        // 尝试注册 GPS 监听
        boolean registered = false;
        // GPS is preferred. The network provider is tried only when GPS was disabled or threw, so
        // at most one provider is registered.
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestSingleUpdate(locationManager, LocationManager.GPS_PROVIDER, listener, Looper.getMainLooper());
                registered = true;
                AppLogger.log("lightapp", TAG, "Registered GPS listener");
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.log("lightapp", TAG, "Register GPS listener error: " + e.getMessage());
        }

        // 尝试注册 Network 监听
        if (!registered) {
            try {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestSingleUpdate(locationManager, LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper());
                    registered = true;
                    AppLogger.log("lightapp", TAG, "Registered Network listener");
                }
            } catch (SecurityException | IllegalArgumentException e) {
                AppLogger.log("lightapp", TAG, "Register Network listener error: " + e.getMessage());
            }
        }

        // 如果都没注册成功，直接失败
        if (!registered) {
            // Setting the flag and removing the timeout keeps the pending runnable from reporting
            // a second failure after this one.
            callbackFired[0] = true;
            handler.removeCallbacks(timeoutRunnable);
            AppLogger.log("lightapp", TAG, "No provider available");
            callback.onFail("No location provider available");
        }
    }

    /**
     * 将 Android Location 对象转换为高德 GCJ-02 坐标并回调
     * <p>
     * 使用高德 CoordinateConverter 将 WGS-84（GPS 原始坐标）转换为
     * GCJ-02（国测局坐标）。
     */
    private static void convertAndCallback(Context context, Location location, OnSystemLocationCallback callback) {
        // Only latitude and longitude go through conversion; accuracy is passed to the callback
        // unchanged.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        double resultLat = latitude;
        double resultLng = longitude;

        try {
            // Any exception from building, feeding or running the converter lands in the catch
            // below, leaving resultLat and resultLng at the raw WGS-84 values.
            CoordinateConverter converter = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new DPoint(latitude, longitude));
            DPoint convertedPoint = converter.convert();

            double gcj02Lat = convertedPoint.getLatitude();
            double gcj02Lng = convertedPoint.getLongitude();

            AppLogger.log("lightapp", TAG,
                    "Converted WGS-84 (" + latitude + "," + longitude + ") \u2192 GCJ-02 (" + gcj02Lat + "," + gcj02Lng + ")");

            // The results are replaced only after convert() and both getters have returned, so a
            // partial conversion never mixes converted and raw values.
            resultLat = gcj02Lat;
            resultLng = gcj02Lng;
        } catch (Exception e) {
            // 坐标转换失败时降级返回 WGS-84 原始坐标
            AppLogger.log("lightapp", TAG, "CoordinateConverter error: " + e.getMessage());
        }
        // Reached on both the converted and the fallback path, so every fix passed in produces one
        // onSuccess.
        callback.onSuccess(resultLat, resultLng, accuracy);
    }
}
