/*
 * Receives one city name string, which the location services send on success and on failure alike.
 */
package com.vivo.browser.feeds.hotnews.location;

public interface CityNameCallback {
    public void onCityResolved(String name);
}
