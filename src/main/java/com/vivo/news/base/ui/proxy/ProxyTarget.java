package com.vivo.news.base.ui.proxy;

/**
 * Marker interface.
 *
 * 用于标识 WeakProxy 的代理目标
 */
public interface ProxyTarget {
}
