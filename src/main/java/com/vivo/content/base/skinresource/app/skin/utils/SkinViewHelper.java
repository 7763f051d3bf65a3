package com.vivo.content.base.skinresource.app.skin.utils;

public class SkinViewHelper {
}
