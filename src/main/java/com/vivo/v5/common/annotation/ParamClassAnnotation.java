/*
 * Marks a parameter with a target class that code can read back through reflection at runtime.
 */
package com.vivo.v5.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamClassAnnotation {

	Class targetClass();
}
