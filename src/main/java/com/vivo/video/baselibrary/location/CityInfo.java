/*
 * Holds one reverse-geocoded place: country, province, city, district and the coordinates it was
 * resolved from. The resolver fills every field through setters. Only province, city and area have
 * getters, which the locator joins into a "province-city-area" preference string; country and
 * coordinates are visible only through toString.
 */
package com.vivo.video.baselibrary.location;

public class CityInfo {

    private String country;   //国家
    private String province;  //省份
    private String city;      //城市
    private String area;      //区
    private double latitude;  //纬度
    private double longitude; //经度

    public void setCountryName(String countryName) {
        this.country = countryName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // The labels use keys such as "mCountryName" and "mProvince", not the field names.
        return "CityInfo{" +
                "mCountryName='" + country + '\'' +
                ", mProvince='" + province + '\'' +
                ", mCity='" + city + '\'' +
                ", mArea='" + area + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
