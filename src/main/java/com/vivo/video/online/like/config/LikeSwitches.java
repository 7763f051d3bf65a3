/*
 * Three mutable static flags, each true by default, that any code can read or change.
 */
package com.vivo.video.online.like.config;

public class LikeSwitches {
    public static boolean likeSwitchA = true;
    public static boolean likeSwitchB = true;
    public static boolean likeSwitchC = true;
}
