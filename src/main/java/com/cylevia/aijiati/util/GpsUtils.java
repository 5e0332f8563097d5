/*
 * Reports true when either the GPS or the network location switch is on; it says nothing about
 * permission or an actual fix.
 */
package com.cylevia.aijiati.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * 定位开关是否打开（GPS 或网络定位）
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
