/*
 * Declares an empty dark-theme type with no fields or methods.
 */
package com.vivo.content.base.communication.emoji.theme;

public class EmojiThemeDark {
}
