/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.vivo.video.online.search.placeholder;

public class SearchPlaceholder {
}
