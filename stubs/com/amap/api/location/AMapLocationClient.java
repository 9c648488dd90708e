// Stand-in for the AMap location SDK (com.amap.api.location), a device: a fix from the amap.* system properties, else an error code.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

public class AMapLocationClient {
    /** No position could be had. */
    private static final int ERROR_CODE_FAILURE_LOCATION = 6;
    /** The app holds no location permission. */
    private static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports one fix on the main thread: amap.latitude and amap.longitude (numbers, required), amap.address,
     * amap.country, amap.province, amap.city. Without location permission or a position, an error code instead.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        AMapLocation location = new AMapLocation("lbs");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.errorCode = ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            return location;
        }
        String latitude = System.getProperty("amap.latitude");
        String longitude = System.getProperty("amap.longitude");
        try {
            location.setLatitude(Double.parseDouble(String.valueOf(latitude)));
            location.setLongitude(Double.parseDouble(String.valueOf(longitude)));
        } catch (NumberFormatException e) {
            location.errorCode = ERROR_CODE_FAILURE_LOCATION;
            return location;
        }
        location.address = System.getProperty("amap.address", "");
        location.country = System.getProperty("amap.country", "");
        location.province = System.getProperty("amap.province", "");
        location.city = System.getProperty("amap.city", "");
        return location;
    }
}
