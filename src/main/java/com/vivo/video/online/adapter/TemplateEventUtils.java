/*
 * Static dispatchEvent entry point taking a callback, an event code and a parameter map.
 */
package com.vivo.video.online.adapter;

import java.util.HashMap;

public abstract class TemplateEventUtils {
    public static void dispatchEvent(TemplateCallback callback, int event, HashMap params) {
    }
}
