/*
 * Holds the annotation that marks int values as channel types.
 */
package com.vivo.browser.feeds.channel;

/**
 * 资讯tab类型
 */
public interface IChannelType {

    @interface ChannelType {
    }
}
