package com.vivo.video.baselibrary.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a page class for reports: its kind ({@link ClassType}), a description and its author.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportClassDescription {
    String author() default "";

    int classType();

    String description() default "";
}
