package com.vivo.video.baselibrary.location;

/**
 * Error codes sent by CityLocator: 0 service disabled, 1 permission refused, 2 timeout, 3 no city
 * resolved.
 */
public interface CityLocationListener {
    /**
     * 获取到城市
     *
     * @param result CityInfo
     */
    void onCityResolved(CityInfo result);

    /**
     * 获取城市失败
     *
     * @param code 错误码
     */
    void onLocationError(int code);
}
