/*
 * Single-method interface whose onUpdate takes no arguments and returns nothing.
 */
package com.vivo.video.online.model;

public interface Refreshable {

    void onUpdate();
}
