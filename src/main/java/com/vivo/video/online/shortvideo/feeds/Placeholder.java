/*
 * An empty class with no fields, methods or behaviour.
 */
package com.vivo.video.online.shortvideo.feeds;

public class Placeholder {
}
