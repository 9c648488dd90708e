// Stand-in for the AMap location SDK (com.amap.api.location): one location fix, or an error code when none was had.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    // Set by AMapLocationClient: the error code always, the address fields on a good fix.
    int errorCode;
    String address;
    String country;
    String province;
    String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
