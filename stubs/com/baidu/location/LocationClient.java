/*
 * Stand-in for the Baidu location SDK's LocationClient, which no registry here serves and which
 * works through Baidu's servers. start() takes the device's latest fix from Android's
 * LocationManager and the address from Android's Geocoder; it converts no coordinates, it only
 * reports the coordinate type that the option asked for.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    /**
     * Delivers one fix synchronously inside start(); the SDK answers asynchronously and repeats.
     */
    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        if (fix == null) {
            // No callback at all here; the SDK reports a failure loc type.
            return;
        }
        Address address = null;
        if (option.needAddress) {
            List<android.location.Address> found = null;
            try {
                found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            } catch (IOException e) {
                // No answer from the geocoder: the address stays empty.
            }
            address = new Address(found);
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), option.coorType, address);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
