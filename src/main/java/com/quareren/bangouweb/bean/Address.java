/*
 * Holds one delivery address, its receiver details and its coordinates as plain strings; being
 * Serializable lets it travel in Intent extras.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing a field changes it, and copies serialized before the change can no longer be read
     * back.
     */
    private String addressid;
    private String address;
    private String secondaddress;
    private String receiver;
    private String phone;
    private String sextxt;
    /**
     * Latitude and longitude are strings, so callers must parse them before any numeric use;
     * nothing here checks their format.
     */
    private String latitude;
    private String longitude;

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSecondaddress() {
        return secondaddress;
    }

    public void setSecondaddress(String secondaddress) {
        this.secondaddress = secondaddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSextxt() {
        return sextxt;
    }

    public void setSextxt(String sextxt) {
        this.sextxt = sextxt;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
