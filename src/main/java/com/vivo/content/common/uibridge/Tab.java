/*
 * Abstract tab root holding only TabType, an annotation kept in source only.
 */
package com.vivo.content.common.uibridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Tab {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {

    }

}
