/*
 * Declares an empty class with no fields or methods.
 */
package com.vivo.browser.ui.module.video.fullscreen;

public class AutoPlayMarker {
}
