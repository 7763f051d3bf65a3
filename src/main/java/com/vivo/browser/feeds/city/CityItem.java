package com.vivo.browser.feeds.city;

/**
 * A city of the local channel: its id (the channel id it opens) and its name.
 */
public class CityItem {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return "CityItem{cityId=" + cityId + ", cityName=" + cityName + "}";
    }
}
