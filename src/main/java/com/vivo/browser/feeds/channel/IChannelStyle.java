/*
 * Holds the ChannelStyle annotation; BaseChannelItem implements this interface.
 */
package com.vivo.browser.feeds.channel;

/**
 *  资讯tab 样式
 */
public interface IChannelStyle {
    @interface ChannelStyle {
    }
}
