/*
 * Declares Scene, an empty annotation kept only in source, not at runtime.
 */
package com.vivo.news.home.portrait.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PortraitVideoAnimScene {

    @Retention(RetentionPolicy.SOURCE)
    @interface Scene {
    }
}
