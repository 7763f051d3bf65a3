package com.vivo.content.base.skinresource.app.skin.view;

public class SkinViewHelper {
}
