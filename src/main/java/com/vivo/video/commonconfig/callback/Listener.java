/*
 * Declares no methods, so any class can implement it; CallbackHolder stores one.
 */
package com.vivo.video.commonconfig.callback;

public interface Listener {

}
