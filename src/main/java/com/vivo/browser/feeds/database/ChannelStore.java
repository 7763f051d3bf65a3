/*
 * Defines how feed channels are stored and read, how a city channel is updated by type, and how
 * the default and suggested "defined" flags are read and set.
 */
package com.vivo.browser.feeds.database;

import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.city.CityItem;

import java.util.List;

public interface ChannelStore {

    void markChannelsDefined();

    boolean isDefaultChannelDefined();

    boolean isSuggestChannelDefined();

    void setDefaultChannelDefined(boolean isDefined);

    void setSuggestChannelDefined(boolean isDefined);

    List<ChannelItem> getChannels();

    void saveChannels(List<ChannelItem> channels);

    void updateCityChannel(CityItem cityData, int cityType);
}
