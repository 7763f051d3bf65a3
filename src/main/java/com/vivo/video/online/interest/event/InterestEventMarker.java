/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.vivo.video.online.interest.event;

public class InterestEventMarker {
}
