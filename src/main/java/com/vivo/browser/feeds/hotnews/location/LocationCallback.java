/*
 * Result contract between CityLocationService and its subclasses: either one resolved CityInfo or
 * one integer failure code per lookup.
 */
package com.vivo.browser.feeds.hotnews.location;

public interface LocationCallback {
    public void onLocationResolved(CityInfo cityInfo);

    //0 定位服务关闭；1权限未获取；2超时；3地址解析失败
    public void onLocationFailed(int error);
}
