package com.vivo.browser.feeds.city;

import com.vivo.browser.feeds.cache.SafeList;

/**
 * 存放城市信息
 *
 */

public class CityData extends SafeList<CityItem> {

    public boolean isValid() {
        return false;
    }

    public Object getCities() {
        return null;
    }
}
