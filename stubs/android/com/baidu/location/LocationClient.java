/*
 * Stand-in for the Baidu location SDK's LocationClient (a location service, not served here):
 * fixes come from android.location.LocationManager (GPS, else network), the address from
 * Geocoder; each goes to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        mStarted = true;
        // A scanSpan under 1000 still gives updates every second here, unlike Baidu, where it
        // means a single fix.
        mLocationManager.requestLocationUpdates(provider, Math.max(mOption.scanSpan, 1000), 0,
                mLocationListener, Looper.getMainLooper());
        Location last = mLocationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
        }
    }

    public void stop() {
        mStarted = false;
        mLocationManager.removeUpdates(mLocationListener);
    }

    private void deliver(Location location) {
        String address = null;
        if (mOption.isNeedAddress) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                address = null;
            }
        }
        // Coordinates pass through as LocationManager reports them, while the Baidu SDK converts
        // fixes to its chosen coordinate type.
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(), address);
        for (BDAbstractLocationListener listener : mListeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
