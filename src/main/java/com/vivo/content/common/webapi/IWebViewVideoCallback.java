/*
 * An empty interface with no methods; it only names a type.
 */
package com.vivo.content.common.webapi;

public interface IWebViewVideoCallback {
}
