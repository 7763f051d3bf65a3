/*
 * Declares only Type, an empty annotation kept in source and dropped when compiled.
 */
package com.vivo.news.base.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ServerType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
