/*
 * Declares an empty, member-less annotation type named Method, nested in this interface.
 */
package com.vivo.content.base.network.request;

public interface RequestMethod {

    public @interface Method {
    }
}
