/*
 * Declares only an empty nested annotation type, Type, which has no members.
 */
package com.vivo.content.base.hybrid.constant;

public class HybridConstants {
    public @interface Type {
    }
}
