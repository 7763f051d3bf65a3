/*
 * Declares Scene, a source-retained annotation with no members, nested in an otherwise empty
 * interface.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PortraitVideoDetailScene {

    @Retention(RetentionPolicy.SOURCE)
    @interface Scene {
    }
}
