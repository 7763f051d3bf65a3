package com.vivo.content.base.utils;

/**
 * The network checks of {@link NetworkUtils2} under the name some callers use.
 */
public class NetworkUtils extends NetworkUtils2 {
}
