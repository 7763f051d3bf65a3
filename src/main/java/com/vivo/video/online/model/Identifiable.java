/*
 * Empty generic marker interface; its type parameter T appears in no member.
 */
package com.vivo.video.online.model;

public interface Identifiable<T> {

}
