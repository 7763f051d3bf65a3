/*
 * Declares an interface whose only member is an empty nested annotation type, TypeDef.
 */
package com.vivo.browser.ui.module.video.news;

public interface ChangeContainerType {

    @interface TypeDef {

    }

}
