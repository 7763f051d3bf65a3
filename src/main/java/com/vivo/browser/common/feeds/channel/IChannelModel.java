/*
 * Marker interface that declares no methods.
 */
package com.vivo.browser.common.feeds.channel;

public interface IChannelModel {
}
