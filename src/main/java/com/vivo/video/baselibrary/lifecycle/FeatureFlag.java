/*
 * Mutable holder of a single on/off switch that defaults to false.
 */
package com.vivo.video.baselibrary.lifecycle;

public class FeatureFlag {
    public boolean enabled;
}
