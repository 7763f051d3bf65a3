/*
 * Static execute taking a web host and a function name; its body is empty.
 */
package com.vivo.video.online.callback;

public abstract class WebHelper {
    public static void execute(WebHost host, String function) {
    }
}
