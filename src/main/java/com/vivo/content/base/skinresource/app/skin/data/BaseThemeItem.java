package com.vivo.content.base.skinresource.app.skin.data;

public class BaseThemeItem {
}
