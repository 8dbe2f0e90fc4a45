/*
 * Stand-in for the Baidu location SDK's Address: the fields LocationUtil reads, filled from the
 * first answer of Android's Geocoder, or empty when it has none.
 */
package com.baidu.location;

import java.util.List;

public class Address {
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String address = "";

    Address(List<android.location.Address> found) {
        if (found != null && !found.isEmpty()) {
            android.location.Address first = found.get(0);
            country = first.getCountryName();
            province = first.getAdminArea();
            city = first.getLocality();
            district = first.getSubLocality();
            street = first.getThoroughfare();
            address = first.getAddressLine(0);
        }
    }
}
