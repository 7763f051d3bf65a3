package com.vivo.browser.feeds.city;

import com.vivo.browser.feeds.cache.SafeList;

/**
 * 存放城市信息
 *
 */

public class CityData extends SafeList<CityItem> {

    /** Valid when it holds at least one city. */
    public boolean isValid() {
        return hasItems();
    }

    public java.util.List<CityItem> getCities() {
        return getItems();
    }
}
