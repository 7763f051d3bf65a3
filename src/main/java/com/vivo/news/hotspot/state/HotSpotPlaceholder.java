/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.vivo.news.hotspot.state;

public class HotSpotPlaceholder {
}
