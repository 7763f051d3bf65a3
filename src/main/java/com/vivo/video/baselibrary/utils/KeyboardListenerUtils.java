/*
 * Holds one static keyboard hook taking a listener and a height difference; its body is empty.
 */
package com.vivo.video.baselibrary.utils;

public abstract class KeyboardListenerUtils {
    public static void notifyKeyboardChanged(SoftKeyboardHelper.KeyboardHeightListener keyboardHeightListener, int difference) {
    }
}
