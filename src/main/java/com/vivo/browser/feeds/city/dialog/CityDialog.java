package com.vivo.browser.feeds.city.dialog;

public interface CityDialog {
}
