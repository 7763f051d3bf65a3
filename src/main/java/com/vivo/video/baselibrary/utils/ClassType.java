package com.vivo.video.baselibrary.utils;

/**
 * Kinds of page that {@link ReportClassDescription} names.
 */
public class ClassType {
    public static final int ACTIVITY = 1;
    public static final int FRAGMENT = 2;
}
