package com.vivo.content.base.skinresource.common.skin;

public class SkinResources {
}
