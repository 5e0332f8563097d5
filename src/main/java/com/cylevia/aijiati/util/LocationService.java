/*
 * Wraps one LocationClient that reports periodic fixes with addresses to the registered listeners.
 * start and stop check isStarted first, so repeated calls do nothing.
 */
package com.cylevia.aijiati.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：每 5 秒定位一次，带地址
 */
public class LocationService {

    private final LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // A scan span of 5000 ms asks for repeated fixes rather than one, and setIsNeedAddress
        // adds address fields to each result.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false instead of being passed to the client.
        if (listener == null) {
            return false;
        }
        mClient.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    public boolean isStart() {
        return mClient.isStarted();
    }

    public void start() {
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    public void stop() {
        if (mClient.isStarted()) {
            mClient.stop();
        }
    }
}
