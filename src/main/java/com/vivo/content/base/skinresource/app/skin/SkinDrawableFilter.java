package com.vivo.content.base.skinresource.app.skin;

public class SkinDrawableFilter {
}
