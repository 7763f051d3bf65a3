package com.vivo.content.base.skinresource.app.skin.helper;

public class ImageSkinHelper {
}
