/*
 * Declares a source-retained annotation that marks int parameters carrying a scene number.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.anim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc: the anim scene
 */
public interface PortraitVideoAnimScene {

    @Retention(RetentionPolicy.SOURCE)
    @interface Scene {
    }
}
