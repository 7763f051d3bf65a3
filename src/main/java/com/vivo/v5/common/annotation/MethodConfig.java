/*
 * Gives a method a required timeout and optional string tags, readable through reflection at
 * runtime; tags default to empty.
 */
package com.vivo.v5.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodConfig {

    long timeout();

    String[] tags() default {};
}
