/*
 * Empty interface; SecurityContextHolder implements it so that it can hold the Context.
 */
package com.vivo.content.base.security.api;

public interface BaseSecurityApi {


}
