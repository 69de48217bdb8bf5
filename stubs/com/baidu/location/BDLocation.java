/*
 * Holds one location fix; only latitude and longitude have setters, so the type and address fields
 * keep their defaults unless set from within com.baidu.location.
 */
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation (not served): one fix handed to the listeners. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude, longitude;
    String addrStr, streetNumber, street, district, city;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddrStr() { return addrStr; }
    public String getStreetNumber() { return streetNumber; }
    public String getStreet() { return street; }
    public String getDistrict() { return district; }
    public String getCity() { return city; }
}
