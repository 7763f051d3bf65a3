/*
 * Declares no methods; the save listeners use PictureModeLoader.ChangeListener, a separate type.
 */
package com.vivo.content.common.picturemode;

public interface ChangeListener {
}
