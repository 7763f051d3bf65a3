/*
 * Declares an empty public class with no fields or methods.
 */
package com.vivo.content.common.misc;

public class CommonStub {
}
