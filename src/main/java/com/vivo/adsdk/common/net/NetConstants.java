/*
 * An empty class with no fields or methods.
 */
package com.vivo.adsdk.common.net;

public class NetConstants {
}
