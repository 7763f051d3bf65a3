package com.vivo.content.base.skinresource.common.skin;

public class SkinResources {
    public void getColor(int arg0) {
    }
}
