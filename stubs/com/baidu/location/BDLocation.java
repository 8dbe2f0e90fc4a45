/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix taken from Android's LocationManager.
 */
package com.baidu.location;

public class BDLocation {
    /** The stand-in's own loc type: a fix read from the device's last known location. */
    public static final int TYPE_LAST_KNOWN = 1;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String coorType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    /**
     * Always 1; the real SDK returns 61 (GPS) or 161 (network).
     */
    public int getLocType() {
        return TYPE_LAST_KNOWN;
    }

    public Address getAddress() {
        return address;
    }
}
