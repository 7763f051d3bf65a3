package com.vivo.content.base.skinresource.app.skin.util;

public class SkinViewHelper {
}
