/*
 * Holds the annotation that marks int fields and parameters as page types.
 */
package com.vivo.browser.feeds.channel;

/**
 * 资讯tab页面类型
 */
public interface IChannelPageType {
    @interface ChannelPageType {
    }
}
