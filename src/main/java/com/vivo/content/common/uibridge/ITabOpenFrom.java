/*
 * Declares an empty From annotation, which OpenData and TabItem put on their int openFrom fields.
 */
package com.vivo.content.common.uibridge;

public interface ITabOpenFrom {
    @interface From {}
}
