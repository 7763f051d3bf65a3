/*
 * Runtime-retained class annotation whose dbName BaseDbDao reads reflectively; an unset dbName
 * yields an empty name.
 */
package com.vivo.android.base.base.databases;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解
 */

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface VDatabase {
    String dbName() default "";
}
