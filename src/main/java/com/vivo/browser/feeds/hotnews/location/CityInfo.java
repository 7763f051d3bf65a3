/*
 * Plain data holder for one reverse-geocoded address: country, province, city, area and the
 * coordinates that produced it. Fields stay null or 0.0 until set. Country name, latitude and
 * longitude have setters but no getters, so outside the class they appear only through toString.
 * CityInfoResolver sets all six fields, and the location services read back province, city and
 * area.
 */
package com.vivo.browser.feeds.hotnews.location;

public class CityInfo {
    private String countryName;
    private String province;
    private String city;
    private String area;
    private double latitude;
    private double longitude;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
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
        // Debug text for log lines. Its labels carry an m prefix that the fields lack, e.g.
        // CityInfo{mCountryName='X', mProvince='P', mCity='C', mArea='', latitude=1.0,
        // longitude=2.0}.
        return "CityInfo{" + "mCountryName='" + countryName + '\''
                + ", mProvince='" + province + '\'' + ", mCity='" + city + '\''
                + ", mArea='" + area + '\'' + ", latitude=" + latitude
                + ", longitude=" + longitude + '}';
    }
}
