/*
 * Abstract subclass of Tab that adds no members of its own.
 */
package com.vivo.content.common.uibridge;

public abstract class TabBase extends Tab {
}
