/*
 * Empty class with no fields or methods; instances carry no state.
 */
package com.vivo.video.online.shortvideo.detail.holder;

public class EmptyPlaceholder {
}
