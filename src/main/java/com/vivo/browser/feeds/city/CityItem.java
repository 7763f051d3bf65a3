package com.vivo.browser.feeds.city;

public class CityItem {
}
